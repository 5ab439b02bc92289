/*
 * Abstract callbacks for a new year and for PanelDia selection and deselection.
 */
package art.library.gui.Componentes.Calendario;

public abstract class ACalendarioAnualListener {
    public abstract void nuevoAno(int year);
    public abstract void daySelected(PanelDia pd);
    public abstract void dayDeselected(PanelDia pd);
}
