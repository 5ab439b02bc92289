/*
 * Exercises the library's date and time widgets through their Swing parts: a start/stop picker
 * with time fields, a one-day stepper, a yearly calendar with marked day types, key handling
 * around that calendar, and a minute grid marked with the mouse. Each test drives buttons, fields,
 * scroll bars or synthetic mouse and key events, then checks the resulting dates, notices or
 * colours. Expected instants are built from hoy(), local midnight today, plus whole days and time
 * offsets. A shared listener records start and stop notices as text in avisos.
 */
package art.library.gui;

import static art.library.gui.Prueba.buscar;
import static art.library.gui.Prueba.raton;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import art.library.gui.Componentes.Calendario.ACalendarioAnualListener;
import art.library.gui.Componentes.Calendario.PanelDia;
import art.library.gui.Componentes.Calendario.PanelMes;
import art.library.gui.Listeners.ACalendario3;
import art.library.gui.Listeners.ACalendarioListener;

import com.standbysoft.datepicker.JDatePicker;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JScrollBar;
import javax.swing.JTextField;

import org.junit.Test;

public class CalendariosTest {

    /**
     * One day in milliseconds, 24 × 3,600,000 = 86,400,000, used to step expected dates by whole
     * days.
     */
    private static final long DIA = 24 * 3600000L;
    /**
     * Notices from the shared listener, as "inicio <millis>" or "fin <millis>", newest last; JUnit
     * builds a fresh test instance per method, so each test starts with it empty.
     */
    private final Vector avisos = new Vector();
    private final ACalendarioListener listener = new ACalendarioListener() {
        public void newStartDate(long fecha) { avisos.add("inicio " + fecha); }
        public void newEndDate(long fecha) { avisos.add("fin " + fecha); }
    };

    /**
     * Midnight today in the default time zone: rebuilding from year, month and date alone drops
     * the current time, so expected values can be written as hoy() plus offsets.
     */
    private static long hoy() {
        Calendar hoy = Calendar.getInstance();
        return new GregorianCalendar(hoy.get(Calendar.YEAR), hoy.get(Calendar.MONTH), hoy.get(Calendar.DATE)).getTimeInMillis();
    }

    /** C1: start and stop are the picked day plus the time typed; the day buttons tell the listener. */
    @Test
    public void C1_inicioYFinConHoraYBotonesDeDia() {
        ACalendario1 calendario = new ACalendario1();
        calendario.setCalendarioListener(listener);
        // The typed 08:30:15 becomes an offset of 8·3,600,000 + 30·60,000 + 15·1,000 = 30,615,000
        // ms on top of the picked day.
        buscar(calendario, JFormattedTextField.class, 0).setText("08:30:15");
        assertEquals(hoy() + 30615000L, calendario.getStartDate());
        // With no stop time typed, the stop instant is midnight at the end of today.
        assertEquals(hoy() + DIA, calendario.getStopDate());
        // The first button moves the start one day forward, and the listener is told the new start
        // with the typed time kept.
        buscar(calendario, JButton.class, 0).doClick();
        assertEquals("inicio " + (hoy() + DIA + 30615000L), avisos.lastElement());
        // Two presses of the second button step back two days from tomorrow, landing on yesterday.
        buscar(calendario, JButton.class, 1).doClick();
        buscar(calendario, JButton.class, 1).doClick();
        assertEquals("inicio " + (hoy() - DIA + 30615000L), avisos.lastElement());
        buscar(calendario, JFormattedTextField.class, 1).setText("23:00:00");
        // The 17:05 of the given date is replaced by the 23:00 typed in the second field;
        // GregorianCalendar months count from 0, so 2 is March.
        calendario.setStopDate(new GregorianCalendar(2026, 2, 1, 17, 5).getTime());
        assertEquals(new GregorianCalendar(2026, 2, 1, 23, 0).getTimeInMillis(), calendario.getStopDate());
        assertEquals("fin " + calendario.getStopDate(), avisos.lastElement());
    }

    /** C2: one day, stepped by the buttons or typed, each new date told to the listener. */
    @Test
    public void C2_unDiaQueAvisaDeCadaCambio() {
        // ACalendario3 starts at today's midnight and reports each step through newStartDate.
        ACalendario3 calendario = new ACalendario3();
        calendario.setCalendarioListener(listener);
        assertEquals(hoy(), calendario.getStartDate());
        buscar(calendario, JButton.class, 0).doClick();
        assertEquals("[inicio " + (hoy() + DIA) + "]", avisos.toString());
        buscar(calendario, JButton.class, 1).doClick();
        assertEquals("inicio " + hoy(), avisos.lastElement());
        // Text typed into the date picker only takes effect once its action event is posted; it is
        // read as day/month/year, giving 1 March 2026.
        JDatePicker selector = buscar(calendario, JDatePicker.class, 0);
        selector.setText("01/03/2026");
        selector.postActionEvent();
        assertEquals("inicio " + new GregorianCalendar(2026, 2, 1).getTimeInMillis(), avisos.lastElement());
        assertEquals(2026, calendario.getStartCalendar().get(Calendar.YEAR));
    }

