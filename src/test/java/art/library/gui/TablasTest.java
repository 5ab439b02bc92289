/*
 * Tests ATable through TablaFilas, a table of Fila rows read from tabla.xml, and also the ATable2
 * and ATable3 filter forms, Filtros.Filtro and the TablaPropiedades property sheet. Mouse and key
 * input goes through the Prueba helpers, which call listeners or dispatchEvent directly, so each
 * assertion can follow its action at once with no event-queue wait. Most tests register
 * tablaListener, which turns each callback into a string in the shared eventos log. The assertions
 * then read its last element or the whole log. Every test builds its own table, and JUnit makes a
 * new instance per test method, so eventos starts empty each time.
 */
package art.library.gui;

import static art.library.gui.Prueba.buscar;
import static art.library.gui.Prueba.recurso;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import art.library.gui.Componentes.TablaPropiedades.Propiedad;
import art.library.gui.Componentes.TablaPropiedades.TablaPropiedades;
import art.library.gui.Componentes.TablaPropiedades.TablaPropiedadesListener;
import art.library.gui.Componentes.Tablas.ATable.TablaListener;
import art.library.gui.Filtros.Filtro;
import art.library.gui.Listeners.ATableFilterListener;
import art.library.gui.Prueba.Fila;
import art.library.gui.Prueba.TablaFilas;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JProgressBar;
import javax.swing.JSlider;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.Test;

public class TablasTest {

    private final Vector eventos = new Vector();

    /**
     * Each callback becomes a string such as "seleccion b" or "eliminar a", built from the Fila's
     * nombre, so a test can check both which event fired and for which row.
     */
    private final TablaListener tablaListener = new TablaListener() {
        public void seleccionDobleClick(Object o) { eventos.add("doble " + nombre(o)); }
        public void seleccion(Object o) { eventos.add("seleccion " + nombre(o)); }
        public void eliminar(Object o, KeyEvent e) { eventos.add("eliminar " + nombre(o)); }
        public void modificacion() { eventos.add("modificacion"); }
        public void visibilidadColumnasCambiada() { eventos.add("columnas"); }
    };

    /**
     * Returns null for a null object, so a callback with no row logs "seleccion null" instead of
     * throwing. The cast means it only works with Fila rows.
     */
    private static String nombre(Object o) {
        return o == null ? null : ((Fila) o).nombre;
    }

    /**
     * Reads column 0 through the JTable, so it gives the view order, e.g. "ba" for rows b then a.
     * nombres below reads the Fila objects instead.
     */
    private static String filas(ATable tabla) {
        String texto = "";
        for (int i = 0; i < tabla.instance().getRowCount(); i++) texto += tabla.instance().getValueAt(i, 0);
        return texto;
    }

    /** T1 and the fixed row count: rows stay sorted by the file's order and never pass table.rows. */
    @Test
    public void T1_filasOrdenadasConTope() throws Exception {
        TablaFilas tabla = new TablaFilas();
        tabla.addTablaListener(tablaListener);
        Fila b = new Fila("b", 20);
        // The expected "ba" comes from the sort that tabla.xml sets for this table, with b
        // (cantidad 20) and a (cantidad 30).
        tabla.setDatos(new Object[] {new Fila("a", 30), b});
        assertEquals("ba", filas(tabla));
        // b is already in the table, so this call adds nothing and the count stays 2.
        tabla.setDatoSiNoRepetido(b);
        assertEquals(2, tabla.instance().getRowCount());
        // Adds n0 to n4 with cantidad 0 to 4. The table is expected to hold at most 3 rows, and
        // the expected survivors are n0, n1 and n4.
        for (int i = 0; i < 5; i++) tabla.setDato(new Fila("n" + i, i));
        assertEquals(3, tabla.instance().getRowCount());
        assertEquals("n0n1n4", filas(tabla));
        // Selects n0 and n4. After n0 is removed, n4 moves from view row 2 to row 1 and should
        // still be selected, and the last event reported is its selection.
        tabla.setSelectedRows(new int[] {0, 2});
        tabla.removeDato(tabla.getDatosFila(0));
        assertEquals("n1n4", filas(tabla));
        assertArrayEquals(new int[] {1}, tabla.getSelectedRows());
        assertEquals("seleccion n4", eventos.lastElement());
        tabla.clear();
        assertEquals(0, tabla.instance().getRowCount());
    }

