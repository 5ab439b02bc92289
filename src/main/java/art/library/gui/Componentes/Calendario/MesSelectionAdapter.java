/*
 * Abstract callbacks through which PanelMes reports each day selected or deselected in its grid.
 */
package art.library.gui.Componentes.Calendario;

public abstract class MesSelectionAdapter {
    public abstract void daySelected(PanelDia pd);
    public abstract void dayDeselected(PanelDia pd);
}
