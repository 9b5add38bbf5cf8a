/*
 * Turns a date range chosen in the picker into a search. Both dates are formatted as yyyy-MM-dd
 * into a Bundle under fromDate and toDate, and the fragment then opens SearchResaultActivity with
 * that bundle. Cancelling does nothing.
 */
package com.lornevio.shipper_app.ui.fragment;

import android.os.Bundle;

import com.appeaser.sublimepickerlibrary.recurrencepicker.SublimeRecurrencePicker;
import com.lornevio.shipper_app.ui.activity.SearchResaultActivity;
import com.lornevio.shipper_app.utils.TimeUtils;

import java.util.Date;

class MainFragmentPickerCallback implements SublimePickerFragment.Callback {
    /**
     * The fragment that starts the search activity.
     */
    final MainFragment fragment;

    MainFragmentPickerCallback(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCancelled() {

    }

    @Override
    public void onDateSelected(
            Date fromDate, Date toDate, int hourOfDay, int minute,
            SublimeRecurrencePicker.RecurrenceOption recurrenceOption, String recurrenceRule
    ) {
        Bundle mBundle = new Bundle();
        mBundle.putString("fromDate", TimeUtils.formatDate(fromDate, "yyyy-MM-dd"));
        mBundle.putString("toDate", TimeUtils.formatDate(toDate, "yyyy-MM-dd"));
        // The hour, minute and recurrence arguments are not used; only the two dates are passed
        // on.
        fragment.readyGo(SearchResaultActivity.class, mBundle);
    }
}
