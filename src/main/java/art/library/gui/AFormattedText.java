/*
 * Masked text field whose key listener can block typing past a set length, clears the value on
 * Escape, and turns the background yellow to flag edits. setValue and setTexto record a baseline
 * string in texto. On every repaint, paintComponent compares the current text with that baseline
 * or, with no baseline, checks whether the mask is complete. marcarCambios switches the highlight
 * off.
 */
package art.library.gui;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.text.ParseException;

import javax.swing.JFormattedTextField;
import javax.swing.text.MaskFormatter;

/**
* AFormattedText: clase que te permite restringir un texto a un determinado formato
* Ejemplo de uso:
* <pre>
* AFormattedText t=new AFormattedText("###-###-###");
*</pre>
*/
public class AFormattedText extends JFormattedTextField{
private boolean valido=false;
private int longitud=0;
private Color background;
private String texto=null;

private boolean marcarCambios=true;

	/**
	 * Constructor de AFormattedText
	 *<pre>
	 * 		crear un cuadro de texto con formato
	 *</pre>
	 */
	public AFormattedText(String formato){
		super(createFormatter(formato));
		background = getBackground();
		setMargin(new Insets(0,5,0, 5));
		addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent e) {
				int code = e.getKeyCode();
				// When longitud is above zero, any key but backspace is refused once the text has
				// that many characters; valido carries this decision to keyTyped, which blanks the
				// character.
				if ((longitud>0)  && (code!=e.VK_BACK_SPACE) && (getText().length()>=longitud)) {
					valido = false;
				}
                else {
					valido = true;

					if (e.getKeyCode()==KeyEvent.VK_ESCAPE){
						setValue(null);
				        setBackground(background);
					}
				}

			}
			public void keyReleased(KeyEvent e) {
			}
			public void keyTyped(KeyEvent e) {
				if (!valido)
					e.setKeyChar('\0');
			}
		});
	}

	public void marcarCambios(boolean valor){
		marcarCambios=valor;
	}
	/**
	 * setLongitud
	 *<pre>
	 * 		// maxima longitud del cuadro de texto
	 *</pre>
	 */
	public void setLongitud(int longitud){
		this.longitud=longitud;
	}

	/**
	 * setValue
	 *<pre>
	 * 		// valor por defecto
	 *</pre>
	 */
	public void setValue(String texto){
		this.texto=texto;
		super.setValue(texto);
	}

	/**
	 * setTexto
	 *<pre>
	 * 		// valor por defecto
	 *</pre>
	 */
	public void setTexto(String texto){
		this.texto=texto;
		super.setText(texto);
	    setBackground(background);
	}

	
	
	/*
	 * Crea el formateador con la mascara indicada.
	 */
	private static MaskFormatter createFormatter(String s) {
	  MaskFormatter formatter = null;
	  try {
	    // If the mask can't be parsed, the exception is dropped and null is passed to the
	    // superclass constructor.
	    formatter = new MaskFormatter(s);
	    formatter.setPlaceholderCharacter('_');

	  } catch (ParseException exc) {
	  }
	  return formatter;
	}



	/**
	 * paintComponent
	 *<pre>
	 * 		pinta el cuadro de texto
	 *</pre>
	 */
    protected void paintComponent(Graphics g) {
		try{
			// With no baseline, completeness is the test: with mask ###-###-### the empty field
			// reads ___-___-___, and only when all nine digits are in does no '_' remain and the
			// background turn yellow.
			if (texto==null)
				if (getText()==null && marcarCambios)
					setBackground(Color.yellow);
				else
					if (!getText().contains("_") && marcarCambios)
						setBackground(Color.yellow);
					else
						setBackground(background);
        	else
				if (getText().equalsIgnoreCase(texto)){
					setBackground(background);
				}
					else
						if(marcarCambios)
							setBackground(Color.yellow);
						else
							setBackground(background);
		}catch(Exception e){
			if(marcarCambios)
				setBackground(Color.yellow);
			else
				setBackground(background);
		}
        super.paintComponent(g);
    }

}
