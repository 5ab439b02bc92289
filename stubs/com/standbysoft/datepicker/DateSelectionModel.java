/*
 * Stand-in for the date-picker library's selection model (no registry serves that library): the
 * selected days, each at local midnight and in ascending order, and the listeners told of changes.
 */
package com.standbysoft.datepicker;

import com.standbysoft.datepicker.event.DateSelectionEvent;
import com.standbysoft.datepicker.event.DateSelectionListener;

import java.util.Calendar;
import java.util.Date;
import java.util.Vector;

public class DateSelectionModel {

    public enum SelectionMode { SINGLE_INTERVAL }

    private Date[] seleccion = new Date[0];
    private Vector<DateSelectionListener> listeners = new Vector<DateSelectionListener>();

    public Date[] getSelectedDates() {
        return seleccion.clone();
    }

    /**
     * Selects every day from the day of inicio to the day of fin, both included (one day when fin
     * is not after inicio), then tells the listeners.
     */
    public void setDateSelectionIterval(Date inicio, Date fin) {
        Vector<Date> dias = new Vector<Date>();
        Calendar dia = medianoche(inicio);
        Calendar ultimo = medianoche(fin);
        do {
            dias.add(dia.getTime());
            dia.add(Calendar.DATE, 1);
        } while (!dia.after(ultimo));
        seleccion = dias.toArray(new Date[dias.size()]);
        for (DateSelectionListener listener : listeners) {
            listener.dateSelectionChanged(new DateSelectionEvent(this));
        }
    }

    /**
     * Keeps the selection: only the listeners are told.
     */
    public void setSelectionMode(SelectionMode modo) {
        for (DateSelectionListener listener : listeners) {
            listener.selectionModeChanged(new DateSelectionEvent(this));
        }
    }

    void addDateSelectionListener(DateSelectionListener listener) {
        listeners.add(listener);
    }

    private static Calendar medianoche(Date fecha) {
        Calendar calendario = Calendar.getInstance();
        calendario.setTime(fecha);
        calendario.set(Calendar.HOUR_OF_DAY, 0);
        calendario.set(Calendar.MINUTE, 0);
        calendario.set(Calendar.SECOND, 0);
        calendario.set(Calendar.MILLISECOND, 0);
        return calendario;
    }
}
