/*
 * Row access over ATable.datos for the table model: rows are looked up by index or by object
 * identity, column values come from ATable.getDatosColumna, and failed lookups return -1, null or
 * an empty string instead of throwing.
 */
package art.library.gui.Componentes.Tablas.ATable;

import art.library.gui.ATable;

public class DatosTabla{

	private ATable aTable;

	public DatosTabla(ATable aTable){
		this.aTable=aTable;
	}

	public int getRowData(Object objeto){
		try{
			for(int i=0;i<aTable.datos.size();i++){
				// Identity match (==), not equals: the first row holding this very object wins.
				if(objeto==aTable.datos.elementAt(i))return i;
			}
		}catch(Exception e){}
		return -1;
	}

	public void setValueAt(Object aValue, int row, int column){
		aTable.setValueAt(aValue, row, column);
	}

	public int getNumeroFilas(){
		if(aTable.datos==null)return 0;
		return aTable.datos.size();
	}

	public Object getDatosFila(int numeroFila){
		try{
			return aTable.datos.elementAt(numeroFila);
		}catch(Exception e){
			return null;
		}
	}

	public Object getDatosColumna(int numeroFila,int numeroColumna){
		try{
			Object objeto=aTable.datos.elementAt(numeroFila);
			return getDatosColumna(objeto,numeroColumna);
		}catch(Exception e){
		}
		return new String();
	}

	public Object getDatosColumna(Object objeto,int numeroColumna){
		return aTable.getDatosColumna(objeto,numeroColumna);
	}
}
