/*
 * Stand-in for the universal library's CircularProgressBar (no registry serves the library): the
 * framework's indeterminate spinner.
 */
package com.hxl.universallibrary.progress;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class CircularProgressBar extends ProgressBar {

    public CircularProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIndeterminate(true);
    }
}
