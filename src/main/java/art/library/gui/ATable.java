package art.library.gui;

import art.library.gui.Componentes.Tablas.ATable.Tabla;
import art.library.gui.Componentes.Tablas.ATable.TablaCellRender;
import art.library.gui.Componentes.Tablas.ATable.TablaListener;
import art.library.io.ATokenReader;
import art.library.utils.resources.Resources;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.net.URL;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.TableColumnModelEvent;
import javax.swing.event.TableColumnModelListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;

/*** Tabla.
  *
  */
public class ATable extends JPanel {

    public static final byte FILTER_TYPE_STRING = 0;
    public static final byte FILTER_TYPE_BOOLEAN = 1;
    public static final byte FILTER_TYPE_MASK = 2;

    // Textos
    public String TXT_FILTRO = "FILTER";
    public String TXT_APLICAR = "Apply";
    public String TXT_CLEAR = "Clear";
    public String TXT_CIERTO  = "True";
    public String TXT_FALSO  = "False";

    // Nombre de los icono para el filtro
    public String siconoasc = "";
    public String siconodesc = "";
    public String siconoVerFiltro = "";
    public String siconoOcultarFiltro = "";
    public String siconoclear = "";
    public String siconoaceptar = "";

    // Iconos para el filtro
    public ImageIcon iconoasc = Resources.getResourceImageIcon("datos/iconos/ordenasc.gif");
    public ImageIcon iconodesc = Resources.getResourceImageIcon("datos/iconos/ordendesc.gif");
    public ImageIcon iconoVerFiltro = null;
    public ImageIcon iconoOcultarFiltro = null;
    public ImageIcon iconoclear = null;
    public ImageIcon iconoaceptar = null;

    // División del panel del filtro
    public int filterDividerLocation = 125;

    // Tamaño de la caja del filtro
    public int filterWidth = 250;

    // Nombre del panel
    public String nombre;

    // Información de la tabla
    public Vector datos = new Vector();
    public TablaListener tablaListener;
    public boolean editable = false;
    public String[] nombreColumnas;
    public String[] nombreColumnasDatabase;
    public String[] toolTipTextColumnas;
    public boolean[] isCellEditable;
    public boolean[] visibilidadColumnas;
    public float[] widths;
    public int[] maxWidths;
    public int[] minWidths;
    public int[] preferredWidths;
    public byte[] filterTypes;
    public String[] filterMasks;
    public int[] tipoRender;
    public int indiceOrdenacion = 0;
    public int numeroFilas = 0;
    public int numeroFilasMin = 0;
    public int numeroFilasMax = 0;
    private boolean ordenAscendente = false;


    // Propiedades de la tabla
    public int rowHeight = 19;
    public Dimension intercellSpacing = new Dimension(0, 1);
    public boolean rowSelectionAllowed = true;
    public boolean autoCreateColumnsFromModel = true;
    public boolean showHorizontalLines = true;
    public boolean showGrid = true;
    public boolean showVerticalLines = false;
    public int selectionMode = ListSelectionModel.MULTIPLE_INTERVAL_SELECTION;

    // Colores listar
    public Color backColorListar1;
    public Color backColorListar2;
    public Color backColorSeleccion;
    public Color backColorDisabled;
    public Color foreColorListar1;
    public Color foreColorListar2;
    public Color foreColorSeleccion;
    public Color foreColorDisabled;

    protected Tabla tabla;
    protected URL fichero;

    public ATable(String nombre, URL fichero) throws Exception {
        inicializar(nombre, fichero);
    }

    /**
      * Cambia el modo de selección de la tabla
      *
      * @param modo Modo de selección
      */
    public void setSelectionMode(int modo) {
        selectionMode = modo;
        // Requires the table to exist, so this cannot run before construction finishes.
        tabla.jTable.setSelectionMode(selectionMode);
    }

