/*
 * Plain mutable holder for a day, month, year, type value and two colours.
 */
package art.library.gui.Componentes.Calendario;

import java.awt.Color;

public class DiaSeleccionado {

    public DiaSeleccionado(){}

    public int dia;
    public int mes;
    public int anyo;
    public int tipo;
    public Color fondo;
    public Color texto;

}
