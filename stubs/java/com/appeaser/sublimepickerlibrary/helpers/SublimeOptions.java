/*
 * Part of the stand-in for the date picker library (no registry serves it): which picker to show,
 * handed to the picker's fragment as a Parcelable.
 */
package com.appeaser.sublimepickerlibrary.helpers;

import android.os.Parcel;
import android.os.Parcelable;

public class SublimeOptions implements Parcelable {

    /** Display flag: the date picker. */
    public static final int ACTIVATE_DATE_PICKER = 1;

    /**
     * This stub has only the date picker. The library's enum also names time and recurrence
     * pickers.
     */
    public enum Picker {
        DATE_PICKER
    }

    private Picker pickerToShow = Picker.DATE_PICKER;
    private int displayOptions = ACTIVATE_DATE_PICKER;

    public SublimeOptions() {
    }

    private SublimeOptions(Parcel in) {
        pickerToShow = Picker.values()[in.readInt()];
        displayOptions = in.readInt();
    }

    public SublimeOptions setPickerToShow(Picker picker) {
        pickerToShow = picker;
        return this;
    }

    public SublimeOptions setDisplayOptions(int displayOptions) {
        this.displayOptions = displayOptions;
        return this;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(pickerToShow.ordinal());
        dest.writeInt(displayOptions);
    }

    public static final Creator<SublimeOptions> CREATOR = new Creator<SublimeOptions>() {
        @Override
        public SublimeOptions createFromParcel(Parcel in) {
            return new SublimeOptions(in);
        }

        @Override
        public SublimeOptions[] newArray(int size) {
            return new SublimeOptions[size];
        }
    };
}
