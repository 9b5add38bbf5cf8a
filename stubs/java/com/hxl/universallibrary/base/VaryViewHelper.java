/*
 * Part of the stand-in for the universal library's base classes: puts a loading, empty or error
 * view in the place of a target view, and the target back.
 */
package com.hxl.universallibrary.base;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

class VaryViewHelper {

    private final View target;
    private View current;

    VaryViewHelper(View target) {
        this.target = target;
        this.current = target;
    }

    void toggle(boolean show, boolean loading, String message, View.OnClickListener retry) {
        if (!show) {
            replace(target);
            return;
        }
        LinearLayout layout = new LinearLayout(target.getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        if (loading) {
            layout.addView(new ProgressBar(target.getContext()));
        }
        TextView text = new TextView(target.getContext());
        text.setText(message);
        layout.addView(text);
        layout.setOnClickListener(retry);
        replace(layout);
    }

    private void replace(View view) {
        ViewGroup parent = (ViewGroup) current.getParent();
        if (parent == null || view == current) {
            return;
        }
        int index = parent.indexOfChild(current);
        parent.removeViewAt(index);
        parent.addView(view, index, target.getLayoutParams());
        current = view;
    }
}
