/*
 * A Swing panel for picking a start and a stop moment, each made from a date picker, previous and
 * next day buttons and an HH:mm:ss text field. Start and stop values are computed as the selected
 * date's milliseconds plus the time field's text turned into a millisecond offset. The constructor
 * first builds an empty layout of nested BorderLayout panels, then fills chosen placeholder panels
 * with the pickers and time fields. Date selection changes are passed, as combined milliseconds,
 * to one optional ACalendarioListener.
 */
package art.library.gui;

import art.library.gui.Listeners.ACalendarioListener;
import art.library.utils.resources.Resources;

import com.standbysoft.datepicker.DateSelectionModel;
import com.standbysoft.datepicker.JDatePicker;
import com.standbysoft.datepicker.event.DateSelectionEvent;
import com.standbysoft.datepicker.event.DateSelectionListener;

import java.awt.BorderLayout;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

import javax.swing.JFormattedTextField;
import javax.swing.JTextField;
import javax.swing.text.MaskFormatter;

public class ACalendario1 extends javax.swing.JPanel {

	/**
	 * Creates new form ACalendario1
	 */
	public ACalendario1() {
		// Must run first: inicializar adds components into jPanel20, jPanel34, jPanel27 and
		// jPanel44 and sets icons on the buttons, all of which are created here.
		initComponents();
		inicializar();
	}

