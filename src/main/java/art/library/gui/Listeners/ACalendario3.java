/*
 * A Swing panel with a JDatePicker between previous and next buttons that move the selection back
 * or forward one day. The constructor runs initComponents first, building the nested layout and
 * the empty jPanel20, and then inicializar, which sets the icons, selects today at local midnight
 * and places the picker in jPanel20; reversing the order would leave jPanel20 null. getStartDate
 * and getStartCalendar read the first selected date, so callers see whatever day the buttons or
 * the picker last chose.
 */
package art.library.gui.Listeners;

import art.library.utils.resources.Resources;

import com.standbysoft.datepicker.DateSelectionModel;
import com.standbysoft.datepicker.JDatePicker;
import com.standbysoft.datepicker.event.DateSelectionEvent;
import com.standbysoft.datepicker.event.DateSelectionListener;

import java.awt.BorderLayout;
import java.util.Calendar;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JPanel;

public class ACalendario3 extends JPanel {
    
    private JButton jButton1;
    private JButton jButton4;
    private JPanel jPanel11;
    private JPanel jPanel13;
    private JPanel jPanel14;
    private JPanel jPanel18;
    private JPanel jPanel19;
    private JPanel jPanel20;
    private JPanel jPanel21;
    private JPanel jPanel22;
    private JPanel jPanel24;
    private JPanel jPanel25;
    private JPanel jPanel4;
    private JPanel jPanel7;
    private JPanel jPanel9;
    
    public ACalendario3() {
        initComponents();
        inicializar();
    }
    
