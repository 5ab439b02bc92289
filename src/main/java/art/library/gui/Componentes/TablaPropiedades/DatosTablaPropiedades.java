/*
 * Holds the rows of the property table as a Vector of Propiedad objects and answers row and cell
 * queries for ModeloTablaPropiedades, mapping column 0 to campo and column 1 to valor. Bad rows or
 * columns read as an empty String or null instead of throwing.
 */
package art.library.gui.Componentes.TablaPropiedades;

import java.util.Vector;

public class DatosTablaPropiedades
{
	/**
	 * The Vector passed in is kept by reference, so later changes made through it show in the
	 * table.
	 */
	public Vector datos;

	public DatosTablaPropiedades( Vector propiedades )
	{
			 datos=propiedades;	
	}

	 public void setDatos( Vector nuevosDatos )
	 {
			 datos = nuevosDatos;
	 }

	 /**
	  * Finds a row by identity, not equals; a non-Propiedad argument or an absent object gives -1.
	  */
	 public int getRowData( Object objeto)
	 {
			 try
			 {
					 Propiedad dato = (Propiedad) objeto;

			for( int i=0; i<datos.size(); i++ )
			{
					if( dato == (Propiedad) datos.elementAt(i) )
				{
					return i;
				}
			}

			return -1;
			 }
			 catch( Exception e )
			 {
					 return -1;
			 }

	 }

	 public void setDatos( Propiedad nuevoDato )
	 {
			 try
			 {
			datos.add( nuevoDato );
			 }catch( Exception e ){}
	 }

	 public void removeDatos( Propiedad nuevoDato )
	 {
			 try
			 {
					// Propiedad does not override equals, so only the first row holding this very
					// object is removed.
					datos.remove( nuevoDato );
			 }catch( Exception e ){}
	 }

	 /**
	  * Stores an edited value (column 1) in that row's Propiedad.
	  */
	 public void setValueAt( Object aValue, int row, int column )
	 {
			 if( column == 1 ) getDatosFila( row ).valor = aValue.toString();
	 }

	 public int getNumeroFilas()
	 {
			 if( datos == null ) return 0;
		return datos.size();
	 }

	 public Propiedad getDatosFila( int numeroFila )
	 {
			 try
			 {
		return (Propiedad)datos.elementAt(numeroFila);
			 }
			 catch( Exception e )
			 {
					 return null;
			 }
	 }

	 public Object getDatosColumna( int numeroFila, int numeroColumna )
	 {
			 try
			 {
					 // A row past the end, e.g. row 5 of 3, throws here and the caller gets an
					 // empty String.
					 Propiedad propiedad = (Propiedad) datos.elementAt(numeroFila);

					 return getDatosColumna( propiedad, numeroColumna );
			 }
			 catch( Exception e )
			 {
					return new String();
		}	 
	 }

	 public Object getDatosColumna( Propiedad propiedad, int numeroColumna )
	 {
	  try
			 {
					 switch( numeroColumna )
					 {
						 case 0: return propiedad.campo;
						 case 1: return propiedad.valor;
						 default:
						 return new String();
				 }
			 }
			 catch( Exception e )
			 {
					return new String();
			 }	 
	 }

}