    /**
      * Inicializa la tabla de esta clase
      *
      * @param nombre Nombre de la tabla
      * @param fichero Fichero de propiedades
      */
    private void inicializar(String nombre, URL fichero) throws Exception {
        // Recuperación de la información de los colores
        JTable jTable = new JTable();
        backColorListar1 = jTable.getBackground();
        backColorListar2 = jTable.getBackground();
        backColorSeleccion = jTable.getSelectionBackground();
        foreColorListar1 = jTable.getForeground();
        foreColorListar2 = jTable.getForeground();
        foreColorSeleccion = jTable.getSelectionForeground();

        // Asignación del fichero
        this.fichero = fichero;

        // Asignación del nombre
        this.nombre = nombre;

        // Carga las propiedades
        load();

        // Creación de la tabla
        tabla = new Tabla(this);

        // Añade el listener para el componente
        tabla.instance().addComponentListener(new ComponentAdapter() {
            @Override
            public void componentResized(ComponentEvent evt) {
                // Column widths depend on the panel width, so they are worked out again on every
                // resize.
                resize(instance().getWidth());
            }
        });

        // Añade el listener para el cambio de la model de datos de la tabla
        tabla.instance().getModel().addTableModelListener(new TableModelListener() {
            public void tableChanged(TableModelEvent e) {
            }
        });

        // Añade el listener para el cambio de las columnas de la tabla
        tabla.instance().getColumnModel().addColumnModelListener(new TableColumnModelListener() {
            public void columnMarginChanged(ChangeEvent e) {
            }
            public void columnSelectionChanged(ListSelectionEvent e) {
            }
            public void columnRemoved(TableColumnModelEvent e) {
            }
            public void columnAdded(TableColumnModelEvent e) {
            }
            public void columnMoved(TableColumnModelEvent e) {
                int indice1 = e.getFromIndex();
                int indice2 = e.getToIndex();

                // Moving a column to where it already is changes nothing, so the per-column arrays
                // are left untouched.
                if (indice1 == indice2) {
                    return;       
                }

                // Intercambio de los datos
                String nombre = nombreColumnas[indice1];
                String nombreDatabase = nombreColumnasDatabase[indice1];
                String toolTip = toolTipTextColumnas[indice1];
                boolean editable = isCellEditable[indice1];
                boolean visible = visibilidadColumnas[indice1];
                float width = widths[indice1];
                int render = tipoRender[indice1];
                int maxWidth = maxWidths[indice1];
                int minWidth = minWidths[indice1];
                int preferredWidth = preferredWidths[indice1];
                byte filtertype = filterTypes[indice1];
                String filtermask = filterMasks[indice1];

                // Intercambio de la información
                nombreColumnas[indice1] = nombreColumnas[indice2];
                nombreColumnasDatabase[indice1] = nombreColumnasDatabase[indice2];
                filterTypes[indice1] = filterTypes[indice2];
                filterMasks[indice1] = filterMasks[indice2];
                toolTipTextColumnas[indice1] = toolTipTextColumnas[indice2];
                isCellEditable[indice1] = isCellEditable[indice2];
                visibilidadColumnas[indice1] = visibilidadColumnas[indice2];
                widths[indice1] = widths[indice2];
                tipoRender[indice1] = tipoRender[indice2];
                maxWidths[indice1] = maxWidths[indice2];
                minWidths[indice1] = minWidths[indice2];
                preferredWidths[indice1] = preferredWidths[indice2];

                // Intercambio de la información
                nombreColumnas[indice2] = nombre;
                nombreColumnasDatabase[indice2] = nombreDatabase;
                filterTypes[indice2] = filtertype;
                filterMasks[indice2] = filtermask;
                toolTipTextColumnas[indice2] = toolTip;
                isCellEditable[indice2] = editable;
                visibilidadColumnas[indice2] = visible;
                widths[indice2] = width;
                tipoRender[indice2] = render;
                maxWidths[indice2] = maxWidth;
                minWidths[indice2] = minWidth;
                preferredWidths[indice2] = preferredWidth;
            }
        });
    }

    /**
      * Devuelve el Renderer por defecto de la tabla
      */
    public TablaCellRender getDefaultTableCellRenderer() {
        return tabla.renderTabla;
    }

    /**
      * Devuelve los datos de una fila
      *
      * @param numeroFila Número de fila
      */
    public Object getDatosFila(int numeroFila) {
        return tabla.getDatosFila(numeroFila);
    }

