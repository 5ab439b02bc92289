/*
 * Callback contract that nuevoFiltro hands a Vector of filters.
 */
package art.library.gui.Listeners;

import java.util.Vector;

public abstract class ATableFilterListener{
  public abstract void nuevoFiltro(Vector vFiltros);
}
