/*
 * Text field that can cap its length and paints itself yellow while its content differs, ignoring
 * case, from the last value given to setText. A key listener decides on each key press whether the
 * character typed next is accepted. Escape restores that last set text and the original
 * background.
 */
package art.library.gui;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JTextField;

public class AAlphanumericText extends JTextField {

    /**
     * Set in keyPressed and read in keyTyped for the same keystroke; false makes keyTyped blank
     * the character so it is not inserted.
     */
    private boolean valido = false;
    private int longitud = 0;
    /**
     * Last text passed to setText; it is the baseline for change marking and the value Escape
     * restores.
     */
    private String texto = "";
    private Color background;
    private boolean marcarCambios = true;

    public AAlphanumericText() {

        inicializar();
    }

    public AAlphanumericText(int longitud) {

        inicializar();
        setLongitud(longitud);
    }

    private void inicializar() {

        // Background captured at construction, used whenever the content matches texto or marking
        // is off.
        background = getBackground();
        setMargin(new Insets(0, 5, 0, 5));
        addKeyListener(new KeyAdapter() {

            @Override
			public void keyPressed(KeyEvent e) {
                int key = e.getKeyCode();
                // A key press is refused only when a maximum length is set, nothing is selected,
                // the key is not backspace or Escape and the text already holds longitud
                // characters; selecting text lets the user overwrite even at full length.
                if (getSelectedText() == null && longitud > 0 && key != KeyEvent.VK_BACK_SPACE && key != KeyEvent.VK_ESCAPE && getText().length() >= longitud) {

                    valido = false;

                } else {

                    if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {

                        setText(texto);
                        setBackground(background);
                    }

                    valido = true;
                }
            }

            @Override
			public void keyReleased(KeyEvent e) {
            }

            @Override
			public void keyTyped(KeyEvent e) {
                if (!valido) {

                    // Char 0 is a control character that the text component does not insert, so
                    // the keystroke has no effect.
                    e.setKeyChar((char) 0);
                }
            }
        });
    }

    public void marcarCambios(boolean marcar) {

        marcarCambios = marcar;
    }

    public void setLongitud(int longitud) {

        this.longitud = longitud;
    }

    @Override
	public void setText(String text) {

        super.setText(text);
        setBackground(background);
        // Stored after super.setText so the next paint compares the new text against itself and
        // shows it as unchanged.
        texto = text;
    }

    @Override
	protected void paintComponent(Graphics g) {

        try {
            // Only letter case changes do not count as edits; any exception during this check is
            // treated as a change when marking is on.
            if (!getText().equalsIgnoreCase(texto) && marcarCambios) {
                setBackground(Color.YELLOW);
            } else {
                setBackground(background);
            }
        } catch (Exception e) {
            if (marcarCambios) {
                setBackground(Color.YELLOW);
            } else {
                setBackground(background);
            }
        }

        super.paintComponent(g);
    }
}
