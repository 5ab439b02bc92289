package art.library.gui;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JPasswordField;

/**
 * Campo de contraseña con longitud máxima opcional.
 * Pone el fondo amarillo cuando el texto difiere del último establecido
 * y con Escape recupera ese texto.
 * */
public class APasswordField extends JPasswordField{

	/**
	 * Set in keyPressed and read in keyTyped, which follows it for the same key; false discards
	 * the typed character.
	 */
	private boolean valido=false;
	private int longitud=0;	//0: sin límite.
	private String texto="";	//último texto establecido con setText.
	private Color background;
	private boolean marcarCambios=true;


	public APasswordField(){
		super();
		inicializar();
	}
	public APasswordField(int longitud){
		super();
		inicializar();
		setLongitud(longitud);
	}

	/**
	 * acciones comunes a los dos constructores.
	 * */
	private void inicializar(){
		background=this.getBackground();
		this.setMargin(new Insets(0,5,0,5));

		this.addKeyListener(new KeyAdapter(){
			public void keyPressed(KeyEvent e){
				int code=e.getKeyCode();
				//Si no hay nada seleccionado y ya no cabe...
				if (APasswordField.this.getSelectedText()==null && longitud>0 && code!=KeyEvent.VK_BACK_SPACE && code!=KeyEvent.VK_ESCAPE && APasswordField.this.getText().length()>=longitud){
					valido=false;
				}
				else{
					if (e.getKeyCode()==KeyEvent.VK_ESCAPE){
						// Escape restores the last text given to setText.
						APasswordField.this.setText(texto);
						APasswordField.this.setBackground(background);
					}
					valido=true;
				}
			}
			public void keyReleased(KeyEvent e){	}
			public void keyTyped(KeyEvent e){
				//se descarta la tecla si ya no cabe
				if (!valido){
					e.setKeyChar('\0');
				}
			}
		});
	}

	public void marcarCambios(boolean b) {
		this.marcarCambios=b;
	}

	/**
	 * setea la longitud máxima del texto contenido.
	 * */
	public void setLongitud(int l){ longitud=l; }

	/**
	 * Records the reference text that paintComponent compares against, and resets the background
	 * since the text now matches it.
	 */
	public void setText(String s){
		super.setText(s);
		setBackground(background);
		texto=s;
	}
	
	
	protected void paintComponent(Graphics g){
		try {
			//si el texto difiere del establecido (también en mayúsculas y minúsculas)
			if(!getText().equals(texto) && marcarCambios){
				//poner el fondo amarillo
				setBackground(Color.YELLOW);
			}
			else{
				//poner el fondo original
				setBackground(background);
			}
		} catch (Exception e) {
			//si falla, supuestamente por texto nulo, en caso de marcar cambios, poner fondo amarillo
			if (marcarCambios) {
				// Reached if getText or the comparison throws.
				setBackground(Color.YELLOW);
			}
			else {
				//poner el fondo original
				setBackground(background);
			}
		}
		
		
	    // Paint the component
	    super.paintComponent(g);
	}	
	
	
}
