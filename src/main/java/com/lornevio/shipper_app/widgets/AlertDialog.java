/*
 * Wraps a Dialog in a builder that shows an optional title, message, input field and one or two
 * buttons. The caller calls build() first, which inflates the layout with every optional view
 * hidden. Setters then record which parts were requested in the has flags, and show() runs
 * updateViews to reveal only those parts and choose the button backgrounds. Clicks on the buttons
 * copy the typed input into inputText, call the caller's listener and normally dismiss the dialog.
 * The listener can keep the dialog open for one click by clearing dismissEnabled.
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
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lornevio.shipper_app.R;
import com.lornevio.shipper_app.utils.UIUtils;

public class AlertDialog {
    Dialog dialog;
    Context context;
    private Display display;
    public EditText messageInput;
    private TextView titleView;
    private TextView messageView;
    private ImageView lineView;
    private Button positiveButton;
    private Button negativeButton;
    private LinearLayout rootLayout;
    private boolean hasTitle = false;
    private boolean hasMessage = false;
    /**
     * This flag is package-visible. When it is set, updateViews shows the input field and
     * keyboard, a positive click copies the input into inputText, and dismiss hides the keyboard.
     */
    boolean hasInput = false;
    private boolean hasPositive = false;
    private boolean hasNegative = false;
    /**
     * A positive-button listener can set this to false to stop that click from dismissing the
     * dialog. The click handler then resets it to true, so the next click dismisses as usual.
     */
    boolean dismissEnabled = true;

    /**
     * Holds the trimmed text of the input field, captured just before the positive listener runs,
     * and only when hasInput is set.
     */
    public String inputText;

    public AlertDialog(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }

    /**
     * Must run before any setter, show() or dismiss(), because they all use the views and the
     * Dialog created here. Each optional view starts hidden, and updateViews later decides which
     * ones to reveal.
     */
    public AlertDialog build() {
        View rootView = LayoutInflater.from(context).inflate(R.layout.window_alert_dialog, null);
        rootLayout = (LinearLayout) rootView.findViewById(R.id.lay_root);
        titleView = (TextView) rootView.findViewById(R.id.tv_title);
        titleView.setVisibility(View.GONE);
        messageView = (TextView) rootView.findViewById(R.id.tv_message);
        messageView.setVisibility(View.GONE);
        messageInput = (EditText) rootView.findViewById(R.id.et_message_input);
        messageInput.setVisibility(View.GONE);
        negativeButton = (Button) rootView.findViewById(R.id.btn_neg);
        negativeButton.setVisibility(View.GONE);
        positiveButton = (Button) rootView.findViewById(R.id.btn_pos);
        positiveButton.setVisibility(View.GONE);
        lineView = (ImageView) rootView.findViewById(R.id.img_line);
        lineView.setVisibility(View.GONE);
        // This anonymous Dialog overrides dismiss so that the keyboard is hidden on every close
        // path when an input field is in use, including button clicks and back presses.
        dialog = new Dialog(context, R.style.AlertDialogStyle) {
            @Override
            public void dismiss() {
                if (hasInput)
                    UIUtils.hideKeyboard(messageInput, context);
                super.dismiss();
            }
        };
        dialog.setContentView(rootView);
        // The dialog body is 85% of the screen width; on a 1080-pixel-wide screen that is 918
        // pixels, with the height wrapping its content.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                (int) (display.getWidth() * 0.85),
                FrameLayout.LayoutParams.WRAP_CONTENT);
        rootLayout.setLayoutParams(layoutParams);
        return this;
    }

    public AlertDialog setTitle(String title) {
        // An empty title falls back to a fixed default text; any other title is parsed as HTML. A
        // null title takes the HTML branch.
        hasTitle = true;
        if ("".equals(title))
            titleView.setText("标题");
        else
            titleView.setText(Html.fromHtml(title));
        return this;
    }

    public AlertDialog setMessage(String msg) {
        hasMessage = true;
        // As with the title, an empty message gets a fixed default text and anything else is
        // rendered as HTML.
        if ("".equals(msg))
            messageView.setText("内容");
        else
            messageView.setText(Html.fromHtml(msg));
        return this;
    }

    public AlertDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public AlertDialog setPositiveButton(String text, final View.OnClickListener listener) {
        hasPositive = true;
        // An empty label falls back to a fixed default caption.
        if ("".equals(text))
            positiveButton.setText("确定");
        else
            positiveButton.setText(text);
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a null listener the click skips the input capture and the dismissEnabled
                // check and only dismisses.
                if (listener != null) {
                    // The input is read before the listener runs, so the listener can already read
                    // inputText.
                    if (hasInput)
                        inputText = messageInput.getText().toString().trim();
                    listener.onClick(v);
                    // The listener may keep the dialog open once by clearing dismissEnabled
                    if (!dismissEnabled) {
                        // The flag is reset here so that it only suppresses dismissal for this one
                        // click.
                        dismissEnabled = true;
                        return;
                    }
                }
                dialog.dismiss();
            }
        });
        return this;
    }


    public AlertDialog setNegativeButton(String text, final View.OnClickListener listener) {
        hasNegative = true;
        // An empty label gets a fixed default caption, as with the positive button.
        if ("".equals(text))
            negativeButton.setText("取消");
        else
            negativeButton.setText(text);
        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onClick(v);
                // Any error shown on the input field is cleared, and dismissEnabled is reset, so a
                // later showing starts clean.
                messageInput.setError(null);
                dismissEnabled = true;
                dialog.dismiss();
            }
        });
        return this;
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    /**
     * Reads the has flags to decide what becomes visible. It runs on every show(), so setters
     * called after show() take effect at the next show().
     */
    private void updateViews() {
        // default
        if (!hasTitle && !hasMessage && !hasInput) {
            // With no title, message or input requested, a fixed default title is shown so the
            // dialog is never empty.
            titleView.setText("提示\u02be");
            titleView.setVisibility(View.VISIBLE);
        }
        if (hasTitle)
            titleView.setVisibility(View.VISIBLE);
        if (hasMessage)
            messageView.setVisibility(View.VISIBLE);
        if (hasInput) {
            UIUtils.showKeyboard(messageInput, context);
            messageInput.setVisibility(View.VISIBLE);
        }
        // With no button requested, the positive button appears with a default caption and a click
        // handler that only dismisses. This handler is installed here, at show time.
        if (!hasPositive && !hasNegative) {
            positiveButton.setText("确定");
            positiveButton.setVisibility(View.VISIBLE);
            positiveButton.setBackgroundResource(R.drawable.alert_dialog_bg);
            positiveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        }
        // With two buttons, the negative button takes the left selector and the positive button
        // the right one, and the divider line between them is shown.
        if (hasPositive && hasNegative) {
            positiveButton.setVisibility(View.VISIBLE);
            positiveButton.setBackgroundResource(R.drawable.alert_dialog_right_selector);
            negativeButton.setVisibility(View.VISIBLE);
            negativeButton.setBackgroundResource(R.drawable.alert_dialog_left_selector);
            lineView.setVisibility(View.VISIBLE);
        }
        // A single button uses the full-width background, whichever of the two buttons it is.
        if (hasPositive && !hasNegative) {
            positiveButton.setVisibility(View.VISIBLE);
            positiveButton.setBackgroundResource(R.drawable.alert_dialog_bg);
        }

        if (!hasPositive && hasNegative) {
            negativeButton.setVisibility(View.VISIBLE);
            negativeButton.setBackgroundResource(R.drawable.alert_dialog_bg);
        }
    }

    public void show() {
        // The views are updated before the Dialog is shown, so the first frame already has the
        // final layout.
        updateViews();
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