    /**
      * Devuelve la tabla de esta clase
      */
    public JTable instance() {
        return tabla.instance();
    }

    /**
      * Cambia el listener de esta clase
      *
      * @param tablaListener Manejador de los eventos de esta tabla
      */
    public void addTablaListener(TablaListener tablaListener) {
        this.tablaListener = tablaListener;
    }

    /**
      * Redimensiona las columnas de la tabla
      *
      * @param width Ancho del Panel
      */
    public void resize(int width) {
        // Walks every configured column by index. columnMoved keeps the arrays in the order shown,
        // so each entry applies to the column shown at that place.
        for (int i = 0; i < widths.length; i++) {
            TableColumn tableColumn = tabla.instance().getColumnModel().getColumn(i);
            
            // A hidden column is kept in the column model but squeezed to zero. Setting the
            // minimum and maximum to zero as well stops the user from dragging it open again.
            if (!visibilidadColumnas[i]) {
                tableColumn.setPreferredWidth(0);
                tableColumn.setMinWidth(0);
                tableColumn.setMaxWidth(0);
            } else {
                // widths holds fractions of the panel width, not pixels. For example, a width of
                // 0.25 on an 800-pixel panel gives a preferred width of 200. The result is stored
                // back, so preferredWidths always reflects the last resize.
                preferredWidths[i] = (int)(width * widths[i]);
                tableColumn.setPreferredWidth(preferredWidths[i]);
                tableColumn.setMinWidth(minWidths[i]);
                tableColumn.setMaxWidth(maxWidths[i]);
            }
        }
    }

    /**
      * Pone datos nuevos en la tabla
      *
      * @param datos Datos a mostrar en la tabla
      */
    public void setDatos(Vector datos) {
        // The vector is kept as given, not copied, so later changes by the caller show in the
        // table after the next repintar.
        this.datos = datos;

        repintar();
    }

    /**
      * Pone datos nuevos en la tabla
      *
      * @param datos Datos a mostrar en la tabla
      */
    public void setDatos(Object[] datos) {
        // Copies the array into a new vector, so later changes to the array do not affect the
        // table.
        Vector resultado = new Vector();
            for (int i = 0; i < datos.length; i++) {
                resultado.add(datos[i]);
            }
        setDatos(resultado);
    }

    /**
      * Añade un nuevo registro a la tabla
      *
      * @param dato Dato a añadir a la tabla
      */
    public void setDato(Object dato) {
        // The listener is detached while rows are added and the selection is rebuilt, so the
        // intermediate clearSelection does not reach it as a user selection change. It is restored
        // before setSelectedObjects, so that call can notify it.
        TablaListener tablaListener = this.tablaListener;
        this.tablaListener = null;
        
        // Salva los objetos seleccionados
        Object seleccionados[] = tabla.getSelecteds();

        // Si están en modo fijo
        if (numeroFilas > 0 && datos.size() >= numeroFilas) {
            datos.removeElementAt(datos.size()-1);
        }
        
        datos.add(dato);

        tabla.reordenar();
        tabla.clearSelection();
        this.tablaListener = tablaListener;

        // Restaura los datos seleccionados
        tabla.setSelectedObjects(seleccionados);
        
        repintar();
    }
    /**
      * Añade un nuevo registro a la tabla
      *
      * @param dato Dato a añadir a la tabla
      */
    public void setDatoSiNoRepetido(Object dato) {
        // Repetition is tested by reference (==), not equals, so an equal but distinct object is
        // still added.
        for (int i = 0; i < datos.size(); i++) {
            Object objeto = datos.elementAt(i);
            if (objeto == dato) {
                return;
            }
        }

        setDato(dato);
    }

    /**
      * Devuelve la fila seleccionada
      */
    public Object getSelected() {
        return tabla.getSelected();
    }

    /**
      * Devuelve las filas seleccionadas
      */
    public Object[] getSelecteds() {
        return tabla.getSelecteds();
    }

    /**
      * Devuelve la fila seleccionada
      */
    public int getSelectedRow() {
        return tabla.getSelectedRow();
    }

    /**
      * Devuelve los índices de las filas seleccionadas
      */
    public int[] getSelectedRows() {
        return tabla.getSelectedRows();
    }

