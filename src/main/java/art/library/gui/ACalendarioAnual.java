/*
 * Shows one year as twelve month panels in a 4-by-3 grid where days can be marked with types
 * registered through nuevoTipoDia. The year is picked on a scrollbar and copied into a disabled
 * text field. Each rebuild in repintar reads the year from that text, makes fresh month panels
 * sized to jPanel5, resets every day to a weekday or Sunday look and repaints that year's marks.
 * Marks live in diasSeleccionados, fed by seleccionarDia from code or from clicks while editable.
 * They are emptied on each year change, so the listener's nuevoAno callback, fired after the
 * clear, can mark days again.
 */
package art.library.gui;

import art.library.gui.Componentes.Calendario.ACalendarioAnualListener;
import art.library.gui.Componentes.Calendario.DiaSeleccionado;
import art.library.gui.Componentes.Calendario.MesSelectionAdapter;
import art.library.gui.Componentes.Calendario.PanelDia;
import art.library.gui.Componentes.Calendario.PanelMes;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.KeyEventDispatcher;
import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.KeyEvent;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

public class ACalendarioAnual extends JPanel {
    /**
     * Formats a date as its four-digit year; used to seed the year field and scrollbar.
     */
    private SimpleDateFormat filtroAno = new SimpleDateFormat("yyyy");
    private JComboBox jComboBox1;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel4;
    private JPanel jPanel1;
    private JPanel jPanel10;
    private JPanel jPanel11;
    private JPanel jPanel12;
    private JPanel jPanel13;
    private JPanel jPanel14;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JPanel jPanel4;
    private JPanel jPanel5;
    private JPanel jPanel6;
    private JPanel jPanel7;
    private JPanel jPanel8;
    private JPanel jPanel9;
    private JScrollBar jScrollBar1;
    private JTextField jTextField1;