    /** T1: listener events for selection, double click, Delete and Escape, and cell editing. */
    @Test
    public void T1_eventosYEdicion() throws Exception {
        TablaFilas tabla = new TablaFilas();
        tabla.setDatos(new Object[] {new Fila("a", 1), new Fila("b", 2)});
        // The listener is added after setDatos, so loading the rows logs nothing.
        tabla.addTablaListener(tablaListener);
        JTable jTable = tabla.instance();
        // Two rows are selected, and the selection event is expected to name b, the second of
        // them.
        tabla.setSelectedRows(new int[] {0, 1});
        assertEquals("seleccion b", eventos.lastElement());
        // A MOUSE_CLICKED with click count 2 and the button-1 mask. The expected "doble b" names
        // the same row as the selection event.
        Prueba.raton(jTable, MouseEvent.MOUSE_CLICKED, 5, 5, 2, MouseEvent.BUTTON1);
        assertEquals("doble b", eventos.lastElement());
        // The log is cleared first so the Delete output can be compared as a whole list.
        eventos.clear();
        // Delete with two rows selected should give one eliminar per row, in row order.
        Prueba.tecla(jTable, KeyEvent.VK_DELETE);
        assertEquals("[eliminar a, eliminar b]", eventos.toString());
        Prueba.tecla(jTable, KeyEvent.VK_ESCAPE);
        assertEquals(null, tabla.getSelected());
        // Column 1 (cantidad) is read-only, while column 0 accepts the edit below. The edit
        // reaches TablaFilas.setValueAt, which writes nombre.
        assertFalse(jTable.isCellEditable(0, 1));
        jTable.editCellAt(0, 0);
        ((JTextField) jTable.getEditorComponent()).setText("z");
        // Only stopCellEditing commits the text, and the test expects that commit to fire
        // modificacion.
        jTable.getCellEditor().stopCellEditing();
        assertEquals("z", ((Fila) tabla.getDatosFila(0)).nombre);
        assertEquals("modificacion", eventos.lastElement());
    }

    /** T1: widths are fractions, hidden columns take none, the popup shows them, bars and colours. */
    @Test
    public void T1_columnasAnchosBarrasYColores() throws Exception {
        TablaFilas tabla = new TablaFilas();
        tabla.addTablaListener(tablaListener);
        tabla.setDatos(new Object[] {new Fila("a", 40), new Fila("b", 150)});
        // A 400-pixel width gives column 0 a preferred width of 200. Column 2 starts hidden, which
        // shows as a maximum width of 0.
        tabla.resize(400);
        assertEquals(200, tabla.instance().getColumnModel().getColumn(0).getPreferredWidth());
        assertEquals(0, tabla.instance().getColumnModel().getColumn(2).getMaxWidth());
        // Both fields are private, so they are read by reflection: ATable's "tabla" object, and
        // then that object's "popup" menu.
        Object modelo = Prueba.campo(ATable.class, "tabla").get(tabla);
        javax.swing.JPopupMenu popup = (javax.swing.JPopupMenu) Prueba.campo(modelo.getClass(), "popup").get(modelo);
        ((javax.swing.JMenuItem) popup.getComponent(2)).doClick();
        assertTrue(tabla.visibilidadColumnas[2]);
        assertEquals(1000, tabla.instance().getColumnModel().getColumn(2).getMaxWidth());
        assertEquals("columnas", eventos.lastElement());
        JTable jTable = tabla.instance();
        // Row 0 (cantidad 40) is expected to render as a progress bar, and row 1 (cantidad 150) is
        // not.
        assertTrue(jTable.prepareRenderer(jTable.getCellRenderer(0, 1), 0, 1) instanceof JProgressBar);
        assertFalse(jTable.prepareRenderer(jTable.getCellRenderer(1, 1), 1, 1) instanceof JProgressBar);
        assertEquals(new Color(15658734), jTable.prepareRenderer(jTable.getCellRenderer(1, 0), 1, 0).getBackground());
    }

