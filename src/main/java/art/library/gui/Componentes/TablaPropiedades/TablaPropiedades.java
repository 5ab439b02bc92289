/*
 * Builds a two-column, headerless property sheet on a JTable, wiring ModeloTablaPropiedades,
 * DatosTablaPropiedades and TablaCellRender together and exposing the JTable through instance().
 * Callers add or remove Propiedad rows and read the selection here, while keyboard, mouse and
 * selection events go to one TablaPropiedadesListener. Only column 1 can be edited, and only after
 * setEditable(true); its editor and the key handler clear a value containing angle brackets once
 * typing starts.
 */
package art.library.gui.Componentes.TablaPropiedades;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableColumn;

public class TablaPropiedades
{

	private JTable tabla;
	public ModeloTablaPropiedades modeloTabla;
	public DatosTablaPropiedades datosTabla;
	public TablaCellRender renderTabla;
	private TableColumn tc0;
	private TableColumn tc1;
	private DefaultCellEditor ce1;
	
	private TablaPropiedadesListener tablaListener;

	/**
	 * The two texts name the columns and are also used to look them up, so they must differ.
	 */
	public TablaPropiedades( String textoCampo, String textoValor )
	{
		modeloTabla = new ModeloTablaPropiedades();
		datosTabla = new DatosTablaPropiedades( new Vector() );
		renderTabla = new TablaCellRender( modeloTabla, this );

		String[] nombreColumnas = new String[2];
		nombreColumnas[0] = textoCampo;
		nombreColumnas[1] = textoValor;

		modeloTabla.nombreColumnas( nombreColumnas );

		// The model has no data yet; its getRowCount returns 0 until setDatos is called below.
		tabla = new JTable(modeloTabla);
		tabla.setName("Propiedades");

		// Column 0 holds the label and stays read-only; column 1 holds the value.
		modeloTabla.celleditable = new boolean[2];
		modeloTabla.celleditable[0] = false;
		modeloTabla.celleditable[1] = true;

		tabla.setRowHeight(21);

		tabla.setIntercellSpacing(new Dimension(0, 0));
		tabla.setRowSelectionAllowed(true);
		tabla.setAutoCreateColumnsFromModel(true);

		tabla.setShowHorizontalLines(true);
		tabla.setShowVerticalLines(true);
		tabla.setShowGrid(true);

		tabla.setSelectionMode( ListSelectionModel.MULTIPLE_INTERVAL_SELECTION );

		// The grid takes the header's color before the header is removed.
		tabla.setGridColor( tabla.getTableHeader().getBackground() );
		tabla.setTableHeader( null );

		tc0 = tabla.getColumn( nombreColumnas[0] );
		tc1 = tabla.getColumn( nombreColumnas[1] );

		tc0.setCellRenderer( renderTabla );
		tc1.setCellRenderer( renderTabla );

		ce1 = new DefaultCellEditor(new CampoTexto() );
		tc1.setCellEditor( ce1 );

		tc0.setResizable( true );
		tc1.setResizable( true );

		tabla.addKeyListener(
		new KeyAdapter()
		{
			public void keyTyped( KeyEvent e )
			{
				if(e.getKeyCode() == KeyEvent.VK_BACK_SPACE ){}
			}
			public void keyPressed( KeyEvent e )
			{
				// Runs before the Escape and Delete handling, so a placeholder may already be
				// cleared by then.
				teclaPulsada( e );

				if( e.getKeyCode() == KeyEvent.VK_ESCAPE )
				{
					clearSelection();
				}
				else if( e.getKeyCode() == KeyEvent.VK_DELETE )
				{
					// The listener receives every selected Propiedad, in ascending row order,
					// along with the key event.
					if( tablaListener != null )tablaListener.eliminarMultiple( getSelecteds(), e );
					// Ends any edit that is in progress.
					if( tabla.getCellEditor() != null )tabla.getCellEditor().stopCellEditing();
				}
			}
		} );

		tabla.addMouseListener(
		new MouseAdapter()
		{
			 public void mouseClicked( MouseEvent e )
			 {
				  // With no listener set, the call throws and the double click is ignored.
				  if( e.getClickCount() == 2 )
				  {
						try
						{
							 tablaListener.seleccionDobleClick( getSelected() );
						}catch( Exception e1 ){}
				  }
			 }
		} );

		// Model and data are linked only after all table setup, so the table starts empty.
		modeloTabla.setDatos( datosTabla );

		tabla.getSelectionModel().addListSelectionListener(new MyListSelectionListener() );

	}

	public void clearSelection()
	{
	try
	{
			tabla.clearSelection();
	}catch( Exception e ){}
	}

	public int getSelectedRow()
	{
	try
	{
			// Gives the lowest selected index, or -1 when nothing is selected.
			return tabla.getSelectionModel().getMinSelectionIndex();
	}catch( Exception e ){}

	return -1;
	}

	public void setSelectedRow( int row )
	{
	try
	{
		int ultimaFila = datosTabla.getNumeroFilas()-1;
		
		// Rows past the end are clamped, e.g. with 3 rows a request for row 7 selects row 2;
		// negative rows are not clamped.
		if( row > ultimaFila ) tabla.getSelectionModel().setSelectionInterval( ultimaFila, ultimaFila );
		else tabla.getSelectionModel().setSelectionInterval( row, row );
	}catch( Exception e ){}
	}

	 public void resize( int maxWidth )
	 {
	 // Equal minimum, maximum and preferred widths fix column 0 at exactly that width.
	 tc0.setMaxWidth( maxWidth );
		tc0.setMinWidth( maxWidth );
		tc0.setPreferredWidth( maxWidth );
	 }

