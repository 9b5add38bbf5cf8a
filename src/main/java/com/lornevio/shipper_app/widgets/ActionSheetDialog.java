/*
 * Builds a bottom-anchored sheet dialog that shows an optional title, a list of text items and a
 * cancel row. The caller constructs it, calls build() to inflate the layout and create the Dialog,
 * then chains setTitle, setCancelable and setItems before show(). Every setter and show() uses
 * views or the Dialog that build() creates, so calling any of them first throws a
 * NullPointerException. Tapping an item reports its index to the listener and then closes the
 * sheet; tapping cancel only closes it.
 */
package com.lornevio.shipper_app.widgets;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lornevio.shipper_app.R;
import com.lornevio.shipper_app.ui.adapter.CommonDialogAdapter;

import java.util.ArrayList;
import java.util.List;

public class ActionSheetDialog {
    Dialog dialog;
    private Display display;
    private Context context;
    private List<String> items;
    private TextView titleView;
    private TextView cancelView;
    private FrameLayout contentLayout;
    private CommonDialogAdapter adapter;

    /**
     * The default display is stored so that build() and setItems can size the sheet from the
     * screen width and height.
     */
    public ActionSheetDialog(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
        items = new ArrayList<String>();
    }

    public ActionSheetDialog build() {
        View rootView = LayoutInflater.from(context).inflate(R.layout.window_action_sheet_dialog, null);
        // A minimum width equal to the screen width makes the sheet span the whole bottom edge.
        rootView.setMinimumWidth(display.getWidth());
        contentLayout = (FrameLayout) rootView.findViewById(R.id.dialog_sheet_content);
        titleView = (TextView) rootView.findViewById(R.id.tv_title);
        cancelView = (TextView) rootView.findViewById(R.id.tv_sheet_cancel);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        dialog.setContentView(rootView);
        Window window = dialog.getWindow();
        // Left and bottom gravity with x and y offsets of 0 pin the window to the bottom-left
        // corner, so the full-width sheet sits flush with the bottom edge.
        window.setGravity(Gravity.LEFT | Gravity.BOTTOM);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.x = 0;
        layoutParams.y = 0;
        window.setAttributes(layoutParams);
        return this;
    }

    public ActionSheetDialog setTitle(String title) {
        titleView.setVisibility(View.VISIBLE);
        titleView.setText(Html.fromHtml(title));
        return this;
    }

    public ActionSheetDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    /**
     * The given items are copied into the dialog's own list, so later changes to the caller's list
     * do not reach the adapter. Each call inflates a new ListView and adds it to the content
     * frame.
     */
    public ActionSheetDialog setItems(List<String> items, final OnSheetItemClickListener listener) {
        int size = items.size();
        this.items.clear();
        this.items.addAll(items);
        // Long lists are limited to half the screen height
        if (size >= 6) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)contentLayout.getLayoutParams();
            // For example, on a 1920-pixel-high screen, a list of six or more items gets a content
            // height of 960 pixels, and the list scrolls inside it.
            layoutParams.height = display.getHeight() / 2;
            contentLayout.setLayoutParams(layoutParams);
        }
        View rootView = View.inflate(this.context, R.layout.dialog_view_listview, null);
        ListView lv = (ListView) rootView.findViewById(R.id.lv_sheet_dialog);
        adapter = new CommonDialogAdapter(lv, this.items) {
            @Override
            protected void onDialogItemSelected(int position) {
                listener.onItemClick(position);
                dialog.dismiss();
            }
        };
        lv.setAdapter(adapter);
        contentLayout.addView(rootView);
        return this;
    }

    public void show() {
        dialog.show();
    }

    public interface OnSheetItemClickListener {
        void onItemClick(int position);
    }
}
