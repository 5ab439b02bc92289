/*
 * Builds a JTable over ATable's data and wires its behavior. The constructor creates DatosTabla,
 * ModeloTabla and both renderers; inicializar then makes the JTable, gives each column its
 * renderer, and adds key, mouse, header and selection listeners plus a header popup that shows or
 * hides columns. A header press and release on the same column sorts ATable.datos in place through
 * Comparador, which defers to ATable.comparar. headerMousePressed is shared: the header listener
 * sets it and the header renderer paints the pressed column red. Selection, double click, Delete
 * and visibility changes go to ATable.tablaListener when it is set.
 */
package art.library.gui.Componentes.Tablas.ATable;

import art.library.gui.ATable;

import java.awt.Color;
import java.awt.Component;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Collections;
import java.util.Comparator;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JLabel;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.MatteBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class Tabla{
    
    private ATable aTable;
    public JTable jTable;
    public ModeloTabla modeloTabla;
    public DatosTabla datosTabla;
    public TablaCellRender renderTabla;
    public TablaCellRenderProgressBar renderTablaProgressBar;
    private JCheckBoxMenuItem[] menus;
    private boolean headerMousePressed[];
    private JPopupMenu popup=new JPopupMenu();
    private MyTableHeaderRenderer myTableHeaderRenderer=new MyTableHeaderRenderer();
    private TableColumn[] tableColumn;
    private Comparador miComparador=new Comparador();

    public Tabla(ATable aTable){
	this.aTable=aTable;
	datosTabla=new DatosTabla(aTable);
	modeloTabla=new ModeloTabla(aTable,datosTabla);
	renderTabla=new TablaCellRender(aTable,this,modeloTabla);
	renderTablaProgressBar=new TablaCellRenderProgressBar(aTable,this,modeloTabla);
	// inicializar installs the model and renderers on the new JTable, so they must exist first.
	inicializar();
    }
    
    public JTable instance(){
	return jTable;
    }
    
    public void reordenar(){
	Collections.sort(aTable.datos,miComparador); 
    }

    public void clearSelection(){
	jTable.clearSelection();
    }

    public Object getDatosFila(int numeroFila){
	return datosTabla.getDatosFila(numeroFila);
    }

    /**
     * getSelectedRows is ascending, so this is the highest selected row: rows 2, 5 and 7 give row
     * 7's object. With no selection the index is -1 and the result is null.
     */
    public Object getSelected(){
	try{
	    int[] rows=jTable.getSelectedRows();
	    return datosTabla.getDatosFila(rows[rows.length-1]);
	}catch(Exception e){}
	return null;
    }
    
    public Object[] getSelecteds(){
	try{
	    int[] rows=jTable.getSelectedRows();
	    // Objects follow the ascending row order; an empty selection gives an empty array.
	    Object[] seleccionados=new Object[rows.length];
	    for(int i=0;i<rows.length;i++){
		seleccionados[i]=datosTabla.getDatosFila(rows[i]);
	    }
	    return seleccionados;
	}catch(Exception e){}
	return new Object[0];
    }
    
    public int getSelectedRow(){
	try{
	    // The lowest selected index, or -1 when nothing is selected, unlike getSelected, which
	    // takes the highest.
	    return jTable.getSelectionModel().getMinSelectionIndex();
	}catch(Exception e){}
	return -1;
    }
    
    public int[] getSelectedRows(){
	try{
	    return jTable.getSelectedRows();
	}catch(Exception e){}
	return new int[0];
    }
    
    public void setSelectedRow(int row){
	try{
	    // Indexes past the end select the last row: with 5 rows, 9 selects row 4. The selection is
	    // replaced, not extended.
	    int ultimaFila=datosTabla.getNumeroFilas()-1;
	    if(row>ultimaFila){
		jTable.getSelectionModel().setSelectionInterval(ultimaFila, ultimaFila);
	    }else{
		jTable.getSelectionModel().setSelectionInterval(row, row);
	    }
	}catch(Exception e){}
    }
    
    public void setSelectedRows(int rows[]){
	try{
	    for(int i=0;i<rows.length;i++){
		// Adds each row to the current selection without clearing it.
		jTable.getSelectionModel().addSelectionInterval(rows[i], rows[i]);
	    }
	}catch(Exception e){}
    }
    
    public void setSelectedObjects(Object objetos[]){
	try{
	    for(int i=0;i<aTable.datos.size();i++){
		for(int j=0;j<objetos.length;j++){
		    // Objects match by identity. Each match goes through setSelectedRow, which replaces
		    // the selection, so with matches at rows 1 and 4 only row 4 ends selected and scrolled
		    // into view.
		    if(aTable.datos.elementAt(i)==objetos[j]){
			setSelectedRow(i);
			jTable.scrollRectToVisible(new Rectangle(jTable.getCellRect(i, 0, true)));
		    }
		}
	    }
	}catch(Exception e){}
    }

    public void setOrdenAscendente(boolean valor){
	aTable.setOrdenAscendente(valor);
    }
    
    public TableColumn getTableColumn(int numero){
	return tableColumn[numero];
    }
    
    public void inicializar(){
	jTable=new JTable(modeloTabla);
	jTable.setName(aTable.nombre);
	jTable.setRowHeight(aTable.rowHeight);
	jTable.setIntercellSpacing(aTable.intercellSpacing);
	jTable.setRowSelectionAllowed(aTable.rowSelectionAllowed);
	jTable.setAutoCreateColumnsFromModel(aTable.autoCreateColumnsFromModel);
	
	jTable.setShowHorizontalLines(aTable.showHorizontalLines);
	jTable.setShowGrid(aTable.showGrid);
	jTable.setShowVerticalLines(aTable.showVerticalLines);
	jTable.setSelectionMode(aTable.selectionMode);
	jTable.setGridColor(jTable.getTableHeader().getBackground());
	tableColumn=new TableColumn[aTable.nombreColumnas.length];
	
	// Both arrays hold one entry per column; headerMousePressed is indexed by the column's shown
	// position.
	headerMousePressed=new boolean[aTable.nombreColumnas.length];
	menus=new JCheckBoxMenuItem[aTable.nombreColumnas.length];
	
	for(int i=0;i<headerMousePressed.length;i++){
	    headerMousePressed[i]=false;
	}
	
	for(int i=0;i<aTable.nombreColumnas.length;i++){
	    tableColumn[i]=new TableColumn();
	    // getColumn finds the column by identifier, which for columns JTable builds from the model
	    // is the header name, so each entry in nombreColumnas has to name a column.
	    tableColumn[i]=jTable.getColumn(aTable.nombreColumnas[i]);
	    // render type 1 shows the cell as a progress bar
	    if(aTable.tipoRender[i]==1){
		tableColumn[i].setCellRenderer(renderTablaProgressBar);
	    }else{
		tableColumn[i].setCellRenderer(renderTabla);
	    }
	    tableColumn[i].setResizable(true);
	}
	listeners();
	// Rows appear only now: until setDatos the model reports 0 rows.
	modeloTabla.setDatos(datosTabla);
	
	jTable.getTableHeader().addMouseListener(new MouseHeaderListener());
	jTable.getTableHeader().setResizingAllowed (true);
		
	jTable.getSelectionModel().addListSelectionListener(new MyListSelectionListener());
	
	ActionListener popupListener=new ActionListener(){
	    public void actionPerformed(ActionEvent e){
		// A JCheckBoxMenuItem's action command defaults to its text, here the column name, matched
		// case-insensitively against both the TableColumn identifier and nombreColumnas.
		String nombreColumna=e.getActionCommand();
		for(int i=0;i<tableColumn.length;i++){
		    if(((String)tableColumn[i].getIdentifier()).equalsIgnoreCase(nombreColumna)){
			for(int j=0;j<aTable.nombreColumnas.length;j++){
			    if(aTable.nombreColumnas[j].equalsIgnoreCase(nombreColumna)){
				// Hiding keeps the column in the model and squeezes its widths to 0, so column
				// indexes do not shift; showing restores the widths stored on ATable.
				aTable.visibilidadColumnas[j]=!aTable.visibilidadColumnas[j];
				if(aTable.visibilidadColumnas[j]){
				    // Order matters: TableColumn keeps the minimum no larger than the maximum, so
				    // the maximum is raised before the minimum when showing, and the minimum is
				    // lowered before the maximum when hiding.
				    tableColumn[i].setMaxWidth(aTable.maxWidths[j]);
				    tableColumn[i].setMinWidth(aTable.minWidths[j]);
				    tableColumn[i].setPreferredWidth(aTable.preferredWidths[j]);
				}else{
				    tableColumn[i].setMinWidth(0);
				    tableColumn[i].setMaxWidth(0);
				    tableColumn[i].setPreferredWidth(0);
				}
				if(aTable.tablaListener!=null)aTable.tablaListener.visibilidadColumnasCambiada();
			    }
			}
		    }
		}
	    }
	};
	
	for(int i=0;i<aTable.nombreColumnas.length;i++){
	    menus[i]=new JCheckBoxMenuItem(aTable.nombreColumnas[i]);
	    // Check marks start from visibilidadColumnas; the menu item flips its own mark on click,
	    // in step with the flip in popupListener.
	    menus[i].setSelected(aTable.visibilidadColumnas[i]);
	    menus[i].addActionListener(popupListener);
	    popup.add(menus[i]);
	}
	for(int i=0;i<tableColumn.length;i++){
	    jTable.getTableHeader().getColumnModel().getColumn(i).setHeaderRenderer(myTableHeaderRenderer);
	}
    }
    
    private void ordenar(boolean ascendente){
	// The direction is stored on ATable first; the header renderer reads it back through
	// getOrdenAscendente to choose the sort icon.
	aTable.setOrdenAscendente(ascendente);
	Collections.sort(aTable.datos,miComparador);
    }
    
    private void listeners(){
	jTable.addKeyListener(new KeyAdapter(){
	    public void keyTyped(KeyEvent e){
		if(e.getKeyCode()==KeyEvent.VK_BACK_SPACE){
		}
	    }
	    public void keyPressed(KeyEvent e){
		// teclaPulsada runs on every key press before Escape and Delete are handled; Delete is not
		// among its excluded keys, so it can clear a placeholder cell and still forward the
		// deletion.
		teclaPulsada(e);
		if(e.getKeyCode()==KeyEvent.VK_ESCAPE){
		    clearSelection();
		}else if(e.getKeyCode()==KeyEvent.VK_DELETE){
		    // All selected objects go to eliminarMultiple; when no editor is active, getCellEditor
		    // returns null and the resulting exception is swallowed.
		    if(aTable.tablaListener!=null)aTable.tablaListener.eliminarMultiple(getSelecteds(),e);
		    try{
			jTable.getCellEditor().stopCellEditing();
		    }catch(Exception e1){}
		}
	    }
	});
	
	jTable.addMouseListener(new MouseAdapter(){
	    public void mouseClicked(MouseEvent e){
		if(e.getClickCount()==2){
		    try{
			if(aTable.tablaListener!=null)aTable.tablaListener.seleccionDobleClick(getSelected());
		    }catch(Exception e1){}
		}
	    }
	});
    }

    private void addListSelectionListener(ListSelectionListener listener){
	jTable.getSelectionModel().addListSelectionListener(listener);
    }

    // clears an editable cell holding a "<...>" placeholder when a non-navigation key is pressed
    private void teclaPulsada(KeyEvent e){
	try{
	    int row=jTable.getSelectedRow();
	    // The shown column is converted to the model's, the index ModeloTabla and DatosTabla work
	    // in.
	    int col=jTable.convertColumnIndexToModel(jTable.getSelectedColumn());
	    if(!modeloTabla.isCellEditable(row,col))return;
	    String valor=datosTabla.getDatosColumna(row,col).toString().trim();
	    if(!valor.contains("<") && !valor.contains(">"))return;
	    // The navigation keys from Page Up to Down arrow and Backspace leave the placeholder in
	    // place.
	    if(e.getKeyCode()>=java.awt.event.KeyEvent.VK_PAGE_UP && e.getKeyCode()<=java.awt.event.KeyEvent.VK_DOWN)return;
	    if(e.getKeyCode()==KeyEvent.VK_BACK_SPACE)return;
	    if(e.getKeyCode()==KeyEvent.VK_ESCAPE || e.getKeyCode()==KeyEvent.VK_TAB || e.getKeyCode()==KeyEvent.VK_ENTER || e.getKeyCode()==KeyEvent.VK_SHIFT || e.getKeyCode()==KeyEvent.VK_CONTROL)return;
	    // The value is written through DatosTabla, so both ModeloTabla.setValueAt's editable check
	    // and the modificacion callback are bypassed.
	    datosTabla.setValueAt("",row,col);
	}catch(Exception e1){}
    }
    
    private class MyListSelectionListener implements ListSelectionListener{
	public void valueChanged(ListSelectionEvent e){
	    // Waits until the selection stops adjusting, so a mouse drag reports once, at its end.
	    if(!e.getValueIsAdjusting()){
		if(aTable.tablaListener!=null)aTable.tablaListener.seleccion(getSelected());
	    }
	}
    }
    
    private Border border=null;
    private class MyTableHeaderRenderer extends JLabel implements TableCellRenderer{
	public Component getTableCellRendererComponent(JTable table,Object value,
	    boolean isSelected,boolean hasFocus,int row,int column){
	    JTableHeader header=table.getTableHeader();
	    if(table!=null && header!=null){
		setForeground(header.getForeground());
		setBackground(header.getBackground());
		setFont(header.getFont());
		setBorder(header.getBorder());
	    }
	    
	    if(headerMousePressed[column]){
		setForeground(Color.red);
	    }
	    
	    setText(aTable.nombreColumnas[column]);
	    
	    // indiceOrdenacion is a model column, column the place where it is shown.
	    if(aTable.indiceOrdenacion==table.convertColumnIndexToModel(column)){
		// Ascending order shows iconodesc and descending order shows iconoasc.
		if(aTable.getOrdenAscendente()){
		    setIcon(aTable.iconodesc);
		}else{
		    setIcon(aTable.iconoasc);
		}
	    }else{
		setIcon(null);
	    }
	    
	    // The border is built at the first header render from that header's background, then
	    // reused for every column.
	    if(border==null){
		Border border1=new EmptyBorder(2,5,2,0);
		Border border2=new MatteBorder(0,0,0,1,header.getBackground().darker());
		border=new CompoundBorder(border1,border2);
	    }
	    setBorder(border);
	    setVerticalTextPosition(JLabel.CENTER);
	    setHorizontalTextPosition(JLabel.LEFT);
	    return this;
	}
    }
    
    private class MouseHeaderListener extends MouseAdapter{
	public void mouseClicked(MouseEvent e){
	    // Equality with BUTTON3_MASK means a right click with no modifier key held, which opens
	    // the column popup at the pointer.
	    if(e.getModifiers()==MouseEvent.BUTTON3_MASK){
		popup.show(e.getComponent(),e.getX(),e.getY());
	    }
	}
	public void mousePressed(MouseEvent e){
	    if(e.getModifiers()==MouseEvent.BUTTON3_MASK)return;
	    JTableHeader header=jTable.getTableHeader();
	    TableColumnModel tableColumnModel=header.getColumnModel();
	    int vColIndex=tableColumnModel.getColumnIndexAtX(e.getX());
	    for(int i=0;i<headerMousePressed.length;i++){
		headerMousePressed[i]=false;
	    }
	    // A press outside any column (-1) marks none.
	    if(vColIndex<0)return;
	    headerMousePressed[vColIndex]=true;
	    
	}
	public void mouseReleased(MouseEvent e){
	    if(e.getModifiers()==MouseEvent.BUTTON3_MASK)return;
	    JTableHeader header=jTable.getTableHeader();
	    TableColumnModel tableColumnModel=header.getColumnModel();
	    int vColIndex=tableColumnModel.getColumnIndexAtX(e.getX());
	    // Only a release on the column pressed sorts: not one outside the columns or on another
	    // column after a drag.
	    boolean pulsada=vColIndex>=0 && headerMousePressed[vColIndex];
	    for(int i=0;i<headerMousePressed.length;i++){
		headerMousePressed[i]=false;
	    }
	    if(!pulsada)return;
	    // comparar reads the sort key as the model's column, wherever that column is shown.
	    int mColIndex=jTable.convertColumnIndexToModel(vColIndex);
	    // Selection is cleared before sorting because the sort moves objects between row indexes.
	    // Example: when sorted ascending on model column 2, a click on column 2 sorts descending,
	    // while a click on column 0 makes 0 the key and keeps the current direction.
	    if(mColIndex==aTable.indiceOrdenacion){
		clearSelection();
		ordenar(!aTable.getOrdenAscendente());
	    }else{
		clearSelection();
		aTable.indiceOrdenacion=mColIndex;
		ordenar(aTable.getOrdenAscendente());
	    }
	}
    }
    
    /**
     * A text field with side margins that empties itself when its text contains "<" or ">", on any
     * key press or on gaining focus.
     */
    private class CampoTexto extends JTextField{
	public CampoTexto(){
	    setMargin(new Insets(0,5,0,5));
	    addKeyListener(new KeyAdapter(){
		public void keyPressed(KeyEvent e){
		    if(getText().toString().contains("<") || getText().toString().contains(">"))setText("");
		}
	    });
	    addFocusListener(new FocusAdapter(){
		public void focusGained(FocusEvent e){
		    if(getText().toString().contains("<") || getText().toString().contains(">"))setText("");
		}
	    });
	}
    }
    
    /**
     * Raw Comparator over ATable.datos elements that passes both straight to ATable.comparar;
     * reordenar and ordenar sort with it.
     */
    private class Comparador implements Comparator{
	public int compare(Object o1,Object o2){
	    return aTable.comparar(o1,o2);
	}
    }
}