    /** T1: after a column is moved, its header, sorting, editing and width still go with it. */
    @Test
    public void T1_columnaMovidaSigueSiendoLaSuya() throws Exception {
        TablaFilas tabla = new TablaFilas();
        tabla.setDatos(new Object[] {new Fila("a", 30), new Fila("b", 20), new Fila("c", 25)});
        JTable jTable = tabla.instance();
        // After the move, view column 0 shows model column 1 (Cantidad), and view column 1 shows
        // the name.
        jTable.getColumnModel().moveColumn(0, 1);
        javax.swing.table.TableColumn primera = jTable.getColumnModel().getColumn(0);
        assertEquals("Cantidad", ((javax.swing.JLabel) primera.getHeaderRenderer().getTableCellRendererComponent(jTable, null, false, false, -1, 0)).getText());
        javax.swing.table.JTableHeader cabecera = jTable.getTableHeader();
        // Press and release at the same x = 10 count as a click on the Cantidad header. The
        // expected order "acb" is cantidad 30, 25, 20, which is descending.
        Prueba.raton(cabecera, MouseEvent.MOUSE_PRESSED, 10, 5, 1, MouseEvent.BUTTON1);
        Prueba.raton(cabecera, MouseEvent.MOUSE_RELEASED, 10, 5, 1, MouseEvent.BUTTON1);
        assertEquals("acb", nombres(tabla));
        // Releasing at x = 100, after pressing at x = 10, is treated as a drag, so the order must
        // not change.
        Prueba.raton(cabecera, MouseEvent.MOUSE_PRESSED, 10, 5, 1, MouseEvent.BUTTON1);
        Prueba.raton(cabecera, MouseEvent.MOUSE_RELEASED, 100, 5, 1, MouseEvent.BUTTON1);
        assertEquals("acb", nombres(tabla));
        // Editability follows the model column, so the name is now editable at view index 1 and
        // not at 0.
        assertTrue(jTable.isCellEditable(0, 1));
        assertFalse(jTable.isCellEditable(0, 0));
        ((Fila) tabla.getDatosFila(0)).nombre = "<nuevo>";
        jTable.changeSelection(0, 1, false, false);
        Prueba.tecla(jTable, KeyEvent.VK_X, 'x');
        assertEquals("", ((Fila) tabla.getDatosFila(0)).nombre);
        // The width also follows the model column: the name column keeps 200 pixels at its new
        // view index 1.
        tabla.resize(400);
        assertEquals(200, jTable.getColumnModel().getColumn(1).getPreferredWidth());
    }

    /**
     * Reads nombre from the Fila objects in row order, as opposed to filas, which reads the values
     * the view shows.
     */
    private static String nombres(ATable tabla) {
        String texto = "";
        for (int i = 0; i < tabla.instance().getRowCount(); i++) texto += ((Fila) tabla.getDatosFila(i)).nombre;
        return texto;
    }

    /** T2: ATable2's form gives one Filtro per ';' token; Clear empties it; the slider caps rows. */
    @Test
    public void T2_ATable2FiltraPorTokens() throws Exception {
        final Vector filtros = new Vector();
        // Each Vector that aplicarFiltro passes to the listener is kept, so the last one can be
        // inspected.
        ATable2 tabla = new ATable2("filas", recurso("tabla.xml"));
        tabla.addFilterListener(new ATableFilterListener() {
            public void nuevoFiltro(Vector v) { filtros.add(v); }
        });
        // " ab ; CD ;;" is expected to give the trimmed tokens "ab" and "CD", with the empty
        // tokens dropped. A third Filtro, with columna 2, follows them in the Vector.
        tabla.tabla1.setValue("Nombre", " ab ; CD ;;");
        tabla.aplicarFiltro();
        Vector v = (Vector) filtros.lastElement();
        assertEquals(0, ((ATable2.Filtro) v.elementAt(1)).columna);
        assertEquals(2, ((ATable2.Filtro) v.elementAt(2)).columna);
        ATable2.Filtro ab = (ATable2.Filtro) v.elementAt(0);
        assertEquals("ab", ab.valor);
        assertEquals("nombre", ab.campo);
        assertEquals("CD", ((ATable2.Filtro) v.elementAt(1)).valor);
        // The match ignores case and looks for the token anywhere in the value: "xxABxx" contains
        // "ab", and "nombre" does not.
        assertTrue(ab.pasaElFiltro("xxABxx"));
        assertFalse(ab.pasaElFiltro("nombre"));
        // limpiarFiltro should empty the text fields and set Activa back to true, even though
        // Activa was false just before.
        tabla.tabla1.setValue("Activa", false);
        tabla.limpiarFiltro();
        assertEquals("", tabla.tabla1.getValue("Nombre"));
        assertTrue(tabla.tabla1.getBooleanValue("Activa"));
        assertEquals("", tabla.tabla1.getValue("Cantidad"));

        // The slider is looked up only once the frame is packed, queued Swing events have run
        // (invokeAndWait) and the layout is validated. If no slider is found, buscar throws.
        JFrame marco = new JFrame();
        marco.add(tabla);
        tabla.slider(true);
        marco.pack();
        javax.swing.SwingUtilities.invokeAndWait(new Runnable() { public void run() {} });
        marco.validate();
        buscar(tabla, JSlider.class, 0).setValue(5);
        assertEquals(5, tabla.numeroFilas);
        marco.dispose();
    }