    /**
      * Cambia la selección de fila
      */
    public void setSelectedRow(int row) {
        tabla.setSelectedRow(row);
    }

    /**
      * Cambia la selección de fila
      */
    public void setSelectedRows(int[] rows) {
        tabla.setSelectedRows(rows);
    }

    /**
      * Cambia fila seleccionada por su valor
      * @column es el indice de la columna donde buacar el valor de la fila
      * @value es el valor del elemento que deseas seleccionar
      */
    public void setSelectedValue(int column, Object value) {
        TableModel tableModel = tabla.instance().getModel();

        for (int i = 0; i < tableModel.getRowCount(); i++) {
            // getValueAt must not return null for any row of that column, or equals will throw.
            // Only the first match is selected, and nothing changes if no row matches.
            if (tableModel.getValueAt(i, column).equals(value)) {
                setSelectedRow(i);
                return;
            }
        }
    }

    /**
      * Borra un registro de la tabla
      *
      * @param objeto Registro a borrar de la tabla
      */
    public void removeDato(Object objeto) {
        // The removed row leaves the selection and the rows below it move up, so the selection
        // keeps only the rows that were selected and are still there.
        int fila = datos.indexOf(objeto);
        datos.remove(objeto);
        if (fila >= 0) tabla.instance().getSelectionModel().removeIndexInterval(fila, fila);

        repintar();
        
        // Expects a listener to have been set with addTablaListener, since it is called without a
        // check.
        tablaListener.seleccion(tabla.getSelected());
    }

    /**
      * Borra todos los registros de la tabla
      */
    public void removeDatos() {
        // Both removeDatos and clear drop every row and the selection. The datos vector is emptied
        // in place, so a vector passed to setDatos is emptied too.
        datos.removeAllElements();

        clearSelection();

        repintar();
    }

    /**
      * Borra todos los registros de la tabla
      */
    public void clear() {
        datos.removeAllElements();

        clearSelection();

        repintar();
    }
    
    
    /**
      * Borra la seleccion
      */
    public void clearSelection() {
        tabla.clearSelection();
    }

    /**
      * Repinta la tabla
      */
    public void repintar() {
        // Reordering comes before revalidate and repaint so the rows are drawn already sorted.
        tabla.reordenar();
        tabla.instance().revalidate();
        tabla.instance().repaint();
    }

    /**
      * Devuelve el orden ascendente o descendente 
      */
    public boolean getOrdenAscendente() {
        return ordenAscendente;
    }

    /**
      * Cambia el orden de los datos de la tabla
      */
    public void setOrdenAscendente(boolean ordenAscendente) {
        this.ordenAscendente = ordenAscendente;
    }

    /**
      * Cambia los datos de la columan
      */
    public void setValueAt(Object valor,int fila,int columna){ }

    /**
      * Devuelve los datos de una objeto de una columna
      */
    public Object getDatosColumna(Object objeto, int numeroColumna) {
        return null;
    }

    /**
     * Compara dos registros de datos
     */
    public int comparar(Object objeto1, Object objeto2) {
        return 0;
    }

    /**
     * Prepara la etiqueta de la celda con su borde y sin icono
     */
    public Component getTableCellRendererComponent(JLabel renderedLabel, JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        // Adds a five-pixel inner margin on the left and right and removes any icon left on the
        // shared label from an earlier cell.
        renderedLabel.setBorder(new EmptyBorder(0, 5, 0, 5));
		renderedLabel.setIcon(null);

        return renderedLabel;
    }

    /**
      * Compara dos datos del tipo float
      */
    public int compara(float valor1, float valor2) {
        if (valor1 < valor2)
            return -1;
        else if (valor1 > valor2)
            return +1;
        else
            return 0;
    }

    /**
      * Compara dos datos del tipo double
      */
    public int compara(double valor1, double valor2) {
        if (valor1 < valor2)
            return -1;
        else if (valor1 > valor2)
            return +1;
        else
            return 0;
    }

    /**
      * Compara dos datos del tipo long
      */
    public int compara(long valor1, long valor2) {
        if (valor1 < valor2)
            return -1;
        else if (valor1 > valor2)
            return +1;
        else
            return 0;
    }

