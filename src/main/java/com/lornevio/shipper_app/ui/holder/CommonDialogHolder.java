/*
 * Shows one message string in the common dialog layout: createView inflates the layout and keeps
 * its message TextView, and each setData call writes the string into it.
 */
package com.lornevio.shipper_app.ui.holder;

import android.view.View;
import android.widget.TextView;

import com.lornevio.shipper_app.R;
import com.lornevio.shipper_app.utils.UIUtils;

public class CommonDialogHolder extends BaseHolder<String> {

    private TextView messageText;

    @Override
    protected View createView() {
        View view = UIUtils.inflate(R.layout.dialog_common);
        messageText = (TextView) view.findViewById(R.id.message_text);
        return view;
    }

    @Override
    public void refreshView() {
        String message = getData();
        messageText.setText(message);

    }
}