    /** T2: ATable3 does the same; cleared, the text row gives no Filtro. */
    @Test
    public void T2_ATable3FiltraPorTokens() throws Exception {
        final Vector filtros = new Vector();
        ATable3 tabla = new ATable3("filas", recurso("tabla.xml"));
        tabla.addFilterListener(new ATableFilterListener() {
            public void nuevoFiltro(Vector v) { filtros.add(v); }
        });
        // Same check on ATable3: "plo" matches inside "Explorer", ignoring case, and does not
        // match "Notepad".
        tabla.tabla1.setValue("Nombre", "plo");
        tabla.aplicarFiltro();
        ATable3.Filtro plo = (ATable3.Filtro) ((Vector) filtros.lastElement()).elementAt(0);
        assertTrue(plo.pasaElFiltro("Explorer"));
        assertFalse(plo.pasaElFiltro("Notepad"));
        tabla.limpiarFiltro();
        // After clearing, every Filtro left must have columna 2, so the emptied Nombre row
        // produces none.
        tabla.aplicarFiltro();
        for (Object filtro : (Vector) filtros.lastElement()) assertEquals(2, ((ATable3.Filtro) filtro).columna);
    }

    /** T3: Filtros.Filtro matches any ';' token, ignoring case; a value already rejected stays so. */
    @Test
    public void T3_filtroBaseComparaTokens() {
        // A subclass that keeps each value for which comparar returns true with the filter's
        // nombre. It exercises comparar without ATable.
        Filtro filtro = new Filtro() {
            public Vector aplicarFiltro(Vector valores) {
                Vector salida = new Vector();
                for (Object valor : valores) if (comparar(true, nombre, valor)) salida.add(valor);
                return salida;
            }
        };
        // With "ab; CD ;;", "xcdy" passes on "cd", "ABc" passes on "ab" ignoring case, and "zzz"
        // is dropped.
        filtro.nombre = "ab; CD ;;";
        Vector valores = new Vector();
        valores.add("xcdy");
        valores.add("zzz");
        valores.add("ABc");
        assertEquals("[xcdy, ABc]", filtro.aplicarFiltro(valores).toString());
        // A name made only of blank tokens lets all three values through.
        filtro.nombre = " ; ";
        assertEquals(3, filtro.aplicarFiltro(valores).size());
        // The plain Filtro is expected to return the same Vector it was given, and clonar to
        // return the same object.
        Filtro base = new Filtro();
        assertSame(valores, base.aplicarFiltro(valores));
        assertSame(base, base.clonar());
        // With false as its first argument, comparar rejects the value even when it equals the
        // token.
        assertFalse(new Filtro() {
            boolean probar() { return comparar(false, "x", "x"); }
        }.probar());
    }

    /** T4: property sheet rows, bold sections, selection, and an edit stored in its Propiedad. */
    @Test
    public void T4_hojaDePropiedadesGuardaLaEdicion() {
        final Vector eventos = new Vector();
        TablaPropiedades hoja = new TablaPropiedades("Campo", "Valor");
        hoja.addTablaListener(new TablaPropiedadesListener() {
            public void seleccionDobleClick(Object o) {}
            public void seleccion(Object o) { eventos.add("seleccion " + ((Propiedad) o).campo); }
            public void eliminar(Object o, KeyEvent e) {}
            public void modificacion() { eventos.add("modificacion"); }
            public void visibilidadColumnasCambiada() {}
        });
        // A Propiedad with an empty value is the section row, which is expected to render in bold.
        Propiedad seccion = new Propiedad("General", "");
        Propiedad nombre = new Propiedad("Nombre", "viejo", new Object());
        hoja.setDatos(seccion);
        hoja.setDatos(nombre);
        // Adding nombre selects it. Its selection event is the one before last, since another
        // event is logged after it.
        assertEquals("seleccion Nombre", eventos.elementAt(eventos.size() - 2));
        JTable jTable = hoja.instance();
        assertTrue(jTable.prepareRenderer(jTable.getCellRenderer(0, 0), 0, 0).getFont().isBold());
        assertFalse(jTable.prepareRenderer(jTable.getCellRenderer(1, 0), 1, 0).getFont().isBold());
        // The sheet refuses edits until setEditable(true). Even then, column 0 (the field names)
        // stays read-only.
        assertFalse(jTable.editCellAt(1, 1));
        hoja.setEditable(true);
        assertFalse(jTable.isCellEditable(1, 0));
        jTable.editCellAt(1, 1);
        ((JTextField) jTable.getEditorComponent()).setText("nuevo");
        // Committing the edit writes the text into the Propiedad's valor and fires modificacion.
        jTable.getCellEditor().stopCellEditing();
        assertEquals("nuevo", nombre.valor);
        assertEquals("modificacion", eventos.lastElement());
        // With both rows selected, removing the section row should leave only nombre selected.
        jTable.setRowSelectionInterval(0, 1);
        hoja.removeDatos(seccion);
        assertArrayEquals(new Object[] {nombre}, hoja.getSelecteds());
    }
}
