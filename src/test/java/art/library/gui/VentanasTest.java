/*
 * Tests the window components: AFrame loading and saving its settings file, ADialogo message
 * dialogs, the folder choosers, ATabbedPane close buttons, AButtonPopup and AProgressBar.
 * ADialogo's dialogs block their caller, so G2 opens them from a second thread. The test thread
 * then finds each dialog with the dialogo helper, reads its labels with textos and presses a
 * button with pulsar. All three helpers walk the component tree with Prueba.buscar. The tests that
 * show a frame need a display, and esperar lets the Swing event queue catch up.
 */
package art.library.gui;

import static art.library.gui.Prueba.buscar;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import art.library.gui.Listeners.ATabbedPaneListener;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JToggleButton;
import javax.swing.SwingUtilities;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class VentanasTest {

    /**
     * Each test gets a new temporary folder, which is deleted after the test.
     */
    @Rule
    public TemporaryFolder carpeta = new TemporaryFolder();

    /**
     * Posts an empty task and waits for it, so every event queued before the call has run on the
     * Swing thread. It must not be called from that thread.
     */
    private static void esperar() throws Exception {
        SwingUtilities.invokeAndWait(new Runnable() { public void run() {} });
    }

    /** G1: the window's look comes from its token file and, saved on each move, comes back from it. */
    @Test
    public void G1_ventanaCargadaYGuardadaEnSuFichero() throws Exception {
        File fichero = carpeta.newFile("ventana.xml");
        // The window file is copied into the temporary folder, so saving rewrites the copy and not
        // the test resource.
        Files.copy(new File(Prueba.recurso("ventana.xml").toURI()).toPath(), fichero.toPath(), StandardCopyOption.REPLACE_EXISTING);
        AFrame ventana = new AFrame("prueba", fichero.toURI().toURL());
        ventana.load();
        assertEquals("Ventana de prueba", ventana.getTitle());
        assertEquals(new java.awt.Rectangle(10, 20, 300, 200), ventana.getBounds());
        assertFalse(ventana.isResizable());
        assertEquals(JFrame.DISPOSE_ON_CLOSE, ventana.getDefaultCloseOperation());
        assertTrue(ventana.isVisible());
        ventana.guardarAutomaticamente(true);
        ventana.setBounds(50, 60, 320, 240);
        // The save is not expected to finish at once. The test polls up to 50 times, 100 ms apart,
        // reloading a new frame from the file until its x becomes 50. It disposes the frame after
        // each load, since loading shows the window.
        AFrame otra = new AFrame("otra", fichero.toURI().toURL());
        for (int intento = 0; intento < 50 && otra.getX() != 50; intento++) {
            Thread.sleep(100);
            esperar();
            otra.load();
            otra.dispose();
        }
        assertEquals(new java.awt.Rectangle(50, 60, 320, 240), otra.getBounds());
        // The name is expected to come from the file, "prueba", and not from this frame's
        // constructor argument "otra".
        assertEquals("prueba", otra.getName());
        assertEquals("Ventana de prueba", otra.getTitle());
        assertFalse(otra.isResizable());
        ventana.dispose();
    }

    private static JDialog dialogo(String titulo) throws Exception {
        // Polls up to 100 times, 50 ms apart, for a showing JDialog whose title matches exactly.
        // If none appears, the test fails with an AssertionError.
        for (int intento = 0; intento < 100; intento++, Thread.sleep(50))
            for (Window ventana : Window.getWindows())
                if (ventana instanceof JDialog && ventana.isShowing() && titulo.equals(((JDialog) ventana).getTitle()))
                    return (JDialog) ventana;
        throw new AssertionError("no dialog " + titulo);
    }

    private static String textos(JDialog dialogo) {
        String texto = "";
        // Collects label texts until buscar's elementAt throws ArrayIndexOutOfBoundsException past
        // the last label. The end of the loop is driven by that exception.
        for (int i = 0; ; i++) {
            try {
                texto += buscar(dialogo, JLabel.class, i).getText() + "\n";
            } catch (ArrayIndexOutOfBoundsException e) {
                return texto;
            }
        }
    }

    private static void pulsar(JDialog dialogo, String boton) {
        // Clicks the first button with that text. If there is none, buscar throws once the index
        // passes the last button.
        for (int i = 0; ; i++) {
            JButton jButton = buscar(dialogo, JButton.class, i);
            if (boton.equals(jButton.getText())) {
                jButton.doClick();
                return;
            }
        }
    }

    /** G2: the warning answers yes, no or cancel; information and error dialogs show their text. */
    @Test
    public void G2_dialogosDeAvisoInformacionYError() throws Exception {
        // 99 marks "no answer yet". The dialogs block until a button is pressed, so they run on
        // hilo while this thread answers them.
        final int[] respuesta = {99};
        Thread hilo = new Thread() {
            public void run() {
                respuesta[0] = ADialogo.warning(null, "¿Seguro?");
                ADialogo.informacion(null, "Hecho");
                ADialogo.error(null, new IllegalStateException("fallo"));
            }
        };
        hilo.start();
        JDialog aviso = dialogo(" " + ADialogo.TXT_WARNING);
        assertTrue(textos(aviso).contains("¿Seguro?"));
        pulsar(aviso, "No");
        JDialog informacion = dialogo(" " + ADialogo.TXT_INFORMACION);
        // The answer is checked only after the information dialog has appeared, because hilo opens
        // it only once warning has returned.
        assertEquals(JOptionPane.NO_OPTION, respuesta[0]);
        assertTrue(textos(informacion).contains("Hecho"));
        pulsar(informacion, "OK");
        JDialog error = dialogo(" Error");
        // The error dialog is expected to show the exception's toString text.
        assertTrue(textos(error).contains("java.lang.IllegalStateException: fallo"));
        pulsar(error, "OK");
        // Waits up to 5 seconds, then requires that all three dialogs have returned.
        hilo.join(5000);
        assertFalse(hilo.isAlive());
    }

    /** G3: the folder picked in the chooser is kept and handed back; cancel keeps the last one. */
    @Test
    public void G3_carpetaElegida() throws Exception {
        APanelDirectorio panel = new APanelDirectorio(null, false, "Carpeta", "Elegir");
        panel.setVisible(true);
        JFileChooser selector = buscar(panel.getContentPane(), JFileChooser.class, 0);
        assertEquals(JFileChooser.DIRECTORIES_ONLY, selector.getFileSelectionMode());
        assertEquals("Elegir", selector.getApproveButtonText());
        selector.setSelectedFile(carpeta.getRoot());
        // Approving stores the selected folder and hides the dialog.
        selector.approveSelection();
        assertEquals(carpeta.getRoot(), panel.getDirectorioSeleccionado());
        assertFalse(panel.isVisible());
        panel.setVisible(true);
        selector.setSelectedFile(carpeta.newFolder("otra"));
        // Cancelling keeps the folder chosen before, read here straight from the field, and also
        // hides the dialog.
        selector.cancelSelection();
        assertEquals(carpeta.getRoot(), panel.directorioSeleccionado);
        assertFalse(panel.isVisible());
        panel.dispose();
        ADialogoCarpeta bare = new ADialogoCarpeta(null, false);
        assertEquals(JFileChooser.DIRECTORIES_ONLY, buscar(bare.getContentPane(), JFileChooser.class, 0).getFileSelectionMode());
        bare.dispose();
    }

    /** G4: a tab's close button tells the listener its title and its index, kept right after removals. */
    @Test
    public void G4_pestanyasConBotonDeCierre() {
        final Vector cerradas = new Vector();
        ATabbedPane pestanyas = new ATabbedPane();
        pestanyas.addAluvisaTabbedPaneListener(new ATabbedPaneListener() {
            public void close(String nombre, int seleccionada) { cerradas.add(nombre + " " + seleccionada); }
        });
        pestanyas.addTabClose("Uno", new JPanel());
        pestanyas.addTabNormal("Dos", new JPanel());
        pestanyas.addTabClose("Tres", new JPanel());
        // The most recently added tab is expected to be selected, here index 2.
        assertEquals(2, pestanyas.getSelectedIndex());
        JPanel tres = (JPanel) pestanyas.getTabComponentAt(2);
        // Clicking the close button only notifies the listener with the title and index, "Tres 2".
        // The tab stays, which is why it can be clicked again below.
        buscar(tres, JButton.class, 0).doClick();
        assertEquals("Tres 2", cerradas.lastElement());
        // After tab 0 is removed, Tres sits at index 1. The close button must report that new
        // index and the new title, and its label must take the tab's foreground colour.
        pestanyas.removeTabAt(0);
        pestanyas.setTitleAt(1, "Nueva");
        pestanyas.setForegroundAt(1, Color.red);
        buscar(tres, JButton.class, 0).doClick();
        assertEquals("Nueva 1", cerradas.lastElement());
        assertEquals(Color.red, buscar(tres, JLabel.class, 0).getForeground());
        pestanyas.setTitleAt(0, "Dos bis");
        assertEquals("Dos bis", pestanyas.getTitleAt(0));
    }

    /** G5: the main button drops down its list; grouped toggles exclude each other; a click closes it. */
    @Test
    public void G5_botonConListaDesplegable() throws Exception {
        AButtonPopup boton = new AButtonPopup("Vista", "datos/iconos/ordenasc.gif", new Dimension(100, 30));
        JButton abrir = boton.addButton("datos/iconos/ordenasc.gif", "Abrir", 50, 20);
        JToggleButton lista = boton.addToggleButton("datos/iconos/ordenasc.gif", "datos/iconos/ordendesc.gif", "Lista", 50, 20);
        JToggleButton iconos = boton.addToggleButton("datos/iconos/ordenasc.gif", "datos/iconos/ordendesc.gif", "Iconos", 50, 20);
        // Buttons added later are expected to take the first button's width, and the next one
        // starts 2 pixels below the first button's height.
        assertEquals(abrir.getWidth(), iconos.getWidth());
        assertEquals(abrir.getHeight() + 2, lista.getY());
        JFrame marco = new JFrame();
        marco.add(boton);
        marco.pack();
        // The frame is shown so that isShowing can report the popup list. esperar lets the
        // resulting events run first.
        marco.setVisible(true);
        esperar();
        // Index 0 is expected to be the main button, which opens the list.
        buscar(boton, JButton.class, 0).doClick();
        assertTrue(lista.isShowing());
        // Clicking an item in the list should close it.
        lista.doClick();
        assertFalse(lista.isShowing());
        // Lista and Iconos are grouped, so selecting Iconos deselects Lista.
        iconos.doClick();
        assertTrue(iconos.isSelected() && !lista.isSelected());
        marco.dispose();
    }

    /** G6: the step text and the "x de y" count. */
    @Test
    public void G6_progresoConTextoYCuenta() {
        AProgressBar progreso = new AProgressBar("de");
        // With minimum 0 and maximum 20, setValor sets the step text and the count label, e.g. "10
        // de 20".
        progreso.setValores(0, 0, 20);
        progreso.setValor("Copiando", 10);
        assertEquals("Copiando", buscar(progreso, JLabel.class, 0).getText());
        assertEquals("10 de 20", buscar(progreso, JLabel.class, 1).getText());
        progreso.incrementar("Moviendo");
        assertEquals("11 de 20", buscar(progreso, JLabel.class, 1).getText());
        // At the maximum, incrementar does not go past it: the count stays "20 de 20".
        progreso.setValor(20);
        progreso.incrementar();
        assertEquals("20 de 20", buscar(progreso, JLabel.class, 1).getText());
        // clear resets the bar to 0 and empties the count label.
        progreso.clear();
        assertEquals(0, buscar(progreso, JProgressBar.class, 0).getValue());
        assertEquals("", buscar(progreso, JLabel.class, 1).getText());
    }
}
