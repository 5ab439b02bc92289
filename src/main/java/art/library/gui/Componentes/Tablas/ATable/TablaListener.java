/*
 * Callbacks that Tabla and ModeloTabla fire on selection, double click, Delete, edits and column
 * visibility changes.
 */
package art.library.gui.Componentes.Tablas.ATable;

import java.awt.event.KeyEvent;

public abstract class TablaListener{
    public abstract void seleccionDobleClick(Object selected);
    public abstract void seleccion(Object selected);
    public abstract void eliminar(Object selected,KeyEvent e);
    public abstract void modificacion();
    public abstract void visibilidadColumnasCambiada();
    public void eliminarMultiple(Object[] object,KeyEvent evt){
	// Makes one eliminar call per object, in order, all sharing the same KeyEvent.
	for(int i=0;i<object.length;i++){
	    eliminar(object[i],evt);
	}
    }
}
