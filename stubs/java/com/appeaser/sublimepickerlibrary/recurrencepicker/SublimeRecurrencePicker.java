/*
 * Part of the stand-in for the date picker library (no registry serves it): the picker here has
 * no recurrence, so a pick never repeats.
 */
package com.appeaser.sublimepickerlibrary.recurrencepicker;

public class SublimeRecurrencePicker {

    public enum RecurrenceOption {
        DOES_NOT_REPEAT
    }
}
