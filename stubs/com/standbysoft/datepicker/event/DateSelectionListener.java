/*
 * Stand-in for the date-picker library's listener interface (no registry serves that library):
 * only the three events that ACalendario1 and ACalendario3 implement.
 */
package com.standbysoft.datepicker.event;

import java.util.EventListener;

public interface DateSelectionListener extends EventListener {

    void dateSelectionChanged(DateSelectionEvent evt);

    void disabledDatesChanged(DateSelectionEvent evt);

    void selectionModeChanged(DateSelectionEvent evt);
}
