/*
 * Checks the process monitor in three ways. Its window must list this machine's processes, and a
 * header click must sort the process table numerically, with a second click reversing the order.
 * The controller must also turn text lines in the outside program's list format into batches of
 * Proceso records handed to its listener. The controller tests replace its private process and
 * reader fields by reflection before starting its thread, so it parses the given text instead of
 * real output, and its results arrive on that thread in a Vector that the test polls.
 */
package art.vigia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import art.library.gui.AFrame;
import art.library.gui.Prueba;
import art.vigia.control.ControladorProcesos;
import art.vigia.control.Proceso;
import art.vigia.gui.Vigia;
import art.vigia.gui.Componentes.TablaProcesos;
import art.vigia.gui.Componentes.TablaProcesosEventListener;

import java.awt.Frame;
import java.awt.event.MouseEvent;
import java.io.BufferedReader;
import java.io.StringReader;
import java.util.Vector;

import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.JTableHeader;

import org.junit.Test;

public class VigiaTest {

  /**
   * Kept as text because the table's pid column is compared with equals against it.
   */
  private static final String PID = "" + ProcessHandle.current().pid();

  /** V1: the program's window lists this machine's processes, this JVM among them. */
  @Test
  public void V1_laVentanaMuestraLosProcesosDeLaMaquina() throws Exception {
    Vigia.main(new String[0]);
    JTable tabla = null;
    for (Frame frame : Frame.getFrames())
      if (frame instanceof AFrame && "vigia".equals(frame.getName())) {
        // The window's content pane holds a scroll pane whose view is the process table; if no
        // frame named vigia exists, tabla stays null and the next assertion throws.
        tabla = (JTable) ((JScrollPane) ((AFrame) frame).getContentPane().getComponent(0)).getViewport().getView();
        assertEquals(javax.swing.JFrame.EXIT_ON_CLOSE, ((AFrame) frame).getDefaultCloseOperation());
      }
    assertTrue(tabla.getParent().isShowing());
    // Polls up to 200 times at 100 ms, about 20 s, since the rows fill in asynchronously; a row
    // counts only when column 0 is java and column 1 equals this JVM's pid.
    for (int intento = 0; intento < 200; intento++, Thread.sleep(100))
      for (int fila = 0; fila < tabla.getModel().getRowCount(); fila++)
        if (PID.equals(tabla.getModel().getValueAt(fila, 1)) && "java".equals(tabla.getModel().getValueAt(fila, 0)))
          return;
    throw new AssertionError("no row for pid " + PID);
  }

  /** V2: a header click sorts on the raw numbers; a second click on it reverses the order. */
  @Test
  public void V2_clicEnLaCabeceraOrdenaYElSegundoInvierte() throws Exception {
    TablaProcesos tabla = new TablaProcesos("procesos", getClass().getClassLoader().getResource("datos/tablaProcesos.xml"));
    tabla.setDatos(new Object[] {proceso("a", 10), proceso("b", 9), proceso("c", 100)});
    JTableHeader cabecera = tabla.instance().getTableHeader();
    // Two pixels inside the pid header of column 1, so both the press and the release land on it.
    int x = cabecera.getHeaderRect(1).x + 2;
    for (int clic = 0; clic < 2; clic++) {
      cabecera.dispatchEvent(new MouseEvent(cabecera, MouseEvent.MOUSE_PRESSED, 0, MouseEvent.BUTTON1_DOWN_MASK, x, 5, 1, false, MouseEvent.BUTTON1));
      cabecera.dispatchEvent(new MouseEvent(cabecera, MouseEvent.MOUSE_RELEASED, 0, 0, x, 5, 1, false, MouseEvent.BUTTON1));
      String orden = "";
      for (int fila = 0; fila < 3; fila++) orden += tabla.instance().getValueAt(fila, 0);
      // Pids 10, 9 and 100 sorted as numbers give b, a, c, whereas sorted as text they would give
      // a, c, b; the second click reverses them to c, a, b.
      assertEquals(clic == 0 ? "bac" : "cab", orden);
    }
  }

