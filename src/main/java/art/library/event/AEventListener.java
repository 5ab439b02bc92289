/*
 * Abstract listener that is notified either with a type string or a raw data vector.
 */
package art.library.event;

import java.util.Vector;

public abstract class AEventListener {

    public abstract void notificar(String tipo);
    public abstract void notificar(@SuppressWarnings("rawtypes") Vector datos);
}