    private void initComponents() {
        jPanel4 = new JPanel();
        jPanel7 = new JPanel();
        jPanel9 = new JPanel();
        jPanel11 = new JPanel();
        jPanel20 = new JPanel();
        jPanel21 = new JPanel();
        jPanel22 = new JPanel();
        jPanel13 = new JPanel();
        jPanel14 = new JPanel();
        jPanel18 = new JPanel();
        jPanel24 = new JPanel();
        jButton4 = new JButton();
        jPanel19 = new JPanel();
        jPanel25 = new JPanel();
        jButton1 = new JButton();
        
	// The outer BorderLayout lets jPanel4 fill the panel; the small fixed-size panels below only
	// reserve spacing around the picker and buttons.
	setLayout(new java.awt.BorderLayout());
        
        jPanel4.setMinimumSize(new java.awt.Dimension(0,0));
        jPanel4.setPreferredSize(new java.awt.Dimension(250,112));
        jPanel4.setLayout(new java.awt.BorderLayout());
        
        jPanel7.setPreferredSize(new java.awt.Dimension(75,62));
        jPanel7.setLayout(new java.awt.BorderLayout());
        
        jPanel9.setPreferredSize(new java.awt.Dimension(36,28));
        jPanel9.setLayout(new java.awt.BorderLayout());
        
        jPanel11.setPreferredSize(new java.awt.Dimension(2,2));
        jPanel11.setLayout(new java.awt.BorderLayout());
        
        jPanel20.setPreferredSize(new java.awt.Dimension(5,5));
        jPanel20.setLayout(new java.awt.BorderLayout());
        
        // Left empty here; inicializar later adds the date picker to this centre cell.
        jPanel11.add(jPanel20, java.awt.BorderLayout.CENTER);
        
        jPanel21.setPreferredSize(new java.awt.Dimension(5,5));
        jPanel11.add(jPanel21, java.awt.BorderLayout.WEST);
        
        jPanel22.setPreferredSize(new java.awt.Dimension(5,5));
        jPanel11.add(jPanel22, java.awt.BorderLayout.EAST);
        
        jPanel9.add(jPanel11, java.awt.BorderLayout.CENTER);
        
        jPanel13.setPreferredSize(new java.awt.Dimension(2,2));
        jPanel9.add(jPanel13, java.awt.BorderLayout.PAGE_START);
        
        jPanel14.setPreferredSize(new java.awt.Dimension(2,2));
        jPanel9.add(jPanel14, java.awt.BorderLayout.PAGE_END);
        
        jPanel18.setPreferredSize(new java.awt.Dimension(40,40));
        jPanel18.setLayout(new java.awt.BorderLayout());
        
        jPanel24.setPreferredSize(new java.awt.Dimension(3,3));
        jPanel18.add(jPanel24, java.awt.BorderLayout.EAST);
        
        // jButton4 goes to the right (LINE_END) and steps forward.
        jButton4.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton4ActionPerformed(evt);
            }
        });
        
        jPanel18.add(jButton4, java.awt.BorderLayout.CENTER);
        
        jPanel9.add(jPanel18, java.awt.BorderLayout.LINE_END);
        
        jPanel19.setPreferredSize(new java.awt.Dimension(40,40));
        jPanel19.setLayout(new java.awt.BorderLayout());
        
        jPanel25.setPreferredSize(new java.awt.Dimension(3,3));
        jPanel19.add(jPanel25, java.awt.BorderLayout.WEST);
        
        // jButton1 goes to the left (LINE_START) and steps back.
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });
        
        jPanel19.add(jButton1, java.awt.BorderLayout.CENTER);
        
        jPanel9.add(jPanel19, java.awt.BorderLayout.LINE_START);
        
        jPanel7.add(jPanel9, java.awt.BorderLayout.NORTH);
        
        jPanel4.add(jPanel7, java.awt.BorderLayout.NORTH);
        
        add(jPanel4, java.awt.BorderLayout.CENTER);
        
    }
    
    /**
     * Takes the first selected date, adds one day through Calendar so months and years roll over
     * (31 Dec becomes 1 Jan), and selects it as an interval whose start and end are the same day.
     * It reads element 0, so it expects a date to be selected.
     */
    private void jButton4ActionPerformed(java.awt.event.ActionEvent evt) {
        Date d=this.datePicker1.getDateSelectionModel().getSelectedDates()[0];        
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(d);
        calendar.add(Calendar.DATE,+1);
        this.datePicker1.getDateSelectionModel().setDateSelectionIterval(calendar.getTime(),calendar.getTime());
    }
    
    /**
     * Mirrors the forward step with -1 day, so 1 Mar becomes the last day of February, and
     * reselects that single day.
     */
    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {
        Date d=this.datePicker1.getDateSelectionModel().getSelectedDates()[0];
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(d);
        calendar.add(Calendar.DATE,-1);
        this.datePicker1.getDateSelectionModel().setDateSelectionIterval(calendar.getTime(),calendar.getTime());
    }
    
    /**
     * Field initialisers run before the constructor body, so the picker already exists when
     * inicializar configures it.
     */
    private JDatePicker datePicker1 = new JDatePicker();
    private ACalendarioListener listener;
    
    /**
     * Epoch milliseconds of the first selected date; just after construction that is today's local
     * midnight.
     */
    public long getStartDate(){        
        Date d=this.datePicker1.getDateSelectionModel().getSelectedDates()[0];
        return d.getTime();
    }
    
    /**
     * Returns a new Calendar set to the first selected date, so changing it does not move the
     * picker.
     */
    public Calendar getStartCalendar(){
        Date d=this.datePicker1.getDateSelectionModel().getSelectedDates()[0];
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(d);
        return calendar;
    }
    
    public void setCalendarioListener(ACalendarioListener listener) {
        this.listener = listener;
    }
    
    private void inicializar(){
        jButton1.setIcon(Resources.getResourceImageIcon("datos/iconos/Grabador/previous.gif"));
	jButton4.setIcon(Resources.getResourceImageIcon("datos/iconos/Grabador/next.gif"));
        
        // Clearing hour, minute, second and millisecond makes the initial selection start at local
        // midnight, so day steps land on day boundaries.
        Calendar calendario=Calendar.getInstance();
        calendario.set(Calendar.HOUR_OF_DAY,0);
        calendario.set(Calendar.MINUTE,0);
        calendario.set(Calendar.SECOND,0);
        calendario.set(Calendar.MILLISECOND,0);
        
        datePicker1.setSelectedDate(calendario.getTime());
        datePicker1.addDateSelectionListener(new MyDateSelectionListener1());
        // Single-interval mode allows the one-day intervals that the step buttons select.
        datePicker1.getDateSelectionModel().setSelectionMode(DateSelectionModel.SelectionMode.SINGLE_INTERVAL);
        
        // jPanel20 is the centre of jPanel11, between two 5-pixel spacers and under the step
        // buttons' row.
        this.jPanel20.add(datePicker1,BorderLayout.CENTER);
        
        
    }
    
    private class MyDateSelectionListener1 implements DateSelectionListener {
        
        public void dateSelectionChanged(DateSelectionEvent evt) {
            if (listener != null) listener.newStartDate(getStartDate());
        }

        public void disabledDatesChanged(DateSelectionEvent e) {
            
        }

        public void selectionModeChanged(DateSelectionEvent e) {
            
        }
        
    }
    
}