    /** C3: months Monday first in any locale; days marked from code or by click stay, unmarked by click, years browsed. */
    @Test
    public void C3_calendarioAnualLunesPrimeroYDesmarcar() throws Exception {
        // The default locale becomes US, whose weeks start on Sunday, so the Monday-first check
        // cannot pass by luck; the finally block restores the previous locale.
        Locale local = Locale.getDefault();
        Locale.setDefault(Locale.US);
        try {
            final Vector eventos = new Vector();
            ACalendarioAnual calendario = new ACalendarioAnual();
            calendario.setListener(new ACalendarioAnualListener() {
                public void nuevoAno(int ano) { eventos.add("ano " + ano); }
                public void daySelected(PanelDia dia) { eventos.add("marcado"); }
                public void dayDeselected(PanelDia dia) { eventos.add("desmarcado " + new SimpleDateFormat("dd").format(dia.getFecha())); }
            });
            JFrame marco = new JFrame();
            marco.add(calendario);
            marco.pack();
            marco.setSize(900, 700);
            marco.validate();
            // Waits until the events already queued on the event thread have run, so layout is
            // settled before any size or position is read.
            javax.swing.SwingUtilities.invokeAndWait(new Runnable() { public void run() {} });
            // Setting 2025 first makes 2026 a real change of value whatever year the bar starts
            // on, so the last event must be nuevoAno for 2026.
            buscar(calendario, JScrollBar.class, 0).setValue(2025);
            buscar(calendario, JScrollBar.class, 0).setValue(2026);
            assertEquals("ano 2026", eventos.lastElement());
            // Registers a day type drawn on blue; seleccionarDia then marks 10 March 2026 with
            // type index 0, the one just added.
            calendario.nuevoTipoDia("Festivo", "F", Color.white, Color.blue, true);
            calendario.seleccionarDia(new GregorianCalendar(2026, 2, 10), 0);

            // The third month panel is March. 1 March 2026 is a Sunday, so with Monday first it
            // sits in the seventh column of the first row, and Monday the 2nd opens the second row
            // at x = 0.
            PanelMes marzo = buscar(calendario, PanelMes.class, 2);
            PanelDia uno = marzo.getDia(1), dos = marzo.getDia(2);
            assertTrue(dos.getWidth() > 0);
            assertEquals(0, uno.getY());
            assertEquals(6 * dos.getWidth(), uno.getX());
            assertEquals(0, dos.getX());
            assertEquals(dos.getHeight(), dos.getY());
            JLabel lunes = null;
            // Among the first eight labels, the test keeps the one in day 2's column whose
            // container lies below the top of the month panel, and that weekday header must read
            // Mon.
            for (int i = 0; i < 8; i++) {
                JLabel etiqueta = buscar(marzo, JLabel.class, i);
                if (etiqueta.getParent().getY() > 0 && etiqueta.getX() == dos.getX()) lunes = etiqueta;
            }
            assertEquals("Mon", lunes.getText());

            assertEquals(Color.blue, marzo.getDia(10).getBackground());
            // repintar may replace the month panels, so March is looked up again before checking
            // that the mark survived.
            calendario.repintar();
            marzo = buscar(calendario, PanelMes.class, 2);
            assertEquals(Color.blue, marzo.getDia(10).getBackground());
            JLabel diez = (JLabel) marzo.getDia(10).getComponent(0);
            // Pressing a marked day clears its mark and reports the day through dayDeselected,
            // even before the calendar is made editable.
            raton(diez, MouseEvent.MOUSE_PRESSED, 2, 2, 1, MouseEvent.BUTTON1);
            assertEquals("desmarcado 10", eventos.lastElement());
            calendario.repintar();
            assertNotEquals(Color.blue, buscar(calendario, PanelMes.class, 2).getDia(10).getBackground());
            // Once the calendar is editable, an enter, press and release on day 12 marks it with
            // the current type, which shows blue after the next repaint.
            calendario.setEditable(true);
            JLabel doce = (JLabel) buscar(calendario, PanelMes.class, 2).getDia(12).getComponent(0);
            raton(doce, MouseEvent.MOUSE_ENTERED, 2, 2, 0, MouseEvent.BUTTON1);
            raton(doce, MouseEvent.MOUSE_PRESSED, 2, 2, 1, MouseEvent.BUTTON1);
            raton(doce, MouseEvent.MOUSE_RELEASED, 2, 2, 1, MouseEvent.BUTTON1);
            calendario.repintar();
            assertEquals(Color.blue, buscar(calendario, PanelMes.class, 2).getDia(12).getBackground());
            marco.dispose();

            // A detached month panel switched from one month to another must end with 28
            // components in the container of its days, so the earlier month's days are not left
            // behind.
            PanelMes mes = new PanelMes(0, 0, 224, 168);
            mes.setMes(1, 2026);
            mes.setMes(2, 2026);
            assertEquals(28, mes.getDia(1).getParent().getComponentCount());
        } finally {
            Locale.setDefault(local);
        }
    }

