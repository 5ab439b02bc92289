/*
 * Default cell renderer that colors each cell by selection or row parity, then hands the label to
 * ATable.getTableCellRendererComponent for final changes. setValue, called by the superclass,
 * takes its row from ModeloTabla.rowEscribindoActual, the row whose value JTable fetched just
 * before rendering.
 */
package art.library.gui.Componentes.Tablas.ATable;

import art.library.gui.ATable;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class TablaCellRender extends DefaultTableCellRenderer{
    
    private ATable aTable;
    private ModeloTabla modelo;
    private Tabla tabla;
    
    public TablaCellRender(ATable aTable,Tabla tabla,ModeloTabla modelo){
	this.aTable=aTable;
	this.modelo=modelo;
	this.tabla=tabla;
    }
    
    public Component getTableCellRendererComponent(JTable table,Object value,boolean isSelected,boolean hasFocus,int row,int column){
	JLabel renderedLabel=(JLabel)super.getTableCellRendererComponent(table,value,isSelected,hasFocus,row,column);
	return aTable.getTableCellRendererComponent(renderedLabel,table,value,isSelected,hasFocus,row,column);
    }
    public void setValue(Object value){
	try{
	    int row=modelo.rowEscribindoActual;
	    if(tabla.instance().isRowSelected(modelo.rowEscribindoActual)){
		setForeground(aTable.foreColorSeleccion);
		setBackground(aTable.backColorSeleccion);
		super.setValue(value);
	    }else{
		// Even rows use the Listar1 colors and odd rows the Listar2 colors: rows 0 and 2 share one
		// scheme, row 1 gets the other.
		if(row%2==0){
		    setForeground(aTable.foreColorListar1);
		    setBackground(aTable.backColorListar1);
		}else{
		    setForeground(aTable.foreColorListar2);
		    setBackground(aTable.backColorListar2);
		}
	    }
	    // Unselected rows get text only for String values.
	    if(value instanceof String){
		super.setValue(""+value);
	    }
	}catch(Exception e){}
    }
}
