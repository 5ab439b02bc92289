/*
 * Callbacks that TablaPropiedades and its model fire for selection, double click, deletion and
 * edits. Unless eliminarMultiple is overridden, deletion handles rows one at a time through
 * eliminar.
 */
package art.library.gui.Componentes.TablaPropiedades;

import java.awt.event.KeyEvent;

public abstract class TablaPropiedadesListener
{
	public abstract void seleccionDobleClick( Object seleccionado );
	public abstract void seleccion( Object seleccionado );
	public abstract void eliminar( Object objeto, KeyEvent evt );
	public abstract void modificacion();
	public abstract void visibilidadColumnasCambiada();
	
	public void eliminarMultiple( Object[] object, KeyEvent evt )
	{
		for( int i=0; i<object.length; i++ )
		{
			eliminar( object[i], evt );
		}
	}
	
}
