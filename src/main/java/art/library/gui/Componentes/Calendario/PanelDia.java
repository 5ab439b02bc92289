/*
 * A single calendar day cell that shows the two-digit day of its date on a centred label and keeps
 * an attached value plus separate base and selected colours. Mouse events on the label drive
 * selection: left button selects, right button deselects, and each press, release or drag entry is
 * forwarded to one DiaSelectionAdapter. Callers must first use the five-argument setBounds, which
 * adds the label and its mouse listener, and then call setFecha. Colour setters only store values;
 * painting happens in setSelected, setValor and clear.
 */
package art.library.gui.Componentes.Calendario;

import java.awt.Color;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class PanelDia extends JPanel {
    /**
     * Arbitrary payload set through setValor and reset to null by clear.
     */
    private Object valor = null;
    private Date fecha = null;
    JLabel jLabel1 = new JLabel();
    /**
     * Base colours for the unselected state, overwritten by setFecha, setBackground, setForeground
     * and setValor, but painted only by setSelected(false) and setValor.
     */
    Color colorFondo = Color.white;
    Color colorTexto = Color.black;
    Color colorFondoSeleccionado = Color.blue;
    Color colorTextoSeleccionado = Color.white;
    boolean circulo = true;
    /**
     * Holds one listener only; addSelectionListener replaces any earlier one.
     */
    DiaSelectionAdapter selectionAdapter;
    /**
     * Changed by setSelected and seleccionar; clear repaints the cell but leaves this flag as it
     * is.
     */
    boolean seleccionado = false;


    public PanelDia() {
        // With a null layout, children get no size unless they are given explicit bounds, which
        // the five-argument setBounds does for the label.
        this.setLayout(null);
    }

    /**
     * Truncates the time to midnight so the stored date compares by day; for example, a date on 11
     * June 2006 at 14:30 becomes 00:00 that day, and the label shows "11".
     */
    public void setFecha(Date nuevaFecha) {
        Calendar calendario = Calendar.getInstance();
        calendario.setTime(nuevaFecha);
        calendario.set(Calendar.HOUR_OF_DAY, 0);
        calendario.set(Calendar.MINUTE, 0);
        calendario.set(Calendar.SECOND, 0);
        calendario.set(Calendar.MILLISECOND, 0);
        fecha = calendario.getTime();
        jLabel1.setText(new SimpleDateFormat("dd").format(fecha));
        Calendar c = Calendar.getInstance();
        c.setTime(fecha);
        // Only the stored base colours change here (red text for Sunday, black otherwise); they
        // show once setSelected(false) or setValor paints them.
        switch (c.get(Calendar.DAY_OF_WEEK)) {
            case Calendar.SUNDAY: {
                colorFondo = Color.white;
                colorTexto = Color.red;
            }
            break;
            case Calendar.MONDAY:
            case Calendar.TUESDAY:
            case Calendar.WEDNESDAY:
            case Calendar.THURSDAY:
            case Calendar.FRIDAY:
            case Calendar.SATURDAY: {
                colorFondo = Color.white;
                colorTexto = Color.black;
            }
            break;
        }

    }

    public Date getFecha() {
        return fecha;
    }

    /**
     * An overload, not an override of Component.setBounds: it also sizes the label to fill the
     * cell and sets its font size, and must be called once, because every call adds one more mouse
     * listener and each event then arrives that many times.
     */
    public void setBounds(int x, int y, int w, int h, int fontSize) {
        super.setBounds(x, y, w, h);
        jLabel1.setBounds(new Rectangle(0, 0, w, h));
        jLabel1.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel1.setVerticalAlignment(SwingConstants.CENTER);
        jLabel1.setFont(new Font("Dialog", 0, fontSize));
        this.add(jLabel1, null);
        jLabel1.addMouseListener(new MouseAdapter() {

            public void mousePressed(MouseEvent e) {
                jLabel1_mousePressed(e);
            }

            public void mouseReleased(MouseEvent e) {
                jLabel1_mouseReleased(e);
            }

            public void mouseEntered(MouseEvent e) {
                jLabel1_mouseEntered(e);
            }

            public void mouseExited(MouseEvent e) {
                jLabel1_mouseExited(e);
            }

            public void mouseClicked(MouseEvent e) {
                jLabel1_mouseClicked(e);
            }
        });

    }

    /**
     * deriveFont keeps the current family and size, so the font size given to setBounds survives
     * bolding.
     */
    public void setBold(boolean bold) {
        if (bold)
            jLabel1.setFont(jLabel1.getFont().deriveFont(Font.BOLD));
        else
            jLabel1.setFont(jLabel1.getFont().deriveFont(Font.PLAIN));
    }

    /**
     * Overrides JComponent.setBackground so callers only set the base colour; the real panel
     * background is changed through super.setBackground in the painting methods.
     */
    public void setBackground(Color color) {
        this.colorFondo = color;
    }

    public void setForeground(Color color) {
        colorTexto = color;
    }

    public void setSelectedBackground(Color color) {
        colorFondoSeleccionado = color;
    }

    public void setSelectedForeground(Color color) {
        colorTextoSeleccionado = color;
    }

    public void addSelectionListener(DiaSelectionAdapter newSelectionAdapter) {
        selectionAdapter = newSelectionAdapter;
    }

    public boolean isSelected() {
        return seleccionado;
    }

    /**
     * Paints the chosen state directly without notifying the adapter; PanelMes uses it to repaint
     * whole ranges during a drag.
     */
    public void setSelected(boolean valor) {
        seleccionado = valor;
        if (valor) {
            super.setBackground(colorFondoSeleccionado);
            jLabel1.setForeground(colorTextoSeleccionado);
        } else {
            super.setBackground(colorFondo);
            jLabel1.setForeground(colorTexto);
        }
    }

    /**
     * Unlike setSelected, this notifies the adapter; PanelMes relies on the notification arriving
     * before dayPressed or dayEntered so it knows the drag mode.
     */
    private void seleccionar(boolean valor) {
        seleccionado = valor;
        if (valor) {
            super.setBackground(colorFondoSeleccionado);
            jLabel1.setForeground(colorTextoSeleccionado);
            if (selectionAdapter != null)
                selectionAdapter.daySelected(this);
        } else {
            // The false branch repaints nothing; the colours change only when the listener or a
            // later setSelected call paints them.
            if (selectionAdapter != null)
                selectionAdapter.dayDeselected(this);
        }

    }

    // Botón izquierdo selecciona, botón derecho deselecciona
    void jLabel1_mousePressed(MouseEvent e) {
        // getModifiers is compared for equality, so a press made while Shift, Ctrl or another
        // button is also held matches neither branch and is ignored.
        if (e.getModifiers() == MouseEvent.BUTTON1_MASK) {
        seleccionar(true);
        if (selectionAdapter!=null)
            selectionAdapter.dayPressed(this);
        }
        if (e.getModifiers() == MouseEvent.BUTTON3_MASK) {
            seleccionar(false);
            if (selectionAdapter!=null)
                selectionAdapter.dayPressed(this);
        }
    }

    /**
     * Swing delivers the release to the label where the press began, so the adapter receives the
     * day where the drag started, not the day under the pointer.
     */
    void jLabel1_mouseReleased(MouseEvent e) {
        if (e.getModifiers() == MouseEvent.BUTTON1_MASK) {
            if (selectionAdapter != null)
                selectionAdapter.dayReleased(this);
        }
        if (e.getModifiers() == MouseEvent.BUTTON3_MASK)
            if (selectionAdapter!=null)
                selectionAdapter.dayReleased(this);
    }

    void jLabel1_mouseEntered(MouseEvent e) {
        // Entering with the left button held extends a selection drag and with the right button
        // held a deselection drag; a plain hover matches neither branch.
        if (e.getModifiers() == MouseEvent.BUTTON1_MASK) {
            seleccionar(true);
            if (selectionAdapter != null)
                selectionAdapter.dayEntered(this);
        }
        if (e.getModifiers() == MouseEvent.BUTTON3_MASK) {
            seleccionar(false);
            if (selectionAdapter != null)
                selectionAdapter.dayEntered(this);
        }
    }

    void jLabel1_mouseExited(MouseEvent e) {

    }

    void jLabel1_mouseClicked(MouseEvent e) {

    }


    public void setValor(Object nuevoValor) {
        this.valor = nuevoValor;
    }

    /**
     * Replaces the base colours and paints them at once, overriding the weekday colours set by
     * setFecha.
     */
    public void setValor(Object nuevoValor,Color fondo,Color texto, boolean bold) {
        this.colorTexto=texto;
        this.colorFondo=fondo;
        super.setBackground(fondo);
        jLabel1.setForeground(texto);
        this.valor = nuevoValor;
        this.setBold(bold);
    }

    public void setValor(Object nuevoValor,Color fondo,Color texto) {
        this.colorTexto=texto;
        this.colorFondo=fondo;
        super.setBackground(fondo);
        jLabel1.setForeground(texto);
        this.valor = nuevoValor;
    }

    public Object getValor() {
        return valor;
    }

    /**
     * Requires setFecha to have been called first, because fecha starts as null.
     */
    public String toString() {
        return fecha.toString();
    }

    /**
     * Paints white and black and drops the value, but keeps the stored base colours, so a later
     * setSelected(false) brings those colours back.
     */
    public void clear() {
        super.setBackground(Color.white);
        jLabel1.setForeground(Color.black);
        valor = null;

    }


}