	 public JTable instance()
	 {
			 return tabla;
	 }

	 public void setDatos( Vector nuevosDatos )
	 {
		// Swaps the whole row Vector; no model event fires, so the view is revalidated and
		// repainted instead.
		datosTabla.setDatos( nuevosDatos );
		repintar();
	 }

	 public void setDatos( Propiedad nuevoDato )
	 {
			 datosTabla.setDatos( nuevoDato );
		// Finds the new row by identity and selects it, which notifies the listener through
		// seleccion before modificacion is called.
		int nuevaFila = datosTabla.getRowData( nuevoDato );
		tabla.setRowSelectionInterval( nuevaFila, nuevaFila );
			 repintar();

			 if( tablaListener != null )tablaListener.modificacion();
	 }

	 public void removeDatos( Propiedad nuevoDato )
	 {
			 // As in ATable.removeDato, the selection drops the row and moves up with the rows below.
			 int fila = datosTabla.getRowData( nuevoDato );
			 datosTabla.removeDatos( nuevoDato );
			 if( fila >= 0 ) tabla.getSelectionModel().removeIndexInterval( fila, fila );
			 repintar();
	 }


	 public void repintar()
	 {
		instance().revalidate();
		instance().repaint();
	 }

	 public Object getSelected()
	 {
			 try
			 {
		int[] rows = tabla.getSelectedRows();

			 // getSelectedRows is ascending, so this is the highest selected row; an empty
			 // selection throws and gives null.
			 return datosTabla.getDatosFila( rows[rows.length-1] );
			 }
			 catch( Exception e )
			 {
					return null;
			 }
	 }

	public Object[] getSelecteds()
	{
			 try
			 {
		int[] rows = tabla.getSelectedRows();
				
		Object[] seleccionados = new Object[ rows.length ];
				
		for( int i=0; i< rows.length; i++ )
	 {
			 // Entries stay in ascending row order.
			 seleccionados[i] = datosTabla.getDatosFila( rows[i] );
			 }
				
		return seleccionados;
			 }
			 catch( Exception e )
			 {
					return new Object[0];
			 }			
			}

			private class MyListSelectionListener implements ListSelectionListener
			{
			    public void valueChanged(ListSelectionEvent e)
			    {
		  // Waits until the selection settles, so a drag is reported once.
		  if(! e.getValueIsAdjusting() )
					{
						if( tablaListener != null )
		  {
		   tablaListener.seleccion( getSelected() );
		  }
					}
			    }
				 }

	 public void addListSelectionListener( ListSelectionListener listSelectionListener )
	 {
		tabla.getSelectionModel().addListSelectionListener(listSelectionListener);
	 }

	 public void addTablaListener( TablaPropiedadesListener value )
	 {
	  // Replaces any earlier listener; the model gets it too, so stored edits call modificacion.
	  tablaListener = value;
			modeloTabla.addTablaListener( value );
	 }

	 public void setEditable( boolean valor )
	 {
		modeloTabla.setEditable( valor );
	 }

	 private void teclaPulsada(KeyEvent e)
	 {
	 try
	 {
		int row = tabla.getSelectedRow();
		int col = tabla.getSelectedColumn();
		
		// With no selection the row and column are -1, the lookup throws and nothing happens.
		if( !modeloTabla.isCellEditable( row, col ) )return;

		// Reads the stored text, not the editor's; a value with < or > is then cleared for editing
		// keys, directly in the data and without calling modificacion.
		String valor = datosTabla.getDatosColumna( row, col).toString().trim();
		
		// A value holding angle brackets is treated as a placeholder: any editing key clears it,
		// but arrows, paging, backspace, Escape, Tab, Enter, Shift and Ctrl keep it.
		if( valor.contains("<") || valor.contains(">") )
		{
		 //Las teclas de navegación no modifican el valor
			if( e.getKeyCode() >= KeyEvent.VK_PAGE_UP &&  e.getKeyCode() <= KeyEvent.VK_DOWN )
		 {
		 }
		 else if( e.getKeyCode() == KeyEvent.VK_BACK_SPACE || e.getKeyCode() == KeyEvent.VK_ESCAPE || e.getKeyCode() == KeyEvent.VK_TAB || e.getKeyCode() == KeyEvent.VK_ENTER || e.getKeyCode() == KeyEvent.VK_SHIFT || e.getKeyCode() == KeyEvent.VK_CONTROL )
		 {
		 //No la modificamos
		 }
		 else
		 {
			 //La eliminamos
			 datosTabla.setValueAt( "", row, col );
		 }
		} 		 
		}catch( Exception e1 ){}
	 
	 }

	 int mColIndex = 0;    


	 private class CampoTexto extends JTextField
	 {
	 
	 public CampoTexto()
	 {
		// Five-pixel side margins line up with the renderer's border, so text stays put when
		// editing starts.
		this.setMargin( new Insets(0,5,0,5));
		
				addKeyListener
		(
								new KeyAdapter()
								{
										 public void keyPressed( KeyEvent e )
										 {
												 //Si el texto contiene algún carácter especial
												 //lo borramos
												 if( getText().toString().contains("<") || getText().toString().contains(">") )
												 {
														// Clears on the first key press, so typing replaces
														// a placeholder instead of adding to it.
														setText("");
												 }
										 }
								} 

								
		);
		
		addFocusListener
		(
			 new FocusAdapter()
			 {
				public void focusGained( FocusEvent e )
				{
					 //Si el texto contiene algún carácter especial
					 //lo borramos
					 if( getText().toString().contains("<") || getText().toString().contains(">") )
					 {
							// Also clears when the editor gets focus, before any key arrives.
							setText("");
					 }
				}
			 }
		);
	 }
			
	 }
	 
}
