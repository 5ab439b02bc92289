/*
 * Stand-in for the date-picker library's picker component (no registry serves that library): a
 * text field that shows the first selected day as dd/MM/yyyy and selects a typed day on Enter or
 * when focus leaves; text that is not a date is replaced by the shown day again.
 */
package com.standbysoft.datepicker;

import com.standbysoft.datepicker.event.DateSelectionEvent;
import com.standbysoft.datepicker.event.DateSelectionListener;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JTextField;

public class JDatePicker extends JTextField {

    private final DateSelectionModel modelo = new DateSelectionModel();
    private final SimpleDateFormat formato = new SimpleDateFormat("dd/MM/yyyy");

    public JDatePicker() {
        formato.setLenient(false);
        setHorizontalAlignment(JTextField.CENTER);
        modelo.addDateSelectionListener(new DateSelectionListener() {
            public void dateSelectionChanged(DateSelectionEvent evt) {
                setText(formato.format(modelo.getSelectedDates()[0]));
            }
            public void disabledDatesChanged(DateSelectionEvent evt) {
            }
            public void selectionModeChanged(DateSelectionEvent evt) {
            }
        });
        addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                tomarTexto();
            }
        });
        addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                tomarTexto();
            }
        });
    }

    public DateSelectionModel getDateSelectionModel() {
        return modelo;
    }

    public void setSelectedDate(Date fecha) {
        modelo.setDateSelectionIterval(fecha, fecha);
    }

    public void addDateSelectionListener(DateSelectionListener listener) {
        modelo.addDateSelectionListener(listener);
    }

    private void tomarTexto() {
        Date[] seleccion = modelo.getSelectedDates();
        String mostrado = seleccion.length > 0 ? formato.format(seleccion[0]) : "";
        if (getText().trim().equals(mostrado)) return;
        try {
            setSelectedDate(formato.parse(getText().trim()));
        } catch (ParseException e) {
            setText(mostrado);
        }
    }
}
