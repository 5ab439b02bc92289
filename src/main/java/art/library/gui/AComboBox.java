/*
 * Keeps a baseline string in texto and compares it with the shown value in three places: the UI's
 * background painting of the closed combo, key releases in the editor, and action events. A
 * difference turns the area or the editor yellow while marcarCambios is on, and Escape restores
 * the baseline. The baseline is set through setSelectedItem(String) or setMySelectedIndex before
 * the selection changes.
 */
package art.library.gui;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.plaf.basic.BasicComboBoxUI;

/**
 * ComboBox que resalta en amarillo el valor actual cuando difiere
 * del texto inicial (campo texto).
 */
public class AComboBox extends JComboBox {

    public String texto = "";
    private Color background;
    private boolean marcarCambios = true;

    public AComboBox() {
        // The editor colour is captured once and used to undo the yellow.
        background = getEditor().getEditorComponent().getBackground();
        this.setUI(new BasicComboBoxUI() {
            @Override
            public void paint(Graphics g, JComponent c) {
                super.paint(g, c);
            }

            @Override
            public void paintCurrentValueBackground(Graphics g, Rectangle bounds, boolean hasFocus) {
                super.paintCurrentValueBackground(g,bounds,hasFocus);
                Color t = g.getColor();
                if (this.comboBox.isEnabled()) {
                    Object objeto = AComboBox.this.getSelectedItem();
                    String textoSeleccionado = "";
                    if (objeto != null) {
                        textoSeleccionado = objeto.toString();
                    }
                    // Only the selected text is trimmed: with texto "Madrid", a selected "MADRID "
                    // counts as unchanged, but a texto of " Madrid" never matches. A null item
                    // compares as the empty string.
                    if (!textoSeleccionado.trim().equalsIgnoreCase(texto) && marcarCambios) {
                        g.setColor(Color.YELLOW);
                        g.fillRect(bounds.x, bounds.y, bounds.width, bounds.height);
                        g.setColor(t);
                        return;
                    } else {
                        g.setColor(t);
                    }
                } else {
                    g.setColor(Color.RED);
                }
                // An unchanged or disabled combo gets its area filled with the colour the graphics
                // held on entry.
                g.setColor(t);
                g.fillRect(bounds.x, bounds.y, bounds.width, bounds.height);
            }
            @Override
            protected JButton createArrowButton() {
                return super.createArrowButton();
            }
        });
        this.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent e) {
                if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
                    // Resolves to the String overload, so texto is reassigned to itself and the
                    // baseline item is selected.
                    setSelectedItem(texto);
                    setBackground(background);
                }
            }
        });
        this.getEditor().getEditorComponent().addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent e) {
                if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
                    getEditor().setItem(texto);
                }
            }

            @Override
            public void keyReleased(KeyEvent e) {
                // Runs after each key, so typed text is checked against the baseline as it
                // changes.
                String textoSeleccionado = getEditor().getItem().toString();
                if (!textoSeleccionado.trim().equalsIgnoreCase(texto) && marcarCambios) {
                    getEditor().getEditorComponent().setBackground(Color.yellow);
                } else {
                    getEditor().getEditorComponent().setBackground(background);
                }
            }
        });
        this.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                String textoSeleccionado = getEditor().getItem().toString();
                if (!textoSeleccionado.trim().equalsIgnoreCase(texto) && marcarCambios) {
                    getEditor().getEditorComponent().setBackground(Color.yellow);
                } else {
                    getEditor().getEditorComponent().setBackground(background);
                }
            }
        });
    }

    public void marcarCambios(boolean valor) {
        marcarCambios = valor;
    }


    /**
     * Use this instead of setSelectedIndex when the selected item should become the new baseline;
     * a null item gives an empty baseline. As in setSelectedItem, the baseline is set first so the
     * action listener fired by the selection shows no highlight.
     */
    public void setMySelectedIndex(int indice) {
        Object objeto = this.getItemAt(indice);
        if (objeto != null) {
            texto = objeto.toString();
        } else {
            texto = "";
        }
        super.setSelectedIndex(indice);
    }

    /**
     * An overload, not an override of setSelectedItem(Object): calls with an Object-typed argument
     * skip the baseline update. A null valor leaves texto null, and equalsIgnoreCase(null) is
     * false, so every value then shows as changed.
     */
    public void setSelectedItem(String valor) {
        texto = valor;
        super.setSelectedItem(valor);
    }
}
