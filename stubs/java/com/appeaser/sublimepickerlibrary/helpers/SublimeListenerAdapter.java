/*
 * Part of the stand-in for the date picker library (no registry serves it): the outcome of a pick.
 */
package com.appeaser.sublimepickerlibrary.helpers;

import com.appeaser.sublimepickerlibrary.SublimePicker;
import com.appeaser.sublimepickerlibrary.recurrencepicker.SublimeRecurrencePicker;

import java.util.Date;

public abstract class SublimeListenerAdapter {

    public abstract void onCancelled();

    public abstract void onDateTimeRecurrenceSet(SublimePicker sublimeMaterialPicker, Date fromDate, Date toDate,
                                                 int hourOfDay, int minute,
                                                 SublimeRecurrencePicker.RecurrenceOption recurrenceOption,
                                                 String recurrenceRule);
}
