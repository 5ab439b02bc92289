/*
 * Tests the photo viewer AFoto and the styled text pane ATextPane by painting into off-screen
 * images and reading the styled document. The photo test loads a plain blue square and checks the
 * fitted view, the selection and alarm borders, the click notice, real size chosen from the popup,
 * wheel zoom, drag panning and a round trip through toByteArray. The text tests write with
 * changing fonts, styles and alignments, then edit a command line behind a "> " prompt.
 */
package art.library.gui;

import static art.library.gui.Prueba.raton;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import art.library.event.AEventListener;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.awt.image.BufferedImage;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.text.AttributeSet;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.StyleConstants;

import org.junit.Test;

public class ImagenTextoTest {

    /**
     * Paints the viewer into a 200×100 image, the size the viewers are given, so pixel checks use
     * their own coordinates.
     */
    private static BufferedImage pintar(AFoto foto) {
        BufferedImage imagen = new BufferedImage(200, 100, BufferedImage.TYPE_INT_RGB);
        foto.paint(imagen.getGraphics());
        return imagen;
    }

    /** L3: fitted or real size, wheel zoom, drag pan, borders, click notice and JPEG export. */
    @Test
    public void L3_fotoAjustadaRealZoomYExportacion() throws Exception {
        final Vector avisos = new Vector();
        AFoto foto = new AFoto("Ajustar", "Real");
        foto.setListener(new AEventListener() {
            public void notificar(String tipo) { avisos.add(tipo); }
            public void notificar(Vector datos) {}
        });
        JFrame marco = new JFrame();
        marco.add(foto);
        marco.pack();
        marco.setSize(200, 100);
        foto.setSize(200, 100);
        BufferedImage azul = new BufferedImage(100, 100, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = azul.createGraphics();
        g.setColor(Color.blue);
        g.fillRect(0, 0, 100, 100);
        foto.setFotografia(azul);
        // Fitted, the 100×100 square stretches across the 200-pixel width, so x = 190 is still
        // blue.
        assertEquals(Color.blue.getRGB(), pintar(foto).getRGB(190, 50));
        foto.setSelected(true);
        // A selected viewer draws a green edge, and an alarm draws that edge red over the
        // selection.
        assertEquals(Color.green.getRGB(), pintar(foto).getRGB(1, 50));
        foto.setAlarm(true);
        assertEquals(Color.red.getRGB(), pintar(foto).getRGB(1, 50));
        foto.setAlarm(false);
        foto.setSelected(false);

        // A press tells the listener "selected".
        raton(foto, MouseEvent.MOUSE_PRESSED, 5, 5, 1, MouseEvent.BUTTON1);
        assertEquals("[selected]", avisos.toString());
        ((JMenuItem) ((JPopupMenu) Prueba.campo(AFoto.class, "popup").get(foto)).getComponent(1)).doClick();
        assertEquals(Color.white.getRGB(), pintar(foto).getRGB(150, 50));
        // A wheel rotation of 2 at (50, 50) zooms in past real size, so x = 102 turns blue.
        foto.dispatchEvent(new MouseWheelEvent(foto, MouseEvent.MOUSE_WHEEL, 0, 0, 50, 50, 0, false, MouseWheelEvent.WHEEL_UNIT_SCROLL, 1, 2));
        assertEquals(Color.blue.getRGB(), pintar(foto).getRGB(102, 50));
        // Dragging 30 pixels to the right moves the image right: x = 20 becomes white and x = 130
        // is still blue.
        raton(foto, MouseEvent.MOUSE_PRESSED, 10, 10, 1, MouseEvent.BUTTON1);
        foto.dispatchEvent(new MouseEvent(foto, MouseEvent.MOUSE_DRAGGED, 0, MouseEvent.BUTTON1_DOWN_MASK, 40, 10, 0, false, MouseEvent.BUTTON1));
        assertEquals(Color.white.getRGB(), pintar(foto).getRGB(20, 50));
        assertEquals(Color.blue.getRGB(), pintar(foto).getRGB(130, 50));

        // The copy is built from the exported JPEG bytes and opens at real size; JPEG is lossy, so
        // the check only asks for a strongly blue pixel.
        AFoto copia = new AFoto("Ajustar", "Real", AFoto.OPERACION_REAL);
        copia.setSize(200, 100);
        copia.setFotografia(foto.toByteArray());
        assertTrue(new Color(pintar(copia).getRGB(50, 50)).getBlue() > 200);
        // A viewer with no image exports an empty array.
        assertEquals(0, new AFoto("a", "b").toByteArray().length);
        // setFotografia with no arguments is followed by a press and drag, which the test only
        // requires to run without an exception.
        copia.setFotografia();
        raton(copia, MouseEvent.MOUSE_PRESSED, 10, 10, 1, MouseEvent.BUTTON1);
        copia.dispatchEvent(new MouseEvent(copia, MouseEvent.MOUSE_DRAGGED, 0, MouseEvent.BUTTON1_DOWN_MASK, 40, 10, 0, false, MouseEvent.BUTTON1));
        marco.dispose();
    }

    /**
     * Character attributes at a document position, used to read back the style a run was written
     * with.
     */
    private static AttributeSet caracter(ATextPane panel, int posicion) {
        return ((DefaultStyledDocument) panel.getDocument()).getCharacterElement(posicion).getAttributes();
    }

    /** L4: styled output with its font, style, size, colours and alignment. */
    @Test
    public void L4_textoConEstiloYAlineacion() {
        ATextPane panel = new ATextPane(new DefaultStyledDocument());
        panel.setFuente(ATextPane.FUENTE_SERIF, ATextPane.TIPO_BOLD, 18, Color.blue);
        panel.setAlineacion(ATextPane.ALINEACION_DERECHA);
        panel.setSubrayado(true);
        panel.escribir("derecha\n");
        // A family-only setFuente and setTipo change only what follows, so centro comes out Dialog
        // italic.
        panel.setFuente(ATextPane.FUENTE_DIALOG);
        panel.setTipo(ATextPane.TIPO_ITALIC);
        panel.setAlineacion(ATextPane.ALINEACION_CENTRO);
        panel.setSubrayado(false);
        panel.escribirCursor("centro\n");
        panel.setAlineacion(ATextPane.ALINEACION_IZQUIERDA);
        panel.insertar("primera\n");
        // insertar puts text at the start, so the lines read primera, derecha, centro; positions 8
        // and 16 are the first characters of derecha and centro.
        assertEquals("primera\nderecha\ncentro\n", panel.getText());
        AttributeSet derecha = caracter(panel, 8);
        assertEquals("Serif", StyleConstants.getFontFamily(derecha));
        assertTrue(StyleConstants.isBold(derecha) && StyleConstants.isUnderline(derecha));
        assertEquals(18, StyleConstants.getFontSize(derecha));
        assertEquals(Color.blue, StyleConstants.getForeground(derecha));
        assertEquals("Dialog", StyleConstants.getFontFamily(caracter(panel, 16)));
        assertTrue(StyleConstants.isItalic(caracter(panel, 16)));
        DefaultStyledDocument doc = (DefaultStyledDocument) panel.getDocument();
        // Alignment is a paragraph attribute, checked on each of the three lines.
        assertEquals(StyleConstants.ALIGN_LEFT, StyleConstants.getAlignment(doc.getParagraphElement(0).getAttributes()));
        assertEquals(StyleConstants.ALIGN_RIGHT, StyleConstants.getAlignment(doc.getParagraphElement(8).getAttributes()));
        assertEquals(StyleConstants.ALIGN_CENTER, StyleConstants.getAlignment(doc.getParagraphElement(16).getAttributes()));
    }

    /** L4: command-line editing around the "> " prompt and the '|' cursor mark. */
    @Test
    public void L4_lineaDeComandos() {
        ATextPane panel = new ATextPane(new DefaultStyledDocument());
        // escribir appends and escribirCursor writes the '|' mark; the command line is the text
        // after the "> " prompt without the mark, here "dir /s".
        panel.escribir("> ");
        panel.escribir("dir");
        panel.escribirCursor("|");
        assertEquals("> dir|", panel.getText());
        panel.escribir(" /s");
        assertEquals("dir /s", panel.getCommandLine());
        // After delete the last two characters read are " /", and borrarFinal(2) then leaves ">
        // dir", with no '|' in the text.
        panel.delete();
        assertEquals(" /", panel.getTextoFinal(2));
        panel.borrarFinal(2);
        assertEquals("> dir", panel.getText());
        // clearLine empties the command but keeps the prompt; delete on an empty command does not
        // eat into the prompt, and asking for five final characters gives "".
        panel.clearLine();
        assertEquals("> ", panel.getText());
        panel.delete();
        assertEquals("> ", panel.getText());
        assertEquals("", panel.getTextoFinal(5));
        // borrar clears the whole pane, prompt included, leaving an empty command line.
        panel.borrar();
        assertEquals("", panel.getText());
        assertEquals("", panel.getCommandLine());
    }
}