	/**
	 * Builds two mirrored blocks: jPanel7 for the start value (north of jPanel4) and jPanel23 for
	 * the stop value (center of jPanel4). Each block has a top row of previous button, date-picker
	 * host and next button, and below it a host for the time field padded by 45-pixel side panels.
	 */
	private void initComponents() {

		jPanel4 = new javax.swing.JPanel();
		jPanel7 = new javax.swing.JPanel();
		jPanel9 = new javax.swing.JPanel();
		jPanel11 = new javax.swing.JPanel();
		jPanel20 = new javax.swing.JPanel();
		jPanel21 = new javax.swing.JPanel();
		jPanel22 = new javax.swing.JPanel();
		jPanel13 = new javax.swing.JPanel();
		jPanel14 = new javax.swing.JPanel();
		jPanel18 = new javax.swing.JPanel();
		jPanel24 = new javax.swing.JPanel();
		jButton4 = new javax.swing.JButton();
		jPanel19 = new javax.swing.JPanel();
		jPanel25 = new javax.swing.JPanel();
		jButton1 = new javax.swing.JButton();
		jPanel26 = new javax.swing.JPanel();
		jPanel27 = new javax.swing.JPanel();
		jPanel28 = new javax.swing.JPanel();
		jPanel29 = new javax.swing.JPanel();
		jPanel30 = new javax.swing.JPanel();
		jPanel31 = new javax.swing.JPanel();
		jPanel23 = new javax.swing.JPanel();
		jPanel32 = new javax.swing.JPanel();
		jPanel33 = new javax.swing.JPanel();
		jPanel34 = new javax.swing.JPanel();
		jPanel35 = new javax.swing.JPanel();
		jPanel36 = new javax.swing.JPanel();
		jPanel37 = new javax.swing.JPanel();
		jPanel38 = new javax.swing.JPanel();
		jPanel39 = new javax.swing.JPanel();
		jPanel40 = new javax.swing.JPanel();
		jButton5 = new javax.swing.JButton();
		jPanel41 = new javax.swing.JPanel();
		jPanel42 = new javax.swing.JPanel();
		jButton6 = new javax.swing.JButton();
		jPanel43 = new javax.swing.JPanel();
		jPanel44 = new javax.swing.JPanel();
		jPanel45 = new javax.swing.JPanel();
		jPanel46 = new javax.swing.JPanel();
		jPanel47 = new javax.swing.JPanel();
		jPanel48 = new javax.swing.JPanel();

		setLayout(new java.awt.BorderLayout());

		jPanel4.setMinimumSize(new java.awt.Dimension(0, 0));
		jPanel4.setPreferredSize(new java.awt.Dimension(250, 112));
		jPanel4.setLayout(new java.awt.BorderLayout());

		jPanel7.setPreferredSize(new java.awt.Dimension(75, 56));
		jPanel7.setLayout(new java.awt.BorderLayout());

		jPanel9.setPreferredSize(new java.awt.Dimension(36, 28));
		jPanel9.setLayout(new java.awt.BorderLayout());

		jPanel11.setPreferredSize(new java.awt.Dimension(2, 2));
		jPanel11.setLayout(new java.awt.BorderLayout());

		jPanel20.setPreferredSize(new java.awt.Dimension(5, 5));
		jPanel20.setLayout(new java.awt.BorderLayout());
		// jPanel20 stays empty here; inicializar puts datePicker1 in its center.
		jPanel11.add(jPanel20, java.awt.BorderLayout.CENTER);

		jPanel21.setPreferredSize(new java.awt.Dimension(5, 5));
		jPanel11.add(jPanel21, java.awt.BorderLayout.WEST);

		jPanel22.setPreferredSize(new java.awt.Dimension(5, 5));
		jPanel11.add(jPanel22, java.awt.BorderLayout.EAST);

		jPanel9.add(jPanel11, java.awt.BorderLayout.CENTER);

		jPanel13.setPreferredSize(new java.awt.Dimension(2, 2));
		jPanel9.add(jPanel13, java.awt.BorderLayout.PAGE_START);

		jPanel14.setPreferredSize(new java.awt.Dimension(2, 2));
		jPanel9.add(jPanel14, java.awt.BorderLayout.PAGE_END);

		jPanel18.setPreferredSize(new java.awt.Dimension(40, 40));
		jPanel18.setLayout(new java.awt.BorderLayout());

		jPanel24.setPreferredSize(new java.awt.Dimension(3, 3));
		jPanel18.add(jPanel24, java.awt.BorderLayout.EAST);

		// jButton4 sits at the right end of the start row and moves datePicker1 one day forward.
		jButton4.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jButton4ActionPerformed(evt);
			}
		});
		jPanel18.add(jButton4, java.awt.BorderLayout.CENTER);

		jPanel9.add(jPanel18, java.awt.BorderLayout.LINE_END);

		jPanel19.setPreferredSize(new java.awt.Dimension(40, 40));
		jPanel19.setLayout(new java.awt.BorderLayout());

		jPanel25.setPreferredSize(new java.awt.Dimension(3, 3));
		jPanel19.add(jPanel25, java.awt.BorderLayout.WEST);

		// jButton1 sits at the left end of the start row and moves datePicker1 one day back.
		jButton1.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jButton1ActionPerformed(evt);
			}
		});
		jPanel19.add(jButton1, java.awt.BorderLayout.CENTER);

		jPanel9.add(jPanel19, java.awt.BorderLayout.LINE_START);

		jPanel7.add(jPanel9, java.awt.BorderLayout.NORTH);

		jPanel26.setLayout(new java.awt.BorderLayout());

		jPanel27.setMinimumSize(new java.awt.Dimension(2, 2));
		jPanel27.setPreferredSize(new java.awt.Dimension(3, 3));
		jPanel27.setLayout(new java.awt.BorderLayout());
		// jPanel27 is the host that later receives timePicker1.
		jPanel26.add(jPanel27, java.awt.BorderLayout.CENTER);

		jPanel28.setMinimumSize(new java.awt.Dimension(2, 2));
		jPanel28.setPreferredSize(new java.awt.Dimension(3, 3));
		jPanel26.add(jPanel28, java.awt.BorderLayout.PAGE_START);

		jPanel29.setMinimumSize(new java.awt.Dimension(2, 2));
		jPanel29.setPreferredSize(new java.awt.Dimension(3, 3));
		jPanel26.add(jPanel29, java.awt.BorderLayout.PAGE_END);

		jPanel30.setMinimumSize(new java.awt.Dimension(2, 2));
		jPanel30.setPreferredSize(new java.awt.Dimension(45, 3));
		jPanel26.add(jPanel30, java.awt.BorderLayout.LINE_END);

		jPanel31.setMinimumSize(new java.awt.Dimension(2, 2));
		jPanel31.setPreferredSize(new java.awt.Dimension(45, 3));
		jPanel31.setRequestFocusEnabled(false);
		jPanel26.add(jPanel31, java.awt.BorderLayout.LINE_START);

		jPanel7.add(jPanel26, java.awt.BorderLayout.CENTER);

		jPanel4.add(jPanel7, java.awt.BorderLayout.NORTH);

		jPanel23.setPreferredSize(new java.awt.Dimension(75, 56));
		jPanel23.setLayout(new java.awt.BorderLayout());

		jPanel32.setPreferredSize(new java.awt.Dimension(36, 28));
		jPanel32.setLayout(new java.awt.BorderLayout());

		jPanel33.setPreferredSize(new java.awt.Dimension(2, 2));
		jPanel33.setLayout(new java.awt.BorderLayout());

		// jPanel34 mirrors jPanel20 and later receives datePicker2.
		jPanel34.setPreferredSize(new java.awt.Dimension(5, 5));
		jPanel34.setLayout(new java.awt.BorderLayout());
		jPanel33.add(jPanel34, java.awt.BorderLayout.CENTER);

		jPanel35.setPreferredSize(new java.awt.Dimension(5, 5));
		jPanel33.add(jPanel35, java.awt.BorderLayout.WEST);

		jPanel36.setPreferredSize(new java.awt.Dimension(5, 5));
		jPanel33.add(jPanel36, java.awt.BorderLayout.EAST);

		jPanel32.add(jPanel33, java.awt.BorderLayout.CENTER);

		jPanel37.setPreferredSize(new java.awt.Dimension(2, 2));
		jPanel32.add(jPanel37, java.awt.BorderLayout.PAGE_START);

		jPanel38.setPreferredSize(new java.awt.Dimension(2, 2));
		jPanel32.add(jPanel38, java.awt.BorderLayout.PAGE_END);

		jPanel39.setPreferredSize(new java.awt.Dimension(40, 40));
		jPanel39.setLayout(new java.awt.BorderLayout());

		jPanel40.setPreferredSize(new java.awt.Dimension(3, 3));
		jPanel39.add(jPanel40, java.awt.BorderLayout.EAST);

		// jButton5 and jButton6 do for datePicker2 what jButton4 and jButton1 do for datePicker1.
		jButton5.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jButton5ActionPerformed(evt);
			}
		});
		jPanel39.add(jButton5, java.awt.BorderLayout.CENTER);

		jPanel32.add(jPanel39, java.awt.BorderLayout.LINE_END);

		jPanel41.setPreferredSize(new java.awt.Dimension(40, 40));
		jPanel41.setLayout(new java.awt.BorderLayout());

		jPanel42.setPreferredSize(new java.awt.Dimension(3, 3));
		jPanel41.add(jPanel42, java.awt.BorderLayout.WEST);

		jButton6.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jButton6ActionPerformed(evt);
			}
		});
		jPanel41.add(jButton6, java.awt.BorderLayout.CENTER);

		jPanel32.add(jPanel41, java.awt.BorderLayout.LINE_START);

		jPanel23.add(jPanel32, java.awt.BorderLayout.NORTH);

		jPanel43.setLayout(new java.awt.BorderLayout());

		jPanel44.setMinimumSize(new java.awt.Dimension(2, 2));
		jPanel44.setPreferredSize(new java.awt.Dimension(3, 3));
		jPanel44.setLayout(new java.awt.BorderLayout());
		// jPanel44 is the host that later receives timePicker2.
		jPanel43.add(jPanel44, java.awt.BorderLayout.CENTER);

		jPanel45.setMinimumSize(new java.awt.Dimension(2, 2));
		jPanel45.setPreferredSize(new java.awt.Dimension(3, 3));
		jPanel43.add(jPanel45, java.awt.BorderLayout.PAGE_START);

		jPanel46.setMinimumSize(new java.awt.Dimension(2, 2));
		jPanel46.setPreferredSize(new java.awt.Dimension(3, 3));
		jPanel43.add(jPanel46, java.awt.BorderLayout.PAGE_END);

		jPanel47.setMinimumSize(new java.awt.Dimension(2, 2));
		jPanel47.setPreferredSize(new java.awt.Dimension(45, 3));
		jPanel43.add(jPanel47, java.awt.BorderLayout.LINE_END);

		jPanel48.setMinimumSize(new java.awt.Dimension(2, 2));
		jPanel48.setPreferredSize(new java.awt.Dimension(45, 3));
		jPanel43.add(jPanel48, java.awt.BorderLayout.LINE_START);

		jPanel23.add(jPanel43, java.awt.BorderLayout.CENTER);

		jPanel4.add(jPanel23, java.awt.BorderLayout.CENTER);

		add(jPanel4, java.awt.BorderLayout.CENTER);
	}

	/**
	 * Reads index 0 of the selection, so at least one date must be selected. The new date becomes
	 * a one-day interval; Calendar.add rolls across month and year ends, e.g. 31 Dec becomes 1 Jan
	 * of the next year. The time-of-day part of the old date is kept.
	 */
	private void jButton4ActionPerformed(java.awt.event.ActionEvent evt) {
		Date date = datePicker1.getDateSelectionModel().getSelectedDates()[0];
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		calendar.add(Calendar.DATE, 1);
		datePicker1.getDateSelectionModel().setDateSelectionIterval(
				calendar.getTime(), calendar.getTime());
	}

	/**
	 * Same as the next-day handler but subtracts one day, e.g. 1 Mar becomes the last day of
	 * February.
	 */
	private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {
		Date date = datePicker1.getDateSelectionModel().getSelectedDates()[0];
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		calendar.add(Calendar.DATE, -1);
		datePicker1.getDateSelectionModel().setDateSelectionIterval(
				calendar.getTime(), calendar.getTime());
	}

	/**
	 * Steps the stop picker forward one day, reading its first selected date.
	 */
	private void jButton5ActionPerformed(java.awt.event.ActionEvent evt) {
		Date date = datePicker2.getDateSelectionModel().getSelectedDates()[0];
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		calendar.add(Calendar.DATE, 1);
		datePicker2.getDateSelectionModel().setDateSelectionIterval(
				calendar.getTime(), calendar.getTime());
	}

	/**
	 * Steps the stop picker back one day, reading its first selected date.
	 */
	private void jButton6ActionPerformed(java.awt.event.ActionEvent evt) {
		Date date = datePicker2.getDateSelectionModel().getSelectedDates()[0];
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		calendar.add(Calendar.DATE, -1);
		datePicker2.getDateSelectionModel().setDateSelectionIterval(
				calendar.getTime(), calendar.getTime());
	}

	/**
	 * Both pickers are created by field initializers, which run before the constructor body, so
	 * they already exist when inicializar configures them.
	 */
	private JDatePicker datePicker1 = new JDatePicker();
	private JDatePicker datePicker2 = new JDatePicker();
	/**
	 * Null until inicializar runs; getStartCalendar and getStopCalendar read their text.
	 */
	private JFormattedTextField timePicker1;
	private JFormattedTextField timePicker2;
	/**
	 * Holds at most one listener; while it is null, date changes notify no one.
	 */
	private ACalendarioListener listener;

	// -------------------------------------------------------------------------------------------------------//
	// getStartDate: (devuelve la fecha de inicio)                            //
	// --------------------------------------------------------------------------------------------------------//
	public long getStartDate() {
		// Epoch milliseconds of the start date plus the start time field.
		return getStartCalendar().getTimeInMillis();
	}

	public Calendar getStartCalendar() {

		// Index 0 is the earliest date of the picker's interval; the pickers start at midnight, so
		// the time offset added below gives the time of day.
		Date date = datePicker1.getDateSelectionModel().getSelectedDates()[0];

		Calendar calendar = Calendar.getInstance();
		// Example: a selected date at midnight plus "08:30:15" sets 30,615,000 ms into the day, giving
		// 08:30:15 on that day, also on a daylight-saving change. A new Calendar is returned on
		// every call, so callers may change it freely.
		calendar.setTime(date);
		calendar.set(Calendar.MILLISECOND, (int) parseTime(timePicker1.getText()));

		return calendar;
	}

	public long getStopDate() {
		return getStopCalendar().getTimeInMillis();
	}

	public Calendar getStopCalendar() {

		// Same as the start value but from datePicker2 and timePicker2.
		Date date = datePicker2.getDateSelectionModel().getSelectedDates()[0];

		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		calendar.set(Calendar.MILLISECOND, (int) parseTime(timePicker2.getText()));

		return calendar;
	}

	/**
	 * Changes only the date picker; the time field keeps its text, so getStartDate still adds that
	 * offset to the new date.
	 */
	public void setStartDate(Date date) {
		datePicker1.setSelectedDate(date);
	}

	public void setStopDate(Date date) {
		datePicker2.setSelectedDate(date);
	}

	/**
	 * Takes only the instant from the Calendar; its time zone and other settings are not kept.
	 */
	public void setStartDateCalendar(Calendar calendar) {
		datePicker1.setSelectedDate(calendar.getTime());
	}

	public void setStopDateCalendar(Calendar calendar) {
		datePicker2.setSelectedDate(calendar.getTime());
	}

	/**
	 * Replaces any earlier listener. Only date picker changes reach it; edits to the time fields
	 * trigger no callback.
	 */
	public void setCalendarioListener(ACalendarioListener listener) {
		this.listener = listener;
	}

	/**
	 * Este metodo realiza acciones de convinacion para inicializar el
	 * ACalendario. (no modificables)
	 */
	private void inicializar() {

		// The previous and next icons are loaded by resource path for both rows.
		jButton1.setIcon(Resources.getResourceImageIcon("datos/iconos/Grabador/previous.gif"));
		jButton4.setIcon(Resources.getResourceImageIcon("datos/iconos/Grabador/next.gif"));
		jButton6.setIcon(Resources.getResourceImageIcon("datos/iconos/Grabador/previous.gif"));
		jButton5.setIcon(Resources.getResourceImageIcon("datos/iconos/Grabador/next.gif"));

		// Start default is today at 00:00:00.000, so a "00:00:00" time offset leaves it unchanged.
		Calendar calendario1 = Calendar.getInstance();
		calendario1.set(Calendar.HOUR_OF_DAY, 0);
		calendario1.set(Calendar.MINUTE, 0);
		calendario1.set(Calendar.SECOND, 0);
		calendario1.set(Calendar.MILLISECOND, 0);

		// Stop default is tomorrow at midnight; adding the day before clearing the fields keeps
		// month-end rollover correct.
		Calendar calendario2 = Calendar.getInstance();
		calendario2.add(Calendar.DATE, 1);
		calendario2.set(Calendar.HOUR_OF_DAY, 0);
		calendario2.set(Calendar.MINUTE, 0);
		calendario2.set(Calendar.SECOND, 0);
		calendario2.set(Calendar.MILLISECOND, 0);

		datePicker1.setSelectedDate(calendario1.getTime());
		// SINGLE_INTERVAL lets a user pick a range; the getters and step buttons still use only
		// its first date.
		datePicker1.getDateSelectionModel().setSelectionMode(DateSelectionModel.SelectionMode.SINGLE_INTERVAL);
		// Added after the default date is set; the listener field is also still null during
		// construction.
		datePicker1.addDateSelectionListener(new MyDateSelectionListener1());
		jPanel20.add(datePicker1, BorderLayout.CENTER);

		datePicker2.setSelectedDate(calendario2.getTime());
		datePicker2.getDateSelectionModel().setSelectionMode(DateSelectionModel.SelectionMode.SINGLE_INTERVAL);
		datePicker2.addDateSelectionListener(new MyDateSelectionListener2());
		jPanel34.add(datePicker2, BorderLayout.CENTER);

		// The mask "##:##:##" accepts digits only and keeps the colons at fixed positions 2 and 5,
		// which is what parseTime relies on.
		timePicker1 = new JFormattedTextField(createFormatter("##:##:##"));
		timePicker1.setHorizontalAlignment(JTextField.CENTER);
		timePicker1.setFont(new java.awt.Font("Tahoma", 0, 12));
		// Start offset is zero until the user edits the field.
		timePicker1.setText("00:00:00");
		jPanel27.add(timePicker1, BorderLayout.CENTER);

		timePicker2 = new JFormattedTextField(createFormatter("##:##:##"));
		timePicker2.setHorizontalAlignment(JTextField.CENTER);
		timePicker2.setFont(new java.awt.Font("Tahoma", 0, 12));
		timePicker2.setText("00:00:00");
		jPanel44.add(timePicker2, BorderLayout.CENTER);
	}

	// Convierte un texto "HH:mm:ss" en milisegundos
	private long parseTime(String hora) {
		
		// Example "08:30:15": 8*3600000 = 28,800,000, plus 30*60000 = 1,800,000, plus 15*1000 =
		// 15,000, for 30,615,000 ms.
		long horas = Long.parseLong(hora.substring(0, 2));
		long minutos = Long.parseLong(hora.substring(3, 5));
		long segundos = Long.parseLong(hora.substring(6, 8));

		return horas * 3600000 + minutos * 60000 + segundos * 1000;
	}

	private MaskFormatter createFormatter(String s) {
		// Returns null if the mask cannot be parsed, because the ParseException is caught with no
		// action.
		MaskFormatter formatter = null;
		try {
			formatter = new MaskFormatter(s);
			// Unfilled mask positions show '0', so an incomplete entry still yields digits that
			// Long.parseLong accepts.
			formatter.setPlaceholderCharacter('0');
		} catch (ParseException exc) {
		}
		return formatter;
	}

	/**
	 * Start picker listener: on any selection change reports the combined start milliseconds,
	 * including the current time field, to the optional listener; the other two events are
	 * ignored.
	 */
	private class MyDateSelectionListener1 implements DateSelectionListener {

		@Override
		public void dateSelectionChanged(DateSelectionEvent evt) {
			if (listener != null) {
				listener.newStartDate(getStartDate());
			}
		}

		@Override
		public void disabledDatesChanged(DateSelectionEvent evt) {
		}

		@Override
		public void selectionModeChanged(DateSelectionEvent evt) {
		}
	}

	/**
	 * Stop picker listener: mirrors the start one but calls newEndDate with getStopDate.
	 */
	private class MyDateSelectionListener2 implements DateSelectionListener {

		@Override
		public void dateSelectionChanged(DateSelectionEvent evt) {
			if (listener != null) {
				listener.newEndDate(getStopDate());
			}
		}

		@Override
		public void disabledDatesChanged(DateSelectionEvent evt) {
		}

		@Override
		public void selectionModeChanged(DateSelectionEvent evt) {
		}
	}

	/**
	 * The buttons and panels below are created only in initComponents; declaring them after the
	 * methods has no effect on Java initialization order.
	 */
	private javax.swing.JButton jButton1;
	private javax.swing.JButton jButton4;
	private javax.swing.JButton jButton5;
	private javax.swing.JButton jButton6;
	private javax.swing.JPanel jPanel11;
	private javax.swing.JPanel jPanel13;
	private javax.swing.JPanel jPanel14;
	private javax.swing.JPanel jPanel18;
	private javax.swing.JPanel jPanel19;
	private javax.swing.JPanel jPanel20;
	private javax.swing.JPanel jPanel21;
	private javax.swing.JPanel jPanel22;
	private javax.swing.JPanel jPanel23;
	private javax.swing.JPanel jPanel24;
	private javax.swing.JPanel jPanel25;
	private javax.swing.JPanel jPanel26;
	private javax.swing.JPanel jPanel27;
	private javax.swing.JPanel jPanel28;
	private javax.swing.JPanel jPanel29;
	private javax.swing.JPanel jPanel30;
	private javax.swing.JPanel jPanel31;
	private javax.swing.JPanel jPanel32;
	private javax.swing.JPanel jPanel33;
	private javax.swing.JPanel jPanel34;
	private javax.swing.JPanel jPanel35;
	private javax.swing.JPanel jPanel36;
	private javax.swing.JPanel jPanel37;
	private javax.swing.JPanel jPanel38;
	private javax.swing.JPanel jPanel39;
	private javax.swing.JPanel jPanel4;
	private javax.swing.JPanel jPanel40;
	private javax.swing.JPanel jPanel41;
	private javax.swing.JPanel jPanel42;
	private javax.swing.JPanel jPanel43;
	private javax.swing.JPanel jPanel44;
	private javax.swing.JPanel jPanel45;
	private javax.swing.JPanel jPanel46;
	private javax.swing.JPanel jPanel47;
	private javax.swing.JPanel jPanel48;
	private javax.swing.JPanel jPanel7;
	private javax.swing.JPanel jPanel9;
}