    /**
     * Creates new form ACalendarioAnual
     */
    public ACalendarioAnual() {
        initComponents();
        inicializar();
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
  private void initComponents() {

    jPanel1 = new JPanel();
    jPanel5 = new JPanel();
    jPanel2 = new JPanel();
    jPanel3 = new JPanel();
    jLabel4 = new JLabel();
    jPanel9 = new JPanel();
    jPanel13 = new JPanel();
    jPanel14 = new JPanel();
    jPanel4 = new JPanel();
    jLabel2 = new JLabel();
    jTextField1 = new JTextField();
    jScrollBar1 = new JScrollBar();
    jPanel7 = new JPanel();
    jLabel1 = new JLabel();
    jComboBox1 = new JComboBox<>();
    jPanel6 = new JPanel();
    jPanel11 = new JPanel();
    jPanel12 = new JPanel();
    jPanel8 = new JPanel();
    jPanel10 = new JPanel();

    setLayout(new BorderLayout());

    jPanel1.setBorder(BorderFactory.createEtchedBorder());
    jPanel1.setLayout(new BorderLayout());

    // Every resize rebuilds all twelve month panels, since their sizes are derived from jPanel5's
    // current width and height.
    jPanel5.addComponentListener(new ComponentAdapter() {
      @Override
      public void componentResized(ComponentEvent evt) {
        jPanel5ComponentResized(evt);
      }
    });
    // No layout manager, so month panels sit at the positions repintar computes for them.
    jPanel5.setLayout(null);
    jPanel1.add(jPanel5, BorderLayout.CENTER);

    jPanel2.setPreferredSize(new Dimension(46, 46));
    jPanel2.setLayout(new BorderLayout());

    jPanel3.setPreferredSize(new Dimension(128, 128));
    jPanel3.setLayout(new BorderLayout());

    jLabel4.setHorizontalAlignment(SwingConstants.CENTER);
    // Replaced by an empty text in inicializar; nuevaSeleccionTipoDia later shows the selected
    // type here in its colours.
    jLabel4.setText("Laborable");
    jLabel4.setBorder(BorderFactory.createEtchedBorder());
    jLabel4.setHorizontalTextPosition(SwingConstants.CENTER);
    jPanel3.add(jLabel4, BorderLayout.CENTER);

    jPanel9.setPreferredSize(new Dimension(5, 5));
    jPanel3.add(jPanel9, BorderLayout.EAST);

    jPanel13.setPreferredSize(new Dimension(8, 8));
    jPanel3.add(jPanel13, BorderLayout.PAGE_START);

    jPanel14.setPreferredSize(new Dimension(8, 8));
    jPanel3.add(jPanel14, BorderLayout.PAGE_END);

    jPanel2.add(jPanel3, BorderLayout.EAST);

    jPanel4.setPreferredSize(new Dimension(196, 196));
    // Fixed layout: the label, the year field and the scrollbar sit side by side starting at x 10,
    // 70 and 150.
    jPanel4.setLayout(null);

    jLabel2.setText("Any");
    jLabel2.setPreferredSize(new Dimension(48, 48));
    jPanel4.add(jLabel2);
    jLabel2.setBounds(10, 10, 70, 20);

    jTextField1.setFont(new Font("Tahoma", 0, 12)); // NOI18N
    jTextField1.setHorizontalAlignment(JTextField.CENTER);
    // Disabled, so the year only changes through the scrollbar, which rewrites this text.
    jTextField1.setEnabled(false);
    jPanel4.add(jTextField1);
    jTextField1.setBounds(70, 10, 80, 20);

    jScrollBar1.setPreferredSize(new Dimension(21, 48));
    jScrollBar1.addAdjustmentListener(new AdjustmentListener() {
      @Override
      public void adjustmentValueChanged(AdjustmentEvent evt) {
        jScrollBar1AdjustmentValueChanged(evt);
      }
    });
    jPanel4.add(jScrollBar1);
    jScrollBar1.setBounds(150, 10, 24, 20);

    jPanel2.add(jPanel4, BorderLayout.WEST);

    jPanel7.setLayout(new BorderLayout());

    jLabel1.setText("Tipus Dia");
    jLabel1.setPreferredSize(new Dimension(96, 96));
    jPanel7.add(jLabel1, BorderLayout.WEST);

    jComboBox1.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent evt) {
        jComboBox1ActionPerformed(evt);
      }
    });
    jPanel7.add(jComboBox1, BorderLayout.CENTER);

    jPanel6.setPreferredSize(new Dimension(8, 8));
    jPanel7.add(jPanel6, BorderLayout.PAGE_START);

    jPanel11.setPreferredSize(new Dimension(8, 8));
    jPanel7.add(jPanel11, BorderLayout.PAGE_END);

    jPanel12.setPreferredSize(new Dimension(16, 16));
    jPanel7.add(jPanel12, BorderLayout.LINE_END);

    jPanel2.add(jPanel7, BorderLayout.CENTER);

    jPanel8.setPreferredSize(new Dimension(5, 5));
    jPanel2.add(jPanel8, BorderLayout.SOUTH);

    jPanel10.setPreferredSize(new Dimension(5, 5));
    jPanel2.add(jPanel10, BorderLayout.PAGE_START);

    jPanel1.add(jPanel2, BorderLayout.NORTH);

    add(jPanel1, BorderLayout.CENTER);
  }// </editor-fold>//GEN-END:initComponents

    private void jScrollBar1AdjustmentValueChanged(AdjustmentEvent evt) {//GEN-FIRST:event_jScrollBar1AdjustmentValueChanged
        // The scrollbar value is the year itself. The text is set before nuevoAno because repintar
        // reads the year from the field, and the listener hears of the new year only after the
        // marks were cleared and the months rebuilt.
        int ano = jScrollBar1.getValue();
        jTextField1.setText(ano + "");
        nuevoAno(ano);
        nuevaSeleccionAno(ano);
    }//GEN-LAST:event_jScrollBar1AdjustmentValueChanged

    private void jPanel5ComponentResized(ComponentEvent evt) {//GEN-FIRST:event_jPanel5ComponentResized
        repintar();
    }//GEN-LAST:event_jPanel5ComponentResized

    private void jComboBox1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jComboBox1ActionPerformed
        nuevaSeleccionTipoDia();
    }//GEN-LAST:event_jComboBox1ActionPerformed
    /**
     * Twelve month panels per year, keyed by Integer year; a year is stored the first time
     * repintar builds it.
     */
    private Hashtable anos = new Hashtable();
    /**
     * Month panels of the shown year, indexed like Calendar.MONTH, so index 0 is January.
     */
    private PanelMes[] meses = new PanelMes[12];
    /**
     * mnemonicos, foreColors, backColors and bolds are parallel: element i of each belongs to
     * combo item i, which is day type i.
     */
    private Vector mnemonicos = new Vector();
    private Vector foreColors = new Vector();
    private Vector backColors = new Vector();
    private Vector bolds = new Vector();
    private boolean editable = false;
    /**
     * DiaSeleccionado records of any year; the same date may appear more than once, and a later
     * record paints over an earlier one in actualizar.
     */
    private Vector diasSeleccionados = new Vector();

    private void inicializar() {
        // The text must hold a year before nuevoAno runs, since repintar parses it from here; the
        // scrollbar then spans a hundred years on each side of the current one.
        jTextField1.setText(filtroAno.format(new Date()));
        int anoActual = new Integer(filtroAno.format(new Date(System.currentTimeMillis())));
        jScrollBar1.setMinimum(anoActual - 100);
        jScrollBar1.setMaximum(anoActual + 100);
        jScrollBar1.setValue(anoActual);
        nuevoAno(anoActual);

        // Overwrites the texts set in initComponents; the legend label starts empty until a type
        // is selected.
        jLabel1.setText("Selection");
        jLabel2.setText("Year");
        jLabel4.setText("");

        // Pressed F5 keys are consumed application-wide while the panel is displayable (addNotify
        // to removeNotify). Every other event goes on to its normal dispatch by returning false.
        teclaF5 = new KeyEventDispatcher() {
            @Override
            public boolean dispatchKeyEvent(KeyEvent e) {
                if (e.paramString().contains("KEY_PRESSED") && e.getKeyCode() == KeyEvent.VK_F5) {
                    return true;
                }
                return false;
            }
        };

        // Applies the initial non-editable state to the type combo and any month panels.
        setEditable(editable);
    }

    private KeyEventDispatcher teclaF5;

    @Override
    public void addNotify() {
        super.addNotify();
        // The dispatcher is registered on the global focus manager, so it must be removed in
        // removeNotify or F5 would stay blocked after the panel is gone.
        KeyboardFocusManager.getCurrentKeyboardFocusManager().addKeyEventDispatcher(teclaF5);
    }

    @Override
    public void removeNotify() {
        KeyboardFocusManager.getCurrentKeyboardFocusManager().removeKeyEventDispatcher(teclaF5);
        super.removeNotify();
    }

    private ACalendarioAnualListener listener;

    public void setListener(ACalendarioAnualListener listener) {
        this.listener = listener;
    }

    /**
     * Entries can be null before the first repintar, hence the check; month panels built later get
     * the flag when repintar calls this again.
     */
    public void setEditable(boolean editable) {
        this.editable = editable;
        for (int i = 0; i < meses.length; i++) {
            if (meses[i] != null) {
                meses[i].setEditable(editable);
            }
        }
        jComboBox1.setEnabled(editable);
    }

    /**
     * An index outside the combo makes getItemAt return null, and toString then throws
     * NullPointerException.
     */
    public String getItem(int item) {
        return jComboBox1.getItemAt(item).toString();
    }

    /**
     * Shows or hides both the type selector row and the coloured legend of the selected type.
     */
    public void verTipoDia(boolean ver) {
        jPanel7.setVisible(ver);
        jPanel3.setVisible(ver);
    }

    /**
     * Parameters:<br>
     * nombre - nombre del tipo de dia<br>
     * mnemonico - mnemonico del tipo de dia<br>
     * foreground - color para el foreground<br>
     * background - color para el background<br>
     * bold - si debe mostrar en negritas<br>
     */
    public void nuevoTipoDia(String nombre, String mnemonico, Color foreground, Color background, boolean bold) {
        // The type's index is its position in the combo, which must match its position in the four
        // vectors filled next.
        jComboBox1.addItem(nombre);
        mnemonicos.add(mnemonico);
        foreColors.add(foreground);
        backColors.add(background);
        bolds.add(new Boolean(bold));

        // Each call selects the first type again, whatever was selected before.
        jComboBox1.setSelectedIndex(0);
    }

    public void clearTiposDias() {
        jComboBox1.removeAllItems();
        mnemonicos.removeAllElements();
        foreColors.removeAllElements();
        backColors.removeAllElements();
        bolds.removeAllElements();
        try {
            // With the combo now empty, index 0 is out of range and the exception is ignored.
            jComboBox1.setSelectedIndex(0);
        } catch (Exception e) {
        }
    }

    /**
     * A tipo without registered colours makes elementAt throw, and the call then silently does
     * nothing. The record is added before the day is painted, so it survives a failed paint and
     * actualizar paints it again whenever its year is shown.
     */
    public void seleccionarDia(Calendar fecha, int tipo) {
        try {
            int numeroDia = fecha.get(Calendar.DAY_OF_MONTH);
            // Calendar.MONTH is zero-based and indexes meses directly.
            int numeroMes = fecha.get(Calendar.MONTH);
            int numeroAnyo = fecha.get(Calendar.YEAR);

            DiaSeleccionado dia = new DiaSeleccionado();
            dia.dia = numeroDia;
            dia.mes = numeroMes;
            dia.anyo = numeroAnyo;
            dia.tipo = tipo;
            dia.fondo = (Color)backColors.elementAt(tipo);
            dia.texto = (Color)foreColors.elementAt(tipo);
            diasSeleccionados.add(dia);
            PanelDia panelDia = meses[numeroMes].getDia(numeroDia);
            panelDia.setValor(new Integer(tipo), (Color)backColors.elementAt(tipo), (Color)foreColors.elementAt(tipo), ((Boolean)bolds.elementAt(tipo)).booleanValue());
        } catch (Exception e) {
        }
    }

    public void seleccionarDia(long timestamp, int tipo) {
        try {
            Calendar calendario = Calendar.getInstance();
            // The epoch milliseconds are read in the default time zone.
            calendario.setTimeInMillis(timestamp);
            seleccionarDia(calendario, tipo);
        } catch (Exception e) {
        }
    }

    /**
     * Drops the records of the panel's date from diasSeleccionados.
     */
    private void quitarDia(PanelDia panelDia) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(panelDia.getFecha().getTime());
        // Walks backwards so removals do not shift entries still to be checked; every record of
        // the date goes, duplicates included.
        for (int i = diasSeleccionados.size() - 1; i >= 0; i--) {
            DiaSeleccionado dia = (DiaSeleccionado)diasSeleccionados.elementAt(i);
            if (dia.dia == calendar.get(Calendar.DAY_OF_MONTH) && dia.mes == calendar.get(Calendar.MONTH) && dia.anyo == calendar.get(Calendar.YEAR))
                diasSeleccionados.removeElementAt(i);
        }
    }

    /**
     * Same effect as nuevoAno: all marks are dropped and the shown year is rebuilt with default
     * looks.
     */
    public void clear() {
        diasSeleccionados.removeAllElements();
        repintar();
    }

    /**
     * Drops the marks of every year, not only ano, then rebuilds; ano itself is not read, as
     * repintar takes the year from the text field.
     */
    public void nuevoAno(int ano) {
        diasSeleccionados.removeAllElements();
        repintar();
    }

    public void repintar() {
        // Parsed outside the try, so a non-numeric text makes repintar throw before anything is
        // cleared.
        int ano = Integer.parseInt(jTextField1.getText());
        try {
            jPanel5.removeAll();
            meses = null;
            try {
                meses = (PanelMes[])anos.get(new Integer(ano));
            } catch (Exception e) {
            }
            int wmes = 175;
            int hmes = 147;
            // Each month gets a third of the width and a quarter of the height, minus 5, with
            // cells placed 7 pixels apart. Example: a 540 by 600 panel gives 175 by 145 months,
            // and row 1, column 2 starts at x = 175*2+14 = 364, y = 145+7 = 152.
            wmes = jPanel5.getWidth() / 3 - 5;
            hmes = jPanel5.getHeight() / 4 - 5;
            int apuntador = 0;
            meses = new PanelMes[12];
            for (int i = 0; i < 4; i++) {
                for (int j = 0; j < 3; j++) {
                    PanelMes mes = new PanelMes(wmes * j + j * 7, hmes * i + (7 * i), wmes, hmes);
                    mes.addSelectionListener(new MesSelectionAdapter() {
                        @Override
                        public void daySelected(PanelDia panelDia) {
                            // Only an editable calendar keeps the click: the selected combo type
                            // paints the day and is recorded. With no type selected the index is
                            // -1, elementAt throws and the day is deselected. The listener, if
                            // set, hears of the click either way.
                            if (editable) {
                                try {
                                    Calendar calendar = Calendar.getInstance();
                                    calendar.setTimeInMillis(panelDia.getFecha().getTime());
                                    int tipo = jComboBox1.getSelectedIndex();
                                    panelDia.setValor(new Integer(tipo), (Color)backColors.elementAt(tipo), (Color)foreColors.elementAt(tipo), ((Boolean)bolds.elementAt(tipo)).booleanValue());
                                    // Recorded like a day marked from code, so repintar paints it again.
                                    seleccionarDia(calendar, tipo);
                                } catch (Exception e) {
                                    panelDia.setSelected(false);
                                }
                            } else {
                                panelDia.setSelected(false);
                            }
                            if (listener != null) {
                                listener.daySelected(panelDia);
                            }
                        }

                        @Override
                        public void dayDeselected(PanelDia panelDia) {
                            if (editable) {
                                Calendar calendar = Calendar.getInstance();
                                calendar.setTimeInMillis(panelDia.getFecha().getTime());
                                // DAY_OF_WEEK 1 is Calendar.SUNDAY: deselected Sundays go back to
                                // type 1, red on white, and other days to type 0, black on white,
                                // the same looks actualizar gives.
                                if (calendar.get(Calendar.DAY_OF_WEEK) == 1) {
                                    panelDia.setValor(new Integer(1), Color.white, Color.red, false);
                                    quitarDia(panelDia);
                                } else {
                                    try {
                                        panelDia.setValor(new Integer(0), Color.white, Color.black, false);
                                        quitarDia(panelDia);
                                    } catch (Exception e) {
                                        panelDia.setSelected(false);
                                        quitarDia(panelDia);
                                    }
                                }
                            } else {
                                // Even when not editable, the date's records are dropped.
                                panelDia.setSelected(false);
                                quitarDia(panelDia);
                            }
                            if (listener != null) {
                                listener.dayDeselected(panelDia);
                            }
                        }
                    });
                    // setMes takes months 1 to 12, while meses is indexed from 0.
                    mes.setMes(apuntador + 1, ano);
                    meses[apuntador] = mes;
                    apuntador++;
                }
            }
            for (int i = 0; i < meses.length; i++) {
                jPanel5.add(meses[i], null);
            }
            try {
                // Only the first set built for a year is cached; later rebuilds leave it in place.
                if (!anos.containsKey(new Integer(ano))) {
                    anos.put(new Integer(ano), meses);
                }
            } catch (Exception e1) {
            }
        } catch (Exception e) {
        }
        actualizar();
        // Must follow the rebuild so the new month panels get the current editable flag.
        setEditable(editable);
        repaint();
    }

    private void nuevaSeleccionAno(int ano) {
        if (listener != null) {
            listener.nuevoAno(ano);
        }
    }

    private void nuevaSeleccionTipoDia() {
        try {
            // No selection gives index -1, so elementAt throws and the legend is hidden; setOpaque
            // is needed for a label's background colour to be painted.
            jLabel4.setForeground((Color)foreColors.elementAt(jComboBox1.getSelectedIndex()));
            jLabel4.setBackground((Color)backColors.elementAt(jComboBox1.getSelectedIndex()));
            jLabel4.setText(jComboBox1.getSelectedItem().toString());
            jLabel4.setOpaque(true);
            jLabel4.setVisible(true);
        } catch (Exception e) {
            jLabel4.setVisible(false);
        }
    }

    private void actualizar() {
        Calendar calendar = Calendar.getInstance();
        try {
            // First pass resets every day panel: Sundays to type 1, red on white, and other days
            // to type 0, black on white.
            for (int i = 0; i < meses.length; i++) {
                Vector dias = meses[i].getPanelesDias();
                for (int j = 0; j < dias.size(); j++) {
                    PanelDia dia = (PanelDia)dias.elementAt(j);
                    calendar.setTimeInMillis(dia.getFecha().getTime());
                    switch (calendar.get(Calendar.DAY_OF_WEEK)) {
                        case Calendar.SUNDAY:
                            dia.setValor(new Integer(1), Color.white, Color.red);
                            break;
                        case Calendar.MONDAY:
                        case Calendar.TUESDAY:
                        case Calendar.WEDNESDAY:
                        case Calendar.THURSDAY:
                        case Calendar.FRIDAY:
                        case Calendar.SATURDAY:
                            dia.setValor(new Integer(0), Color.white, Color.black);
                    }
                }
            }
            // Second pass paints the records of the shown year in list order, so the last record
            // of a date wins; any exception ends the update silently.
            int anyo = Integer.parseInt(jTextField1.getText());
            for (int i = 0; i < diasSeleccionados.size(); i++) {
                DiaSeleccionado dia = (DiaSeleccionado)diasSeleccionados.elementAt(i);
                if (dia.anyo == anyo) {
                    PanelDia panelDia = meses[dia.mes].getDia(dia.dia);
                    panelDia.setValor(new Integer(dia.tipo), dia.fondo, dia.texto);
                }
            }
        } catch (Exception e) {
        }
    }
}
