/*
 * Checkbox that takes the value last passed to setSelected as its baseline and, while
 * marcarCambios is on, paints yellow marks whenever the current state differs from it.
 */
package art.library.gui;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;

import javax.swing.JCheckBox;

public class ACheckBox extends JCheckBox {

    private boolean valor = false;
    private boolean marcarCambios = true;

    public ACheckBox() {
        this.setFocusPainted(false);
    }

    public void marcarCambios(boolean valor) {
        marcarCambios = valor;
    }

    @Override
    public void setSelected(boolean valor) {
        super.setSelected(valor);
        this.valor = valor;
    }


    @Override
    protected void paintComponent(Graphics g) {
        Graphics2D g2 = (Graphics2D) g;
        super.paintComponent(g);
        if (isSelected() != valor && marcarCambios) {
            g2.setColor(Color.YELLOW);
            g2.draw(new Rectangle2D.Double(4, 0, 14, 14));
            g2.draw(new Rectangle2D.Double(6, 2, 10, 10));
            g2.draw(new Rectangle2D.Double(7, 3, 8, 8));
            // The fill starts at x 18, just right of the outlined box, and is painted after super,
            // so it covers what was drawn there.
            g2.fill(new Rectangle2D.Double(18, 0, this.getWidth(), this.getHeight()));
        } 
    }
}
