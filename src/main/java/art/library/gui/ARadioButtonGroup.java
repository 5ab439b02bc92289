/*
 * Pairs radio buttons with labels and shows the chosen option through label colours and fonts.
 * addComponent stores each pair in a Couple and puts its button in one shared ButtonGroup.
 * seleccionar selects the pair at an index and gives its label the selected colours, while every
 * other label gets a plain JLabel's colours and a bold font. desconocido recolours all labels with
 * the unknown colours and leaves the selection as it is.
 */
package art.library.gui;

import java.awt.Color;
import java.awt.Font;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JRadioButton;

public class ARadioButtonGroup {

	private Vector componentes = new Vector();
	private ButtonGroup grupo = new ButtonGroup();
	
	private Color foregroundseleccionado = null;
	private Color backgroundseleccionado = null;
	private Color foregrounddesconocido = null;
	private Color backgrounddesconocido = null;
	
	private Couple couple;
	
	public  ARadioButtonGroup(Color pforegroundseleccionado, Color pbackgroundseleccionado, Color pforegrounddesconocido, Color pbackgrounddesconocido) {
		foregroundseleccionado = pforegroundseleccionado;
		backgroundseleccionado = pbackgroundseleccionado;
		foregrounddesconocido = pforegrounddesconocido;
		backgrounddesconocido = pbackgrounddesconocido;
		
		/*
		Botón oculto que se selecciona cuando el índice pedido no existe
		 */
		JRadioButton jRadioButton = new JRadioButton();
		
		// The field keeps a hidden button with no label; it is in the group, so selecting it
		// deselects every visible button.
		couple = new Couple(jRadioButton, null);
		grupo.add(jRadioButton);
	}
	
	public void addComponent(JRadioButton pjRadioButton, JLabel pjLabel) {
		Couple couple = new Couple(pjRadioButton, pjLabel);
		componentes.add(couple);
		grupo.add(pjRadioButton);
	}
	
	public void desconocido() {
		try {
			for(int i=0;i<componentes.size();i++) {
				Couple couple = (Couple)componentes.elementAt(i);
				couple.desconocido(foregrounddesconocido, backgrounddesconocido);
			}
		} catch (Exception e) {
		}
	}
	
	public void seleccionar(int pindice) {
		/*
		El que esta seleccionado
		 */
		JLabel auxjLabel = new JLabel();
		try {
			// An index outside 0..size-1 makes elementAt throw, which sends control to the hidden
			// button.
			Couple couple = (Couple)componentes.elementAt(pindice);
			couple.seleccionar(foregroundseleccionado, backgroundseleccionado, auxjLabel.getFont());
		} catch (Exception e) {
			// For an index out of range the hidden button in the field couple is selected instead.
			couple.seleccionar(foregroundseleccionado, backgroundseleccionado, auxjLabel.getFont());
		}
		/*
		El resto
		 */
		try {
			for(int i=0;i<componentes.size();i++) {
				// With an out-of-range index no element matches, so every label is restyled as
				// unselected.
				if(i != pindice) {
					Couple couple = (Couple)componentes.elementAt(i);
					// A fresh JLabel supplies the default foreground, background and font, so
					// unselected labels follow the look and feel, in bold.
					couple.deseleccionar(auxjLabel.getForeground(), auxjLabel.getBackground(), auxjLabel.getFont().deriveFont(Font.BOLD));
				}
			}
			
		} catch (Exception e) {
		}
	}
	
	
	
	
	
	
	
	private class Couple {
		private  JRadioButton jRadioButton;
		private  JLabel jLabel;
		public Couple(JRadioButton pjRadioButton, JLabel pjLabel) {
			jRadioButton = pjRadioButton;
			jLabel = pjLabel;
		}
		public void desconocido(Color plforeground, Color plbackground) {
			// A null colour leaves the label's current colour unchanged.
			if(jLabel != null) {
				if(plforeground != null) jLabel.setForeground(plforeground);
				if(plbackground != null) jLabel.setBackground(plbackground);
			}
		}
		public void seleccionar(Color plforeground, Color plbackground, Font plfont) {
			if(jLabel != null) {
				if(plforeground != null) jLabel.setForeground(plforeground);
				if(plbackground != null) jLabel.setBackground(plbackground);
				jLabel.setFont(plfont);
			}
			if(jRadioButton != null) {
				jRadioButton.setSelected(true);
			}
		}
		public void deseleccionar(Color plforeground, Color plbackground, Font plfont) {
			if(jLabel != null) {
				if(plforeground != null) jLabel.setForeground(plforeground);
				if(plbackground != null) jLabel.setBackground(plbackground);
				jLabel.setFont(plfont);
			}
		}
	}
	
}
