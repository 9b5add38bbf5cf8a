/*
 * Stand-in for the date picker library's picker view (no registry serves it): a from-date and a
 * to-date on the framework's DatePicker; OK hands both on, cancel gives up.
 */
package com.appeaser.sublimepickerlibrary;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.appeaser.sublimepickerlibrary.helpers.SublimeListenerAdapter;
import com.appeaser.sublimepickerlibrary.helpers.SublimeOptions;
import com.appeaser.sublimepickerlibrary.recurrencepicker.SublimeRecurrencePicker;

import java.util.Calendar;
import java.util.Date;

public class SublimePicker extends LinearLayout {

    private final DatePicker fromPicker;
    private final DatePicker toPicker;
    private SublimeListenerAdapter listener;

    public SublimePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        fromPicker = addDatePicker("开始日期");
        toPicker = addDatePicker("结束日期");
        LinearLayout buttons = new LinearLayout(context);
        addView(buttons);
        Button cancel = new Button(context);
        cancel.setText("取消");
        cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCancelled();
            }
        });
        buttons.addView(cancel);
        Button ok = new Button(context);
        ok.setText("确定");
        ok.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // This stub always passes 0 for the hour and the minute, and null for the
                // recurrence rule.
                listener.onDateTimeRecurrenceSet(SublimePicker.this, dateOf(fromPicker), dateOf(toPicker), 0, 0,
                        SublimeRecurrencePicker.RecurrenceOption.DOES_NOT_REPEAT, null);
            }
        });
        buttons.addView(ok);
    }

    /**
     * This stub ignores the options and always shows two date pickers, while the library's picker
     * sets itself up from the options it is given.
     */
    public void initializePicker(SublimeOptions options, SublimeListenerAdapter listener) {
        this.listener = listener;
    }

    private DatePicker addDatePicker(String label) {
        TextView labelView = new TextView(getContext());
        labelView.setText(label);
        addView(labelView);
        DatePicker picker = new DatePicker(getContext());
        picker.setCalendarViewShown(false);
        addView(picker);
        return picker;
    }

    private static Date dateOf(DatePicker picker) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(picker.getYear(), picker.getMonth(), picker.getDayOfMonth());
        return calendar.getTime();
    }
}
