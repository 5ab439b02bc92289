/*
 * Abstract callbacks that PanelDia invokes when it selects or deselects itself, and on mouse
 * press, release and entry over its label.
 */
package art.library.gui.Componentes.Calendario;

public abstract class DiaSelectionAdapter {
    public abstract void daySelected(PanelDia pd);
    public abstract void dayDeselected(PanelDia pd);
    public abstract void dayPressed(PanelDia pd);
    public abstract void dayReleased(PanelDia pd);
    public abstract void dayEntered(PanelDia pd);


}
