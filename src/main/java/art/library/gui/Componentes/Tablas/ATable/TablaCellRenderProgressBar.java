/*
 * Renderer for columns with render type 1. An integer string below 100 is drawn on one shared
 * JProgressBar ranging from 0 to 100; other values fall back to the label, with the same selection
 * and row-parity coloring as TablaCellRender.
 */
package art.library.gui.Componentes.Tablas.ATable;

import art.library.gui.ATable;

import java.awt.Component;

import javax.swing.JProgressBar;
import javax.swing.JTable;
import javax.swing.border.EmptyBorder;
import javax.swing.table.DefaultTableCellRenderer;

public class TablaCellRenderProgressBar extends DefaultTableCellRenderer{
    
    private ATable aTable;
    private ModeloTabla modelo;
    private Tabla tabla;
    /**
     * One bar instance serves every cell, so each call sets the bar's value before returning it.
     */
    private JProgressBar jProgressBar=new JProgressBar(0,100);
    
    public TablaCellRenderProgressBar(ATable aTable,Tabla tabla,ModeloTabla modelo){
	this.aTable=aTable;
	this.modelo=modelo;
	this.tabla=tabla;
	jProgressBar.setBorder(new EmptyBorder(0,5,0,5));
    }
    
    public Component getTableCellRendererComponent(JTable table,Object value,boolean isSelected,boolean hasFocus,int row,int column){
	try{
	    // Only strings that parse as integers draw as a bar; values of 100 or more fall back to
	    // this label, empty, and anything else to this label with its text.
	    int valor=Integer.parseInt((String)value);
	    if(valor<100){
		jProgressBar.setValue(valor);
		return jProgressBar;
	    }else if(valor>=100){
		valor=100;
	    }
	    // The superclass call runs setValue, which applies the colors.
	    super.getTableCellRendererComponent(table,"",isSelected,hasFocus,row,column);
	}catch(Exception e){super.getTableCellRendererComponent(table,value==null?"":value.toString(),isSelected,hasFocus,row,column);}
	return this;
    }
    
    public void setValue(Object value){
	try{
	    int row=modelo.rowEscribindoActual;
	    if(tabla.instance().isRowSelected(modelo.rowEscribindoActual)){
		setForeground(aTable.foreColorSeleccion);
		setBackground(aTable.backColorSeleccion);
		super.setValue(value);
	    }else{
		if(row%2==0){
		    setForeground(aTable.foreColorListar1);
		    setBackground(aTable.backColorListar1);
		}else{
		    setForeground(aTable.foreColorListar2);
		    setBackground(aTable.backColorListar2);
		}
	    }
	    if(value instanceof String){
		super.setValue(""+value);
	    }
	}catch(Exception e){}
    }
}
