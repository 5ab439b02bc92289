/*
 * Static helpers that show modal warning, information and error dialogs through JOptionPane, each
 * with its own 32x32 icon from Resources. With a null component, the dialogs are parented to one
 * shared JFrame, created on first need and given that dialog's icon. toFront brings this frame
 * forward.
 */
package art.library.gui;

import art.library.utils.resources.Resources;

import java.awt.Component;
import java.awt.Image;
import java.io.PrintWriter;
import java.io.StringWriter;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

public class ADialogo {

    /**
     * Titles are read at each call with a space put before them, so assigning these changes later
     * dialogs.
     */
    public static String TXT_WARNING = "Alerta";
    public static String TXT_INFORMACION = "Información";
    public static String TXT_ERROR = "Error";
    /**
     * Shared parent for null components; stays null until the first such dialog.
     */
    private static JFrame frame;

    public static void toFront() {
        // Throws NullPointerException if no dialog has yet been shown with a null component.
        frame.toFront();
    }

    public static int warning(Component componente, String texto) {
        ImageIcon icono = Resources.getResourceImageIcon("datos/icons/32x32/emblem-question.png");
        Image imagen = icono.getImage();
        if (componente == null) {
            try {
                if (frame == null){
                    frame = new JFrame();
                }
                frame.setIconImage(imagen);
            } catch (Exception e) {}
            componente = frame;
        }
        try {
            int tipoOpcion = JOptionPane.YES_NO_CANCEL_OPTION;
            int tipoMensaje = JOptionPane.WARNING_MESSAGE;
            String titulo = " " + TXT_WARNING;
            // Returns JOptionPane's choice: YES_OPTION 0, NO_OPTION 1, CANCEL_OPTION 2 or
            // CLOSED_OPTION -1. A failure also gives -1, so it can't be told apart from a closed
            // dialog.
            return JOptionPane.showConfirmDialog(componente, texto, titulo, tipoOpcion, tipoMensaje, icono);
        } catch (Exception e) {
            return -1;
        }
    }

    public static void informacion(Component componente, String texto) {
        ImageIcon icono = Resources.getResourceImageIcon("datos/icons/32x32/dialog-information-4.png");
        Image imagen = icono.getImage();
        if (componente == null) {
            try {
                if (frame == null){
                    frame = new JFrame();
                }
                frame.setIconImage(imagen);
            } catch (Exception e) {}
            componente = frame;
        }
        try {
            int tipoMensaje = JOptionPane.INFORMATION_MESSAGE;
            String titulo = " " + TXT_INFORMACION;
            JOptionPane.showMessageDialog(componente, texto, titulo, tipoMensaje, icono);
        } catch (Exception e) {}
    }

    public static void error(Component componente, String texto) {
        ImageIcon icono = Resources.getResourceImageIcon("datos/icons/32x32/dialog-no-3.png");
        Image imagen = icono.getImage();
        if (componente == null) {
            try {
                if (frame == null){
                    frame = new JFrame();
                }
                frame.setIconImage(imagen);
            } catch (Exception e) {}
            componente = frame;
        }
        try {
            int tipoMensaje = JOptionPane.ERROR_MESSAGE;
            String titulo = " Error";
            JOptionPane.showMessageDialog(componente, texto, titulo, tipoMensaje, icono);
        } catch (Exception e) {}
    }

    public static void error(Component componente, Exception e) {
        StringWriter traceWriter = new StringWriter();
        PrintWriter printWriter = new PrintWriter(traceWriter, false);
        // The full stack trace, causes included, becomes the dialog text.
        e.printStackTrace(printWriter);
        printWriter.close();
        String faultMessage = traceWriter.getBuffer().toString();
        error(componente, faultMessage);
    }
}
