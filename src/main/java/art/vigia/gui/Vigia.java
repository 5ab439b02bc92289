/*
 * Starts the watchdog window. It builds a frame and a process table from XML resources under
 * datos/ and puts the table in a scroll pane. A ControladorProcesos gets a listener that ignores
 * text notices and queues each process vector to the table through SwingUtilities.invokeLater, so
 * table updates always run on the Swing event thread. The frame is loaded before the controller is
 * started.
 */
package art.vigia.gui;

import art.library.gui.AFrame;
import art.vigia.control.ControladorProcesos;
import art.vigia.gui.Componentes.TablaProcesos;
import art.vigia.gui.Componentes.TablaProcesosEventListener;

import java.awt.BorderLayout;
import java.util.Vector;

import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

/**
 * Start of the watchdog: a window with the process table, fed by ControladorProcesos.
 */
public class Vigia {

  public static void main(String[] args) throws Exception{
    ClassLoader cl = Vigia.class.getClassLoader();
    AFrame frame = new AFrame("vigia", cl.getResource("datos/vigia.xml"));
    final TablaProcesos tabla = new TablaProcesos("procesos", cl.getResource("datos/tablaProcesos.xml"));
    frame.getContentPane().add(new JScrollPane(tabla.instance()), BorderLayout.CENTER);

    ControladorProcesos controlador = new ControladorProcesos();
    controlador.setEventListener(new TablaProcesosEventListener(){
      public void notificar(String texto){}
      public void notificar(final Vector procesos){
        SwingUtilities.invokeLater(new Runnable(){
          public void run(){
            tabla.setDatos(procesos);
          }
        });
      }
    });
    frame.load();
    controlador.start();
  }
}
