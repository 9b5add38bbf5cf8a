/*
 * A dialog hosting the SublimePicker view. Its options arrive in the arguments under
 * "SUBLIME_OPTIONS". Picker events go to SublimePickerListener, which forwards them to the
 * Callback given through setCallback and then dismisses this dialog. MainFragment fills the
 * arguments and the callback before calling show.
 */
package com.lornevio.shipper_app.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.appeaser.sublimepickerlibrary.SublimePicker;
import com.appeaser.sublimepickerlibrary.helpers.SublimeListenerAdapter;
import com.appeaser.sublimepickerlibrary.helpers.SublimeOptions;
import com.appeaser.sublimepickerlibrary.recurrencepicker.SublimeRecurrencePicker;
import com.lornevio.shipper_app.R;

import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class SublimePickerFragment
        extends DialogFragment {
    /**
     * May stay null; the listener checks it before every call.
     */
    Callback callback;
    SublimePicker picker;

    /**
     * Created with the fragment and passed to the picker in onCreateView, so it holds a reference
     * back to this dialog.
     */
    SublimeListenerAdapter listener = new SublimePickerListener(
            this
    );

    DateFormat dateFormat = DateFormat.getDateInstance(
            DateFormat.MEDIUM, Locale.getDefault()
    );

    DateFormat timeFormat = DateFormat.getTimeInstance(
            DateFormat.SHORT, Locale.getDefault()
    );

    public SublimePickerFragment() {
        // We do this in order to get UTC+0 offsets
        timeFormat.setTimeZone(TimeZone.getTimeZone("GMT+0"));
    }

    /**
     * Must be called before the user picks or cancels; if it is never called, events only dismiss
     * the dialog.
     */
    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = getActivity().getLayoutInflater().inflate(
                R.layout.picker, container
        );

        // The inflated view is expected to be the SublimePicker itself, because it is cast
        // directly.
        picker = (SublimePicker) v;

        // With no arguments, the options stay null and are passed on to initializePicker as null.
        SublimeOptions options = null;
        Bundle args = getArguments();
        if(args != null)
            options = (SublimeOptions) args.getParcelable("SUBLIME_OPTIONS");

        picker.initializePicker(options, listener);

        return v;
    }

    /**
     * Implemented by MainFragmentPickerCallback, which reacts only to onDateSelected.
     */
    public interface Callback {
        void onCancelled();

        void onDateSelected(Date fromDate, Date toDate, int hourOfDay, int minute,
                            SublimeRecurrencePicker.RecurrenceOption recurrenceOption, String recurrenceRule);
    }
}
