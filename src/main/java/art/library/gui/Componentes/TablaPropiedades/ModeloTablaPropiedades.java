/*
 * Adapts DatosTablaPropiedades to a Swing table model: reads go straight to the data layer, and
 * edits pass through it only when the model is editable. Editing needs both the global editable
 * flag and the column's celleditable entry, and a stored edit notifies the
 * TablaPropiedadesListener through modificacion.
 */
package art.library.gui.Componentes.TablaPropiedades;

import javax.swing.table.AbstractTableModel;

public class ModeloTablaPropiedades extends AbstractTableModel
{
	private String[] nombreColumnas;
	private String[] toolTipTextColumnas;
	private DatosTablaPropiedades datos;
	
	private boolean editable = false;
	
	public boolean celleditable[];
	
	/**
	 * Updated on every read as well as every write, so after painting these hold the last cell
	 * rendered rather than the last one edited.
	 */
	public int rowEscribindoActual = -1;
	public int colEscribindoActual = -1;
	
	TablaPropiedadesListener tablaListener;

	public int getColumnCount()
	{
		return nombreColumnas.length;
	}

	public String getColumnName( int pos )
	{
		return nombreColumnas[pos];
	}
	
	public String getColumnToolTip( int pos )
	{
		return toolTipTextColumnas[pos];
	}
	
	public void setEditable(boolean modo)
	{
		editable = modo;
	}

	 public int getRowCount()
	 {
			 // Needed because the JTable asks for the row count before setDatos has run.
			 if( datos == null )return 0;
			 
	return datos.getNumeroFilas();
	 }

	 public Object getValueAt(int fila, int col)
	 {
			rowEscribindoActual = fila;
			colEscribindoActual = col;

			return datos.getDatosColumna( fila, col );
	 }

	 public void nombreColumnas( String[] valores )
	 {
			 this.nombreColumnas = valores;
	 }
	 
	 public void nombreToolTipColumnas( String[] valores )
	 {
			 this.toolTipTextColumnas = valores;
	 }

	 public void setDatos( DatosTablaPropiedades nuevosDatos )
	 {
			 this.datos = nuevosDatos;
	 }

	 public Class getColumnClass(int col)
	 {
		// With no rows the data layer answers row 0 with an empty String, so the class reported is
		// String.
		return getValueAt(0,col).getClass();
	 }

	 public boolean isCellEditable(int row, int col)
	 {
	  if( !editable ) return false;
	  
	  try
	  {
	   // A null array or a column past its end throws here and reads as not editable.
	   return celleditable[col];
	  }catch( Exception e ){ return false; }
	 }

	 public void setValueAt(Object aValue, int row, int column)
	 {
			rowEscribindoActual = row;
			colEscribindoActual = column;
			
			if( editable )
			{
					try
					{
							// The data layer stores the value, then listeners hear of the modification.
							datos.setValueAt( aValue, row, column );

							// If storing throws, e.g. for a null value, the listener is not told.
							if( tablaListener != null )tablaListener.modificacion();
					}catch( Exception e){}
			}
	 }

	 public Propiedad getDatos( int numeroFila )
	 {
			 try
			 {
		return datos.getDatosFila( numeroFila );
			 }
			 catch( Exception e )
			 {
					return null;
				}	 
	 }
	 
	 public void addTablaListener( TablaPropiedadesListener value )
	 {
		 tablaListener = value;
	 }
	 
}