    /**
      * Compara dos datos del tipo int
      */
    public int compara(int valor1, int valor2) {
        if (valor1 < valor2)
            return -1;
        else if (valor1 > valor2)
            return +1;
        else
            return 0;
    }

    /**
      * Compara dos datos del tipo boolean
      */
    public int compara(boolean valor1, boolean valor2) {
        // true sorts after false.
        if (valor1 && !valor2)
            return +1;
        else if (!valor1 && valor2)
            return -1;
        else
            return 0;
    }

    /**
      * Compara dos datos del tipo String
      */
    public int compara(String valor1, String valor2) {
        // Ignores case, and throws if valor1 is null.
        return valor1.compareToIgnoreCase(valor2);
    }

    private void save() throws Exception {
    }
    /**
     * Carga las propiedades de las columnas del fichero de propiedades
     */
    private void load() throws Exception {
        // Reads the table properties. Only table.name and table.columns.total are required; if
        // either fails the exception escapes and the constructor fails. Each other key is optional
        // and keeps its field default when missing or unreadable.
        ATokenReader reader = new ATokenReader(fichero);

        // Las columnas de esta Tabla
        nombre = reader.sval("table.name");

        try { editable = reader.nval("table.editable") == 1.0; } catch (Exception e) { }
        try { indiceOrdenacion = (int)reader.nval("table.order"); } catch (Exception e) { }
        try { ordenAscendente = (int)reader.nval("table.ascendent") == 1; } catch (Exception e) { }
        try { numeroFilas = (int)reader.nval("table.rows"); } catch (Exception e) { }
        // When minrows or maxrows is missing it takes numeroFilas, so table.rows must be read
        // first.
        try { numeroFilasMin = (int)reader.nval("table.minrows"); } catch (Exception ex) { numeroFilasMin = numeroFilas; }
        try { numeroFilasMax = (int)reader.nval("table.maxrows"); } catch (Exception ex) { numeroFilasMax = numeroFilas; }

        // Numero de columnas
        int total = (int)reader.nval("table.columns.total");

        // Dimensiona variables
        nombreColumnas = new String[total];
        nombreColumnasDatabase = new String[total];
        toolTipTextColumnas = new String[total];
        isCellEditable = new boolean[total];
        visibilidadColumnas = new boolean[total];
        widths = new float[total];
        maxWidths = new int[total];
        minWidths = new int[total];
        preferredWidths = new int[total];
        tipoRender = new int[total];
        filterTypes = new byte[total];
        filterMasks = new String[total];

        // A missing per-column key leaves the Java default: null for texts, false for editable and
        // visible, and 0 for widths. A column without a visible key is therefore hidden.
        for (int i = 0; i < total; i++) {
            try { nombreColumnas[i] = reader.sval("table.columns.column.name", i); } catch (Exception e) { }
            try { nombreColumnasDatabase[i] = reader.sval("table.columns.column.database", i); } catch (Exception e) { }
            try { toolTipTextColumnas[i] = reader.sval("table.columns.column.tooltip", i); } catch (Exception e) { }
            try { isCellEditable[i] = (int)reader.nval("table.columns.column.editable", i) == 1; } catch (Exception e) { }
            try { visibilidadColumnas[i] = (int)reader.nval("table.columns.column.visible", i) == 1; } catch (Exception e) { }
            try { widths[i] = (float)reader.nval("table.columns.column.width", i); } catch (Exception e) { }
            try { maxWidths[i] = (int)reader.nval("table.columns.column.maxwidth", i); } catch (Exception e) { }
            try { minWidths[i] = (int)reader.nval("table.columns.column.minwidth", i); } catch (Exception e) { }
            try { tipoRender[i] = (int)reader.nval("table.columns.column.type", i); } catch (Exception e) { tipoRender[i] = 0; }
            // preferredWidths starts at zero and is only filled in by resize.
            try { preferredWidths[i] = 0; } catch (Exception e) { }
            // Expected to be one of the FILTER_TYPE constants.
            try { filterTypes[i] = (byte)(int)reader.nval("table.columns.column.filtertype", i); } catch (Exception e) { }
            try { filterMasks[i] = reader.sval("table.columns.column.filtermask", i); } catch (Exception e) { }
        }

        // Las propiedades de color del listado
        try { foreColorListar1 = new Color((int)reader.nval("table.colors.foreground1")); } catch (Exception e) { }
        try { foreColorListar2 = new Color((int)reader.nval("table.colors.foreground2")); } catch (Exception e) { }
        try { foreColorSeleccion = new Color((int)reader.nval("table.colors.foreground3")); } catch (Exception e) { }
        try { foreColorDisabled = new Color((int)reader.nval("table.colors.foreground4")); } catch (Exception e) { }
        try { backColorListar1 = new Color((int)reader.nval("table.colors.background1")); } catch (Exception e) { }
        try { backColorListar2 = new Color((int)reader.nval("table.colors.background2")); } catch (Exception e) { }
        try { backColorSeleccion = new Color((int)reader.nval("table.colors.background3")); } catch (Exception e) { }
        try { backColorDisabled = new Color((int)reader.nval("table.colors.background4")); } catch (Exception e) { }

        // Propiedades de la tabla
        try { rowHeight = (int)reader.nval("table.rowHeight"); } catch (Exception e) { }
        try { rowSelectionAllowed = (int)reader.nval("table.rowSelectionAllowed") == 1; } catch (Exception e) { }
        try { autoCreateColumnsFromModel = (int)reader.nval("table.autoCreateColumnsFromModel") == 1; } catch (Exception e) { }
        try { showHorizontalLines = (int)reader.nval("table.showHorizontalLines") == 1; } catch (Exception e) { }
        try { showGrid = (int)reader.nval("table.showGrid") == 1; } catch (Exception e) { }
        try { showVerticalLines = (int)reader.nval("table.showVerticalLines") == 1; } catch (Exception e) { }
        try { selectionMode = (int)reader.nval("table.selectionMode"); } catch (Exception e) { }
        try { filterDividerLocation = (int)reader.nval("table.filterDividerLocation"); } catch (Exception e) { }
        try { filterWidth = (int)reader.nval("table.filterWidth"); } catch (Exception e) { }

        // Traducción de los textos
        try { TXT_FILTRO = reader.sval("table.text.filter"); } catch (Exception e) { }
        try { TXT_APLICAR = reader.sval("table.text.apply"); } catch (Exception e) { }
        try { TXT_CLEAR = reader.sval("table.text.clear"); } catch (Exception e) { }
        try { TXT_CIERTO = reader.sval("table.text.true"); } catch (Exception e) { }
        try { TXT_FALSO = reader.sval("table.text.false"); } catch (Exception e) { }

        // Nombre de los iconos
        try { siconoasc = reader.sval("table.icons.ascendent"); } catch (Exception e) { }
        try { siconodesc = reader.sval("table.icons.descendent"); } catch (Exception e) { }
        try { siconoVerFiltro = reader.sval("table.icons.showfilter"); } catch (Exception e) { }
        try { siconoOcultarFiltro = reader.sval("table.icons.hidefilter"); } catch (Exception e) { }
        try { siconoclear = reader.sval("table.icons.clear"); } catch (Exception e) { }
        try { siconoaceptar = reader.sval("table.icons.apply"); } catch (Exception e) { }

        // Iconos para el filtro
        try { iconoasc = Resources.getResourceImageIcon(siconoasc); } catch (Exception e) { }
        try { iconodesc = Resources.getResourceImageIcon(siconodesc); } catch (Exception e) { }
        try { iconoVerFiltro = Resources.getResourceImageIcon(siconoVerFiltro); } catch (Exception e) { }
        try { iconoOcultarFiltro = Resources.getResourceImageIcon(siconoOcultarFiltro); } catch (Exception e) { }
        try { iconoclear = Resources.getResourceImageIcon(siconoclear); } catch (Exception e) { }
        try { iconoaceptar = Resources.getResourceImageIcon(siconoaceptar); } catch (Exception e) { }
    }

    private int getValor(boolean valor) {
        if (valor) {
            return 1;
        }
        return 0;
    }


}