  /** V3: rows become Proceso batches: whole names, times in ms, % CPU, header hands them on. */
  @Test
  public void V3_filasDePslistEnLotes() throws Exception {
    // One row between two header lines, with a column-title line that must produce no record.
    Vector lotes = controlador("Process information for PC:\n\n"
        + "Name                 Pid Pri Thd  Hnd  Priv     CPU Time  Elapsed Time\n"
        + "System Idle Process    4   8   2   31  1208  1:02:03.750  2:04:06.999\n"
        + "Process information for PC:\n");
    // Waits up to 5 s for two batches: the first header hands on the empty batch collected before
    // it, and the second header hands on the row.
    for (int intento = 0; intento < 50 && lotes.size() < 2; intento++) Thread.sleep(100);
    assertEquals(0, ((Vector) lotes.elementAt(0)).size());
    Vector lote = (Vector) lotes.elementAt(1);
    assertEquals(1, lote.size());
    Proceso p = (Proceso) lote.elementAt(0);
    // The spaces inside the name stay in the name instead of shifting the numeric columns.
    assertEquals("System Idle Process", p.nombre);
    assertEquals(4, p.pid);
    assertEquals(8, p.prioridad);
    assertEquals(2, p.threads);
    assertEquals(31, p.handles);
    assertEquals(1208, p.memoriaVirtual);
    // 1:02:03.750 must give 3723000 ms, which is 1 h 2 min 3 s with the fraction dropped, and
    // 2:04:06.999 gives 7446000; 3723000 / 7446000 is the 50 % checked below, shown with two
    // decimals as 50.00.
    assertEquals(3723000L, p.tiempoCPU);
    assertEquals(7446000L, p.tiempoEjecucion);
    assertEquals(50.0F, p.porcentageCPU, 0.001F);
    assertEquals("50.00", p.getPorcentageCPU());
  }

  /** V3: after 10 s without a row the outside program is started again (here the stand-in). */
  @Test
  public void V3_diezSegundosSinFilasReiniciaPslist() throws Exception {
    // With no text the reader ends at once; the test passes only when a later batch holds a
    // Proceso for this JVM's pid named java, polling for up to about 20 s.
    Vector lotes = controlador("");
    for (int intento = 0; intento < 200; intento++, Thread.sleep(100))
      for (int i = 0; i < lotes.size(); i++)
        for (Object o : (Vector) lotes.elementAt(i))
          if (PID.equals("" + ((Proceso) o).pid)) {
            assertEquals("java", ((Proceso) o).nombre);
            assertTrue(((Proceso) o).tiempoCPU >= 0);
            return;
          }
    throw new AssertionError("pslist.exe was not started again");
  }

  /** Starts a controller that reads texto as if its pslist.exe had printed it. */
  private Vector controlador(String texto) throws Exception {
    final Vector lotes = new Vector();
    ControladorProcesos controlador = new ControladorProcesos();
    controlador.setEventListener(new TablaProcesosEventListener() {
      public void notificar(String texto) {}
      // Each batch is stored in lotes; Vector's synchronized methods let the test thread poll it
      // while the controller thread adds to it.
      public void notificar(Vector procesos) { lotes.add(procesos); }
    });
    // A real sleep process and a reader over texto go into the private proceso and br fields
    // before start, so the thread reads texto first; sleep must exist on the machine or start
    // throws.
    Prueba.campo(ControladorProcesos.class, "proceso").set(controlador, new ProcessBuilder("sleep", "60").start());
    Prueba.campo(ControladorProcesos.class, "br").set(controlador, new BufferedReader(new StringReader(texto)));
    // Daemon, so a controller still running after the test does not keep the JVM alive.
    controlador.setDaemon(true);
    controlador.start();
    return lotes;
  }

  private static Proceso proceso(String nombre, int pid) {
    Proceso proceso = new Proceso();
    proceso.nombre = nombre;
    proceso.pid = pid;
    return proceso;
  }
}
