/*
 * Builds one month view: a top strip with the month name, a row of weekday labels and a grid of
 * PanelDia cells placed by weekday column and week row. The constructor lays out the fixed parts
 * and sizes them with setMedidas. setMes then creates one cell per day of the month, using the
 * cell size and font that setMedidas computed. Every cell shares one anonymous listener that turns
 * press, drag and release into range selection. It tracks the range as first and last indexes into
 * panelesDias and reports each changed day to a single MesSelectionAdapter. The colour setters and
 * clear act only on the cells that exist, so they take effect only after setMes.
 */
package art.library.gui.Componentes.Calendario;

import java.awt.Color;
import java.awt.Font;
import java.awt.Rectangle;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class PanelMes extends JPanel {
    /**
     * When false, every mouse event on a day is reported to the month adapter as dayDeselected,
     * and the range state is left untouched.
     */
    private boolean editable = true;
    JPanel jPanel1 = new JPanel();
    JLabel jLabel1 = new JLabel();
    JLabel jLabel2 = new JLabel();
    JLabel jLabel3 = new JLabel();
    JLabel jLabel4 = new JLabel();
    JLabel jLabel5 = new JLabel();
    JLabel jLabel6 = new JLabel();
    JLabel jLabel7 = new JLabel();
    JPanel jPanel2 = new JPanel();
    JPanel jPanel3 = new JPanel();
    MesSelectionAdapter selectionAdapter;
    /**
     * Constructor arguments kept so that jbInit can pass them to setMedidas.
     */
    int _x;
    int _y;
    int _w;
    int _h;


    public PanelMes(int x, int y, int w, int h) {
        // Any exception from jbInit is swallowed, leaving a partly built panel with no error
        // reported.
        try {
            _x = x;
            _y = y;
            _w = w;
            _h = h;
            this.setBounds(x, y, w, h);
            jbInit();
        } catch (Exception ex) {
        }
    }

    /**
     * Runs after every field initializer, including those declared further down such as jLabel8
     * and nombresDiasSemana, because Java runs all field initializers before the constructor body.
     */
    private void jbInit() throws Exception {
        this.setLayout(null);
        jPanel1.setBackground(new JPanel().getBackground());
        jPanel1.setBounds(new Rectangle(0, 22, 224, 20));
        jPanel1.setLayout(null);
        // The weekday header texts come from Calendar DAY_OF_WEEK values Monday (2) to Sunday (1),
        // as the day cells are laid out, formatted as short names in the default locale.
        SimpleDateFormat formato1 = new SimpleDateFormat("EEE");
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_WEEK, 2);
        jLabel1.setText(formato1.format(calendar.getTime()));
        calendar.set(Calendar.DAY_OF_WEEK, 3);
        jLabel2.setText(formato1.format(calendar.getTime()));
        calendar.set(Calendar.DAY_OF_WEEK, 4);
        jLabel3.setText(formato1.format(calendar.getTime()));
        calendar.set(Calendar.DAY_OF_WEEK, 5);
        jLabel4.setText(formato1.format(calendar.getTime()));
        calendar.set(Calendar.DAY_OF_WEEK, 6);
        jLabel5.setText(formato1.format(calendar.getTime()));
        calendar.set(Calendar.DAY_OF_WEEK, 7);
        jLabel6.setText(formato1.format(calendar.getTime()));
        calendar.set(Calendar.DAY_OF_WEEK, 1);
        jLabel7.setText(formato1.format(calendar.getTime()));
        // These fixed bounds for a 224-pixel width are replaced by setMedidas at the end of this
        // method.
        jLabel1.setBounds(new Rectangle(0, 0, 32, 20));
        jLabel2.setBounds(new Rectangle(32, 0, 32, 20));
        jLabel3.setBounds(new Rectangle(64, 0, 32, 20));
        jLabel4.setBounds(new Rectangle(96, 0, 32, 20));
        jLabel5.setBounds(new Rectangle(128, 0, 32, 20));
        jLabel6.setBounds(new Rectangle(160, 0, 32, 20));
        jLabel7.setBounds(new Rectangle(192, 0, 32, 20));
        jLabel1.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel2.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel3.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel4.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel5.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel6.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel7.setHorizontalAlignment(SwingConstants.CENTER);
        jPanel2.setBackground(jPanel2.getBackground().darker());
        jPanel2.setBounds(new Rectangle(0, 0, 224, 22));
        jPanel2.setLayout(null);
        jPanel3.setBackground(Color.white);
        jPanel3.setBounds(new Rectangle(0, 42, 224, 126));
        jPanel3.setLayout(null);
        jLabel8.setFont(new Font("Dialog", 0, 14));
        jLabel8.setHorizontalAlignment(SwingConstants.CENTER);
        // Placeholder text; setMes replaces it with the month name.
        jLabel8.setText("Gener");
        jLabel8.setBounds(new Rectangle(0, 0, 224, 20));
        jLabel8.setBounds(new Rectangle(4, 2, 224, 20));
        jLabel8.setBounds(new Rectangle(4, 2, 224, 20));
        this.add(jPanel2, null);
        jPanel2.add(jLabel8, null);
        this.add(jPanel1, null);
        jPanel1.add(jLabel4, null);
        jPanel1.add(jLabel5, null);
        jPanel1.add(jLabel6, null);

        jPanel1.add(jLabel1, null);
        jPanel1.add(jLabel2, null);
        jPanel1.add(jLabel3, null);
        jPanel1.add(jLabel7, null);
        this.add(jPanel3, null);
        // Fills nombresDiasSemana Monday-first (index 0 is Monday, 6 is Sunday) in the default
        // locale's "E" form, which numeroDiaSemana uses to map any date to a column.
        SimpleDateFormat filtro = new SimpleDateFormat("E");

        // Del 5 al 11 de junio de 2006 es una semana de lunes a domingo
        for (int i = 5; i < 12; i++) {
            Date fecha = new Date();
            // The deprecated Date setters take year minus 1900, so 106 is 2006 and month 5 is
            // June.
            fecha.setDate(i);
            fecha.setMonth(5);
            fecha.setYear(106);
            nombresDiasSemana[i - 5] = filtro.format(fecha);
        }
        setMedidas(_x, _y, _w, _h);
    }

    String[] nombresDiasSemana = new String[7];
    /**
     * Day cells in ascending day order, so index i holds day i+1; getDia and the drag ranges
     * depend on this order.
     */
    Vector panelesDias = new Vector();
    JLabel jLabel8 = new JLabel();
    /**
     * Cell width, height and font size used by setMes; setMedidas overwrites these defaults.
     */
    int wdia = 32;
    int hdia = 21;
    int fontdia = 12;

    // Diferencia entre la semana máxima y la mínima del mes indicado
    public static int numeroSemenasMes(int month, int year) {
        // The calendar keeps the current time for every field that is not set; if the minimum week
        // is 1 and the maximum is 5, the result is 4, one less than the number of week rows.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.DATE, 1);
        int weeks1 = calendar.getActualMinimum(Calendar.WEEK_OF_MONTH);
        int weeks2 = calendar.getActualMaximum(Calendar.WEEK_OF_MONTH);
        return weeks2 - weeks1;
    }

    /**
     * Returns 1 to 7 with Monday as 1 by matching the formatted short name against
     * nombresDiasSemana.
     */
    private int numeroDiaSemana(SimpleDateFormat filtro, Date fecha) {
        String numeroSemanaEnMes = filtro.format(fecha);
        for (int i = 0; i < nombresDiasSemana.length; i++) {
            if (numeroSemanaEnMes.equals(nombresDiasSemana[i]))
                return i + 1;
        }
        // A name that matches none of the seven falls back to the Monday column.
        return 1;
    }


    /**
     * Drag mode: true after a left-button selection, false after a right-button deselection; used
     * to paint the dragged range.
     */
    boolean seleccion = true;
    /**
     * Indexes into panelesDias of the drag anchor and the current end; -1 when no drag is in
     * progress.
     */
    int primerDiaSeleccionado = -1;
    int ultimoDiaSeleccionado = -1;

    /**
     * mes is 1-based; the cell vector and the grid's cells are rebuilt on each call.
     */
    public void setMes(int mes, int ano) {
        panelesDias = new Vector();
        jPanel3.removeAll();
        try {
            SimpleDateFormat filtro1 = new SimpleDateFormat("E");
            SimpleDateFormat filtro2 = new SimpleDateFormat("W");
            // Weeks start on Monday, as the columns do, whatever the locale.
            filtro2.getCalendar().setFirstDayOfWeek(Calendar.MONDAY);
            SimpleDateFormat filtro3 = new SimpleDateFormat("MM");

            Calendar calendar = Calendar.getInstance();
            // Day 1 keeps a current day such as the 31st from rolling into the next month before
            // the month name is read.
            calendar.set(Calendar.DAY_OF_MONTH, 1);
            calendar.set(Calendar.MONTH, mes - 1);
            // Only month and day are set here, so the year of the month name is the current one;
            // the name itself does not depend on it.
            jLabel8.setText(calendar.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.getDefault()));

            int aux = 0;
            for (int i = 1; i <= 31; i++) {
                // Setting day 1 before the month and year matters because the deprecated setters
                // normalise at once; on 31 January, setMonth(1) alone would roll over into March.
                Date fecha = new Date();
                fecha.setDate(1);
                fecha.setMonth(mes - 1);
                fecha.setYear(ano - 1900);
                // Days past the month's end roll into the next month; for June, i = 31 becomes 1
                // July.
                fecha.setDate(i);
                int numeroMes = new Integer(filtro3.format(fecha));
                // The "MM" check skips those rolled-over days, so only real days of the month get
                // cells.
                if (mes == numeroMes) {
                    int numeroDiaSemana = numeroDiaSemana(filtro1, fecha) - 1;
                    // "W" is the week of the month, Monday first; subtracting the week of day 1
                    // makes the first row 0.
                    int numeroSemanaEnMes = new Integer(filtro2.format(fecha));
                    if (i == 1)
                        aux = numeroSemanaEnMes;
                    numeroSemanaEnMes -= aux;
                    PanelDia panelDia = new PanelDia();
                    // Column times wdia and row times hdia gives the position; with 32 by 21
                    // cells, a Wednesday in the second row goes to x = 64, y = 21.
                    panelDia.setBounds(numeroDiaSemana * wdia, numeroSemanaEnMes * hdia, wdia, hdia, fontdia);
                    panelDia.setFecha(fecha);
                    panelesDias.add(panelDia);
                    jPanel3.add(panelDia, null);
                    panelDia.addSelectionListener(new DiaSelectionAdapter() {
                        public void daySelected(PanelDia panelDia) {
                            if (!editable) {
                                if (selectionAdapter != null)
                                    selectionAdapter.dayDeselected(panelDia);
                                return;
                            }
                            // PanelDia calls daySelected or dayDeselected before dayPressed, so
                            // the drag mode is set before the anchor is recorded.
                            seleccion = true;
                        }

                        public void dayDeselected(PanelDia panelDia) {
                            if (!editable) {
                                if (selectionAdapter != null)
                                    selectionAdapter.dayDeselected(panelDia);
                                return;
                            }
                            seleccion = false;
                        }

                        public void dayPressed(PanelDia panelDia) {
                            if (!editable) {
                                if (selectionAdapter != null)
                                    selectionAdapter.dayDeselected(panelDia);
                                return;
                            }
                            // Starts a drag with both ends at the pressed day.
                            primerDiaSeleccionado = panelesDias.indexOf(panelDia);
                            ultimoDiaSeleccionado = primerDiaSeleccionado;
                        }

                        public void dayEntered(PanelDia panelDia) {
                            if (!editable) {
                                if (selectionAdapter != null)
                                    selectionAdapter.dayDeselected(panelDia);
                                return;
                            }
                            // A drag that began outside the days has no anchor: nothing to paint.
                            if (primerDiaSeleccionado == -1)
                                return;
                            // Limpia el rango anterior y marca el nuevo rango arrastrado
                            try {
                                // Clears the previous range, taking the lower index first.
                                int aux1 = primerDiaSeleccionado;
                                int aux2 = ultimoDiaSeleccionado;
                                if (aux1 > aux2) {
                                    aux1 = ultimoDiaSeleccionado;
                                    aux2 = primerDiaSeleccionado;
                                }
                                for (int i = aux1; i <= aux2; i++) {
                                    PanelDia dia = (PanelDia) panelesDias.elementAt(i);
                                    dia.setSelected(false);
                                    if (selectionAdapter != null)
                                        selectionAdapter.dayDeselected(dia);
                                }
                            } catch (Exception ex) {
                            }
                            // Moves the end to the entered day and repaints the new range; for
                            // example, pressing day 3 and dragging to day 6 paints indexes 2 to 5,
                            // and moving back to day 4 clears 2 to 5 and repaints 2 to 3.
                            ultimoDiaSeleccionado = panelesDias.indexOf(panelDia);
                            int aux1 = primerDiaSeleccionado;
                            int aux2 = ultimoDiaSeleccionado;
                            if (aux1 > aux2) {
                                aux1 = ultimoDiaSeleccionado;
                                aux2 = primerDiaSeleccionado;
                            }
                            for (int i = aux1; i <= aux2; i++) {
                                PanelDia dia = (PanelDia) panelesDias.elementAt(i);
                                dia.setSelected(seleccion);
                            }
                        }

                        public void dayReleased(PanelDia panelDia) {
                            if (!editable) {
                                if (selectionAdapter != null)
                                    selectionAdapter.dayDeselected(panelDia);
                                return;
                            }
                            // On release, paints the final range and reports every day in it to
                            // the month adapter as selected or deselected, according to the drag
                            // mode.
                            int aux1 = primerDiaSeleccionado;
                            int aux2 = ultimoDiaSeleccionado;
                            if (aux1 > aux2) {
                                aux1 = ultimoDiaSeleccionado;
                                aux2 = primerDiaSeleccionado;
                            }
                            for (int i = aux1; i <= aux2; i++) {
                                PanelDia dia = (PanelDia) panelesDias.elementAt(i);
                                dia.setSelected(seleccion);
                                if (seleccion) {
                                    if (selectionAdapter != null)
                                        selectionAdapter.daySelected(dia);
                                } else {
                                    if (selectionAdapter != null)
                                        selectionAdapter.dayDeselected(dia);
                                }
                            }
                            // Resets the anchors so that the next drag starts from a new press.
                            primerDiaSeleccionado = -1;
                            ultimoDiaSeleccionado = -1;
                        }
                    });

                }
            }
        } catch (Exception ex) {
        }
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    /**
     * Changes only the current cells; a later setMes creates new cells with default colours.
     */
    public void setColorFondoSeleccion(Color color) {
        for (int i = 0; i < panelesDias.size(); i++) {
            PanelDia panelDia = (PanelDia) panelesDias.elementAt(i);
            panelDia.setSelectedBackground(color);
        }
    }

    public void setColorTextoSeleccion(Color color) {
        for (int i = 0; i < panelesDias.size(); i++) {
            PanelDia panelDia = (PanelDia) panelesDias.elementAt(i);
            panelDia.setSelectedForeground(color);
        }

    }

    /**
     * PanelDia only stores this base colour; it shows the next time the cell is painted
     * unselected.
     */
    public void setColorFondo(Color color) {
        for (int i = 0; i < panelesDias.size(); i++) {
            PanelDia panelDia = (PanelDia) panelesDias.elementAt(i);
            panelDia.setBackground(color);
        }
    }

    public void setColorTexto(Color color) {
        for (int i = 0; i < panelesDias.size(); i++) {
            PanelDia panelDia = (PanelDia) panelesDias.elementAt(i);
            panelDia.setForeground(color);
        }
    }

    /**
     * x and y are not used here, since the constructor already set the panel's bounds.
     */
    private void setMedidas(int x, int y, int w, int h) {
        // Splits the height as 20% for the month strip, 20% for the weekday row and the rest for
        // six week rows; with h = 168, h1 = h2 = 33, h3 = 102 and hdia = 17.
        int h1 = (int) (h * 0.2);
        int h2 = (int) (h * 0.2);
        int h3 = h - h1 - h2;
        int w1 = w / 7;
        // The last weekday column takes the remainder of the width; with w = 230, w1 = 32 and w2 =
        // 38.
        int w2 = w - (w1 * 6);
        wdia = w1;
        hdia = h3 / 6;
        jPanel2.setBounds(0, 0, w, h2);
        jPanel1.setBounds(0, h2, w, h1);
        jPanel3.setBounds(0, h1 + h2, w, h3);
        jLabel1.setBounds(0, 0, w1, h1);
        jLabel2.setBounds(w1, 0, w1, h1);
        jLabel3.setBounds(w1 * 2, 0, w1, h1);
        jLabel4.setBounds(w1 * 3, 0, w1, h1);
        jLabel5.setBounds(w1 * 4, 0, w1, h1);
        jLabel6.setBounds(w1 * 5, 0, w1, h1);
        jLabel7.setBounds(w1 * 6, 0, w2, h1);
        jLabel8.setBounds(0, 0, w, h2);
        // Fonts scale with width; at w = 224, the month font is 14 and the day font is 13 * 224 /
        // 280 = 10.
        int fontmes = 14 * w / 224;
        fontdia = 13 * w / 280;
        jLabel8.setFont(new Font("Dialog", 0, fontmes));
        jLabel1.setFont(new Font("Dialog", 0, fontdia));
        jLabel2.setFont(new Font("Dialog", 0, fontdia));
        jLabel3.setFont(new Font("Dialog", 0, fontdia));
        jLabel4.setFont(new Font("Dialog", 0, fontdia));
        jLabel5.setFont(new Font("Dialog", 0, fontdia));
        jLabel6.setFont(new Font("Dialog", 0, fontdia));
        jLabel7.setFont(new Font("Dialog", 0, fontdia));
    }

    /**
     * Only one month listener is kept; each call replaces the previous one.
     */
    public void addSelectionListener(MesSelectionAdapter newSelectionAdapter) {
        selectionAdapter = newSelectionAdapter;
    }

    /**
     * Returns the live vector, not a copy, so changes made by the caller affect this panel.
     */
    public Vector getPanelesDias() {
        return panelesDias;
    }

    /**
     * numeroDia is 1-based; a day outside the built month makes elementAt throw.
     */
    public PanelDia getDia(int numeroDia) throws Exception {
        return (PanelDia) panelesDias.elementAt(numeroDia - 1);
    }

    /**
     * Resets colours and values of every cell, but leaves each cell's selection flag and the drag
     * anchors unchanged.
     */
    public void clear() {
        for (int i = 0; i < panelesDias.size(); i++) {
            PanelDia panelDia = (PanelDia) panelesDias.elementAt(i);
            panelDia.clear();
        }
    }


}
