/*
 * Stand-in for the universal library's XSwipeRefreshLayout (no registry serves the library): the
 * support library's pull-to-refresh layout.
 */
package com.hxl.universallibrary.widgets;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

public class XSwipeRefreshLayout extends SwipeRefreshLayout {

    public XSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
