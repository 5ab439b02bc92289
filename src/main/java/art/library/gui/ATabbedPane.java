package art.library.gui;

import art.library.gui.Listeners.ATabbedPaneListener;
import art.library.utils.resources.Resources;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JToolBar;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

/**
 * Panel de pestañas que admite pestañas con botón de cierre;
 * al pulsarlo se avisa al listener con el título y el índice de la pestaña.
 */
public class ATabbedPane extends JTabbedPane{

	private JPanel panel;
	private JButton boton;
	private JLabel label;
	private static ImageIcon icono1=Resources.getResourceImageIcon("datos/icons/16x16/close-1.gif");
	private static ImageIcon icono2=Resources.getResourceImageIcon("datos/icons/16x16/close-2.gif");
	private static ImageIcon icono3=Resources.getResourceImageIcon("datos/icons/16x16/close-3.gif");
	private ATabbedPaneListener listener;
	private Vector pestanyas = new Vector();
	
	
	
	public ATabbedPane() {
		setTabLayoutPolicy(SCROLL_TAB_LAYOUT);
	}

	
	
	
	public void addAluvisaTabbedPaneListener(ATabbedPaneListener plistener) {
		listener = plistener;
	}
	
	
	
	
	/*
	Añadir la pestaña de siempre
	 */
	
	public void addTabNormal(String ptitle, Component pcomponent) {
		super.addTab(ptitle, pcomponent);
		// A null entry keeps pestanyas aligned with the tab indexes so later lookups by index stay
		// in step.
		pestanyas.add(null);
	}
	
	/*
	Añadir la pestaña con botón de cierre
	
	Se añade el componente sin título y se pone como componente
	de la última pestaña un panel con el título y el botón.
	 */
	
	public void addTabClose(String ptitle, Component pcomponent) {
		// Title is null because the tab component drawn by Pestanya shows the title and close
		// button instead.
		super.addTab(null, pcomponent);
		Pestanya pestanya = new Pestanya(ptitle, listener);
		setTabComponentAt(getTabCount()-1, pestanya);
		setSelectedIndex(getTabCount()-1);
		
		// The index is stored so the close button can report it; removeTabAt renumbers it when
		// earlier tabs go.
		pestanya.setIndex(getTabCount()-1);
		
		pestanyas.add(pestanya);
	}
	
	public void removeTabAt(int pindex) {
		super.removeTabAt(pindex);
		// Removed at the same index as the tab to keep pestanyas aligned with the tabs.
		pestanyas.remove(pindex);
		/*
		 * Hay que renombrar los índices
		 */
		for(int i=0;i<pestanyas.size();i++) {
			try {
				Pestanya auxpestanya = (Pestanya)pestanyas.elementAt(i);
				// Null entries for plain tabs throw here; the catch skips them so later tabs still
				// get renumbered.
				auxpestanya.setIndex(i);
			} catch (Exception e) {
			}
		}
	}
	
	public void setTitleAt(int pindex, String ptitle) {
		try {
			// A null entry for a plain tab throws inside the try, so the catch falls back to the
			// standard tab title.
			Pestanya pestanya = (Pestanya)pestanyas.elementAt(pindex);
			pestanya.setTitulo(ptitle);
		} catch (Exception e) {
			super.setTitleAt(pindex, ptitle);
		}
	}
	
	public void setForegroundAt(int pindex, Color pcolor) {
		try {
			Pestanya pestanya = (Pestanya)pestanyas.elementAt(pindex);
			pestanya.setColorTexto(pcolor);
			// The tab itself is coloured too, so the change shows with either kind of tab.
			super.setForegroundAt(pindex, pcolor);
		} catch (Exception e) {
			super.setForegroundAt(pindex, pcolor);
		}
	}
	
	public void setBackgroundAt(int pindex, Color pcolor) {
		try {
			Pestanya pestanya = (Pestanya)pestanyas.elementAt(pindex);
			pestanya.setColorFondo(pcolor);
			super.setBackgroundAt(pindex, pcolor);
		} catch (Exception e) {
			super.setBackgroundAt(pindex, pcolor);
		}
	}
	
	
	

	private class Pestanya extends JPanel {
		
		private JButton jButton1;
		private JLabel jLabel1;
		private JToolBar jToolBar1;
		
		
		/**
		 * Se guarda como propiedad el título de la pestaña
		 */
		private String title;
		
		/**
		 * indice absoluto que ocupa esta pestaña
		 */
		private int index;
		
		/**
		 * Listener a quien llamar si se pide que se cierre.
		 */
		private ATabbedPaneListener listener;
		
		/** Crea la pestaña */
		public Pestanya(String ptitle, ATabbedPaneListener plistener) {
			this.title = ptitle;
			this.listener = plistener;
			initComponents();
		}

		
		/**
		 * cambia el título de la pestaña.
		 * */
		public void setTitulo(String s){
			title=s;
			jLabel1.setText(s);
		}
		
		
		/**
		 * cambia el color/ForeGround del texto.
		 * */
		public void setColorTexto(Color c){
			jLabel1.setForeground(c);
		}
		
		/**
		 * Cambia el color de fondo del componente de la pestaña
		 **/
		public void setColorFondo(Color c){
			// Kept non-opaque, so the background colour set here is not painted by the panel
			// itself.
			setOpaque(false);
			setBackground(c);
		}
		
		
		


		public void setIndex(int pindex) {
			index = pindex;
		}
		
		
		private void initComponents() {
			jLabel1 = new JLabel();
			jToolBar1 = new JToolBar();
			jButton1 = new JButton();

			setOpaque(false);

			jLabel1.setText(title);

			jToolBar1.setFloatable(false);
			jToolBar1.setRollover(true);
			jToolBar1.setOpaque(false);

			jButton1.setBorderPainted(false);
			jButton1.setFocusable(false);
			jButton1.setHorizontalTextPosition(SwingConstants.CENTER);
			jButton1.setMargin(new Insets(0, 0, 0, 0));
			jButton1.setMaximumSize(new Dimension(16, 16));
			jButton1.setMinimumSize(new Dimension(16, 16));
			jButton1.setOpaque(false);
			jButton1.setPreferredSize(new Dimension(16, 16));
			jButton1.setVerticalTextPosition(SwingConstants.BOTTOM);
			jToolBar1.add(jButton1);

			GroupLayout layout = new GroupLayout(this);
			this.setLayout(layout);
			layout.setHorizontalGroup(
					layout.createParallelGroup(GroupLayout.Alignment.LEADING)
					.addGroup(layout.createSequentialGroup()
							.addComponent(jLabel1)
							.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
							.addComponent(jToolBar1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
			);
			layout.setVerticalGroup(
					layout.createParallelGroup(GroupLayout.Alignment.LEADING)
					.addComponent(jLabel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
					.addComponent(jToolBar1, 0, 0, Short.MAX_VALUE)
			);
			
			
			jButton1.setIcon(icono1);
			jButton1.setSelectedIcon(icono2);
			jButton1.setPressedIcon(icono3);
			jButton1.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent evt) {
					// Reports the title and index held at the time of the click; the listener is
					// the one registered when the tab was added, so a later
					// addAluvisaTabbedPaneListener does not affect existing tabs.
					if(listener != null) listener.close(title, index);
				}
			});
			
		}



	}
	
}