    /** C3: keys reach the focused field once; F5 is held back only while a calendar is shown. */
    @Test
    public void C3_teclasUnaVezYF5SoloConElCalendario() {
        // The field and a yearly calendar share a visible frame; keys are dispatched straight to
        // the field and counted by the field's own listener.
        JFrame marco = new JFrame();
        JTextField campo = new JTextField();
        final Vector teclas = new Vector();
        campo.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent e) { teclas.add(e.getKeyCode()); }
        });
        ACalendarioAnual calendario = new ACalendarioAnual();
        marco.add(campo, BorderLayout.NORTH);
        marco.add(calendario);
        marco.pack();
        marco.setVisible(true);
        campo.dispatchEvent(new KeyEvent(campo, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_A, 'a'));
        campo.dispatchEvent(new KeyEvent(campo, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_F5, KeyEvent.CHAR_UNDEFINED));
        // The letter reaches the field exactly once, while F5 is swallowed as long as the calendar
        // is in the frame.
        assertEquals("[" + KeyEvent.VK_A + "]", teclas.toString());
        marco.remove(calendario);
        // With the calendar removed from the frame, F5 reaches the field again.
        campo.dispatchEvent(new KeyEvent(campo, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_F5, KeyEvent.CHAR_UNDEFINED));
        assertEquals("[" + KeyEvent.VK_A + ", " + KeyEvent.VK_F5 + "]", teclas.toString());
        marco.dispose();
    }

    /** C4: a press marks a minute, a right-button drag clears the rectangle from the press point. */
    @Test
    public void C4_minutosMarcadosConElRaton() {
        // valores holds 1440 bytes, set through setValores and read back per index; the panel is
        // painted once into an off-screen image before any mouse event reaches it.
        APanelMinutos panel = new APanelMinutos();
        panel.setBounds(0, 0, 620, 250);
        BufferedImage imagen = new BufferedImage(620, 250, BufferedImage.TYPE_INT_RGB);
        panel.paint(imagen.getGraphics());
        // A left press at (325, 25) sets minute 90 and clears actualizado.
        raton(panel, MouseEvent.MOUSE_PRESSED, 325, 25, 1, MouseEvent.BUTTON1);
        assertEquals(1, panel.valores[90]);
        assertEquals(false, panel.actualizado);
        byte[] valores = new byte[1440];
        java.util.Arrays.fill(valores, (byte) 1);
        // All values are set to 1 first, so the right-button drag can be measured by the zeros it
        // leaves.
        panel.setValores(valores);
        panel.dispatchEvent(new MouseEvent(panel, MouseEvent.MOUSE_PRESSED, 0, MouseEvent.BUTTON3_DOWN_MASK, 325, 25, 1, false, MouseEvent.BUTTON3));
        // A right-button drag from (325, 25) to (345, 35) clears six values, among them minute 90
        // at the press point and minute 152.
        panel.dispatchEvent(new MouseEvent(panel, MouseEvent.MOUSE_DRAGGED, 0, MouseEvent.BUTTON3_DOWN_MASK, 345, 35, 0, false, MouseEvent.BUTTON3));
        int ceros = 0;
        // Every value is 0 or 1 here, so 1 - valor counts the cleared ones.
        for (byte valor : panel.valores) ceros += 1 - valor;
        assertEquals(6, ceros);
        assertTrue(panel.valores[90] == 0 && panel.valores[152] == 0);
        panel.paint(imagen.getGraphics());
        assertEquals(Color.green.getRGB(), imagen.getRGB(315, 25));
        // With editable false, presses stop changing values, so minute 90 stays 0.
        panel.editable = false;
        raton(panel, MouseEvent.MOUSE_PRESSED, 325, 25, 1, MouseEvent.BUTTON1);
        assertEquals(0, panel.valores[90]);
    }
}
