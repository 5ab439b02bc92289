/*
 * Paints both columns of TablaPropiedades as padded labels, looking up each row's Propiedad in the
 * table's data. Rows whose objeto is null are drawn as headings, in bold with header colors and
 * ignoring selection. Other rows use the selection colors when selected; otherwise column 0 uses
 * the normal foreground and column 1 is gray. Colors are read once from a fresh JTable so they
 * follow the current look and feel.
 */
package art.library.gui.Componentes.TablaPropiedades;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.border.EmptyBorder;
import javax.swing.table.DefaultTableCellRenderer;

public class TablaCellRender extends DefaultTableCellRenderer
{
	private Color backColor1 = null;
	private Color backColor2 = null;
	private Color backColor3 = null;
	private Color foreColor1 = null;
	private Color foreColor2 = null;
	
	public ModeloTablaPropiedades modelo;
	public TablaPropiedades tabla;
	
	public TablaCellRender( ModeloTablaPropiedades nuevoModelo, TablaPropiedades nuevaTabla )
	{
		// This table is never shown; it only supplies the default header, background and selection
		// colors.
		JTable jTable = new JTable();
		backColor1 = jTable.getTableHeader().getBackground();
		backColor2 = jTable.getBackground();
		backColor3 = jTable.getSelectionBackground();
		foreColor1 = jTable.getForeground();
		foreColor2 = jTable.getSelectionForeground();
		
		modelo = nuevoModelo;
		tabla = nuevaTabla;
	}
	
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column )
	{
		try
		{
			// The row comes from the table's own data, not from the value argument, so tabla must
			// be set.
			Propiedad propiedad = tabla.datosTabla.getDatosFila( row );
			
			if( value == null )
			{
				value="";
			}

			if( propiedad.objeto == null )
			{
				JLabel renderedLabel = (JLabel) super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

				// Five pixels on each side, matching the editor margin in CampoTexto.
				renderedLabel.setBorder(new EmptyBorder(0, 5, 0, 5));
				renderedLabel.setIcon(null);

				renderedLabel.setForeground( foreColor1 );
				renderedLabel.setBackground( backColor1 );

				renderedLabel.setFont( renderedLabel.getFont().deriveFont( Font.BOLD ) );

				return renderedLabel;
			}

			JLabel renderedLabel = (JLabel) super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

			renderedLabel.setBorder(new EmptyBorder(0, 5, 0, 5));
			renderedLabel.setIcon(null);

			if( isSelected )
			{
				renderedLabel.setForeground( foreColor2 );
				renderedLabel.setBackground( backColor3 );
			}
			else
			{
				if( column == 0 )
				{
					renderedLabel.setForeground( foreColor1 );
				}
				else
				{
					renderedLabel.setForeground( Color.gray );
				}

				renderedLabel.setBackground( backColor2 );
			}

			return renderedLabel;
		}
		catch( Exception e )
		{
			return null;
		}
	}

	public void setValue(Object value)
	{
		try
		{
			// Only String values reach the label text; any other value leaves the text as it was.
			if( value instanceof String )
			{
				super.setValue(""+value);
			}
		}
		catch( Exception e )
		{
		}

	}
}
