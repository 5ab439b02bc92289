/*
 * Callback contract for closing a tab, given a name and an index.
 */
package art.library.gui.Listeners;

public abstract class ATabbedPaneListener{
  public abstract void close(String nombre,int seleccionada);
}
