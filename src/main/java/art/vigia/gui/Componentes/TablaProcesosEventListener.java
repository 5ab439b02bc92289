/*
 * Callbacks a process-table listener implements: one for a text message, one for a Vector of
 * processes.
 */
package art.vigia.gui.Componentes;

import art.library.event.AEventListener;

import java.util.Vector;

public abstract class TablaProcesosEventListener extends AEventListener {

  public abstract void notificar(String texto);
  public abstract void notificar(Vector procesos);

}
