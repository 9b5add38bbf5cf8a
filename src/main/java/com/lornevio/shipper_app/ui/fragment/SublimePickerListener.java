/*
 * Relays the picker's cancel and date-set events to the hosting fragment's Callback when one is
 * set. In both cases it then dismisses the dialog, so the dialog closes even without a callback.
 */
package com.lornevio.shipper_app.ui.fragment;

import com.appeaser.sublimepickerlibrary.SublimePicker;
import com.appeaser.sublimepickerlibrary.helpers.SublimeListenerAdapter;
import com.appeaser.sublimepickerlibrary.recurrencepicker.SublimeRecurrencePicker;

import java.util.Date;

class SublimePickerListener extends SublimeListenerAdapter {
    /**
     * The dialog whose callback is read on each event and which is dismissed afterwards.
     */
    final SublimePickerFragment fragment;

    SublimePickerListener(SublimePickerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCancelled() {
        if(fragment.callback != null)
            fragment.callback.onCancelled();

        // The dialog is dismissed after the callback returns, whether or not a callback was set.
        fragment.dismiss();
    }

    @Override
    public void onDateTimeRecurrenceSet(
            SublimePicker sublimeMaterialPicker, Date fromDate, Date toDate,
            int hourOfDay, int minute, SublimeRecurrencePicker.RecurrenceOption recurrenceOption,
            String recurrenceRule
    ) {
        if(fragment.callback != null) {
            // All six picker values are passed on unchanged; the receiving callback chooses which
            // ones to use.
            fragment.callback.onDateSelected(
                    fromDate, toDate, hourOfDay, minute, recurrenceOption, recurrenceRule
            );
        }

        fragment.dismiss();
    }
}
