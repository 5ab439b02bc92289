/*
 * Stand-in for the date-picker library's selection event (no registry serves that library): its
 * source is the DateSelectionModel that changed.
 */
package com.standbysoft.datepicker.event;

import java.util.EventObject;

public class DateSelectionEvent extends EventObject {

    public DateSelectionEvent(Object fuente) {
        super(fuente);
    }
}
