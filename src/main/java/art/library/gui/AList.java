package art.library.gui;

import javax.swing.JList;

/**
 * JList whose setSelectedValue adds the value to the selection instead of replacing it, so a
 * multiple-selection list can be given several values one after another.
 */
public class AList extends JList {

    @Override
    public void setSelectedValue(Object valor, boolean desplazar) {
        if (valor == null) return;
        for (int i = 0; i < getModel().getSize(); i++) {
            if (valor.equals(getModel().getElementAt(i))) {
                addSelectionInterval(i, i);
                if (desplazar) ensureIndexIsVisible(i);
                return;
            }
        }
    }
}
