/*
 * Wraps a Dialog in one of two layouts. buildLoadingView creates a small square loading dialog
 * that cannot be cancelled. build() creates an 85%-wide dialog with a number progress bar, a title
 * and buttons, and returns this so setters can be chained. One of the two build methods must run
 * before setCancelable, isShowing, show or dismiss, since they use the Dialog those methods
 * create. setProgress, setMax and setTitle also need the views that only build() finds, so they
 * fail after buildLoadingView alone.
 */
package com.lornevio.shipper_app.widgets;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daimajia.numberprogressbar.NumberProgressBar;
import com.lornevio.shipper_app.R;

public class ProgressDialog {
    private Context context;
    private Dialog dialog;
    private boolean cancelable = true;
    private Display display;
    private TextView titleView;
    private TextView messageView;
    private ImageView lineView;
    private Button positiveButton;
    private Button negativeButton;
    private LinearLayout contentLayout;
    private LinearLayout loadingLayout;
    private NumberProgressBar progressBar;
    private boolean hasTitle = false;
    private boolean hasMessage = false;
    private boolean hasPositive = false;
    private boolean hasNegative = false;
    private boolean hasIcon = false;

    public ProgressDialog(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }

    /**
     * Turns off both back-press and outside-touch cancelling. A later setCancelable(true) can turn
     * the back press back on.
     */
    public void buildLoadingView() {
        View rootView = LayoutInflater.from(context).inflate(R.layout.window_progress_dialog_loading, null);
        loadingLayout = (LinearLayout) rootView.findViewById(R.id.lay_loading);
        dialog = new Dialog(context, R.style.ProgressDialogStyle);
        dialog.setContentView(rootView);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        // The loading box is a square 30% of the screen width on each side; a 1080-pixel-wide
        // screen gives 324 by 324 pixels.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                (int) (display.getWidth() * 0.3),
                (int) (display.getWidth() * 0.3));
        loadingLayout.setLayoutParams(layoutParams);
    }

    /**
     * Hides the title, message, buttons and divider, and locates the progress bar that setProgress
     * and setMax then update.
     */
    public ProgressDialog build() {
        View rootView = LayoutInflater.from(context).inflate(R.layout.window_progress_dialog_bottom, null);
        contentLayout = (LinearLayout) rootView.findViewById(R.id.lay_root);
        titleView = (TextView) rootView.findViewById(R.id.tv_title);
        titleView.setVisibility(View.GONE);
        messageView = (TextView) rootView.findViewById(R.id.tv_message);
        messageView.setVisibility(View.GONE);
        negativeButton = (Button) rootView.findViewById(R.id.btn_neg);
        negativeButton.setVisibility(View.GONE);
        positiveButton = (Button) rootView.findViewById(R.id.btn_pos);
        positiveButton.setVisibility(View.GONE);
        lineView = (ImageView) rootView.findViewById(R.id.img_line);
        lineView.setVisibility(View.GONE);
        progressBar = (NumberProgressBar) rootView.findViewById(R.id.pb_progress_dialog);
        dialog = new Dialog(context, R.style.AlertDialogStyle);
        dialog.setContentView(rootView);
        // 85% of the screen width, as in AlertDialog; 1080 pixels wide gives 918, with the height
        // wrapping the content.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                (int) (display.getWidth() * 0.85),
                FrameLayout.LayoutParams.WRAP_CONTENT);
        contentLayout.setLayoutParams(layoutParams);
        return this;
    }

    /**
     * Passes the value straight to the NumberProgressBar, which is measured against the value set
     * through setMax.
     */
    public ProgressDialog setProgress(int progress) {
        progressBar.setProgress(progress);
        return this;
    }

    public ProgressDialog setMax(int max) {
        progressBar.setMax(max);
        return this;
    }

    public ProgressDialog setTitle(String title) {
        // An empty title is replaced by a fixed default text; any other title is parsed as HTML.
        // The title view stays as build() left it.
        hasTitle = true;
        if ("".equals(title))
            titleView.setText("标题");
        else
            titleView.setText(Html.fromHtml(title));
        return this;
    }

    /**
     * Acts on whichever Dialog was built last. After buildLoadingView it overrides the false that
     * method set.
     */
    public ProgressDialog setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        return this;
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    /**
     * Shows the Dialog as it is; unlike AlertDialog, no visibility update runs first.
     */
    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
