/*
 * Text field that accepts only digit keys and backspace, can cap its length, and clamps its value
 * into [min, max] after each key release. setText records the last value set by code as a
 * baseline. Escape restores that baseline, and paintComponent compares it with the current text to
 * paint the background yellow when they differ.
 */
package art.library.gui;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JTextField;

/**
* ANumericText: clase que te permite restringir un texto a valores numericos
* Ejemplo de uso:
* <pre>
* ANumericText t=new ANumericText(0,100);
*</pre>
*/
public class ANumericText extends JTextField{
private boolean valido=false;
private int longitud=0;
private int min=0;
private int max=9999;
private Color background;
private String texto="";

private boolean marcarCambios=true;

	/**
	 * Constructor de ANumericText
	 *<pre>
	 * 		crear un cuadro de texto numerico. Admite caracteres del 0 al 9
	 *</pre>
	 */
	public ANumericText(int min,int max){
		background = getBackground();
		inicializar();
		setInterval(min, max);
	}

	public ANumericText(){
		background = getBackground();
		inicializar();
		// With min equal to max, keyReleased skips the range check, so this constructor leaves the
		// value unbounded.
		setInterval(0, 0);
	}

	public void marcarCambios(boolean valor){
		marcarCambios=valor;
	}

	private void inicializar(){
		setMargin(new Insets(0,5,0, 5));
		addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent e) {
				int code = e.getKeyCode();
				// Only key codes VK_0 to VK_9 that give a digit (not Shift's symbol) and backspace mark
				// the key as allowed; keyTyped then blanks the character of any disallowed key.
				if ((code >= KeyEvent.VK_0) && (code <= KeyEvent.VK_9) && Character.isDigit(e.getKeyChar()) || (code == KeyEvent.VK_BACK_SPACE)){
					valido = true;
				}
				else
					valido = false;
				if ((longitud>0)  && (code!=e.VK_BACK_SPACE) && (getText().length()>=longitud))
					valido = false;

				if (e.getKeyCode()==KeyEvent.VK_ESCAPE){
					setText(texto);
					setBackground(background);
				}

			}
			public void keyReleased(KeyEvent e) {
				try{
						String valor=getText();
					if (min!=max && getText().length()>0){
						// Both checks parse the text read before either call, so with min 0 and max
						// 100, typing 150 becomes 100. Text that won't parse as an int, such as a
						// value past Integer.MAX_VALUE, falls to the catch and becomes min. The
						// baseline set in code stays, so the change stays marked.
						if (Integer.parseInt(valor)>max)
							ANumericText.super.setText(""+max);
						if (Integer.parseInt(valor)<min)
							ANumericText.super.setText(""+min);
					}
				}catch(Exception ex){
					ANumericText.super.setText(""+min);
				}
			}
			public void keyTyped(KeyEvent e) {
				if (valido==false)
					e.setKeyChar('\0');
			}
		});
	}

	/**
	 * setInterval
	 *<pre>
	 * @param min valor minimo permitido
	 * @param max valor maximo permitido
	 * 		// establecer valores numericos maximos y minimos permitidos
	 *</pre>
	 */
	public void setInterval(int min,int max){
		this.min=min;
		this.max=max;
	}

	/**
	 * setText
	 *<pre>
	 * 		// valor por defecto
	 *</pre>
	 */
	public void setText(String texto){
		super.setText(texto);
	    setBackground(background);
		this.texto=texto;
	}

	/**
	 * paintComponent
	 *<pre>
	 * 		pinta el cuadro de texto segun los cambios que se han producido
	 *</pre>
	 */
    protected void paintComponent(Graphics g) {
		try{
			if (getText().equalsIgnoreCase(texto) == false && marcarCambios)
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
