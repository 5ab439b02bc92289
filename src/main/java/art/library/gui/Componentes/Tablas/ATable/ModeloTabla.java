/*
 * Swing table model that reads column names, tooltips and edit flags from ATable and row values
 * from the DatosTabla passed to setDatos. Each getValueAt and setValueAt call records its row and
 * column in rowEscribindoActual and colEscribindoActual. The cell renderers read those fields in
 * setValue to pick row colors, so they hold the cell JTable fetched last.
 */
package art.library.gui.Componentes.Tablas.ATable;

import art.library.gui.ATable;

import javax.swing.table.AbstractTableModel;

public class ModeloTabla extends AbstractTableModel{

	protected boolean[] celleditable;
	protected int rowEscribindoActual=-1,colEscribindoActual=-1;
	private DatosTabla datos;
	private ATable aTable;

	/**
	 * The datos argument is not kept; getRowCount stays 0 until setDatos is called.
	 */
	public ModeloTabla(ATable aTable,DatosTabla datos){
		this.aTable=aTable;
	}

	public int getColumnCount(){
		return aTable.nombreColumnas.length;
	}

	public String getColumnName(int pos){
		return aTable.nombreColumnas[pos];
	}
	
	public String getColumnToolTip(int pos){
		return aTable.toolTipTextColumnas[pos];
	}

	public void setEditable(boolean modo){
		aTable.editable=modo;
	}

	public boolean isEditable(){
		return aTable.editable;
	}

	public int getRowCount(){
		if(datos==null)return 0;
		return datos.getNumeroFilas();
	}

	public Object getValueAt(int fila,int col){
		rowEscribindoActual=fila;
		colEscribindoActual=col;
		return datos.getDatosColumna(fila,col);
	}
	
	public void setDatos(DatosTabla datos){
		this.datos=datos;
	}

	public Class getColumnClass(int col){
		// With no rows, row 0 fails inside DatosTabla and yields an empty string, so the column
		// class is then String.
		return getValueAt(0,col).getClass();
	}
	
	/**
	 * Both the table-wide flag and the per-column flag must be set; col must be within
	 * isCellEditable's length. The flags follow the columns as shown (ATable.columnMoved), so the
	 * model column is looked up where it is shown.
	 */
	public boolean isCellEditable(int row, int col){
		if(!aTable.editable)return false;
		if(!aTable.isCellEditable[aTable.instance().convertColumnIndexToView(col)])return false;
		return true;
	}
	
	public void setValueAt(Object aValue, int row, int column){
		rowEscribindoActual=row;colEscribindoActual=column;
		if(aTable.editable){
			try{
				datos.setValueAt(aValue, row, column);
				if(aTable.tablaListener!=null)aTable.tablaListener.modificacion();
			}catch(Exception e){}
		}
	}
	
	public Object getDatos(int numeroFila){
		try{
			return datos.getDatosFila(numeroFila);
		}catch(Exception e){}
		return null;
	}
}
