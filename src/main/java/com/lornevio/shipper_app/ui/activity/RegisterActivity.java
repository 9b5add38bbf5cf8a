/*
 * Registers a user in two stages. The code button asks the presenter for an SMS code, and submit
 * hands the phone and code to submitCode. The verification result arrives in smsHandler, which
 * calls register with org code, phone and password only on success; on failure it hides the dialog
 * and toasts the error. text() trims an EditText and is shared by the other account screens in
 * this package.
 */
package com.lornevio.shipper_app.ui.activity;

import android.view.View;
import android.widget.EditText;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.lornevio.shipper_app.R;
import com.lornevio.shipper_app.interactor.params.RegisterParams;
import com.lornevio.shipper_app.presenter.impl.RegisterPresenterImpl;
import com.lornevio.shipper_app.ui.activity.base.BaseActivity;
import com.lornevio.shipper_app.utils.UIUtils;
import com.lornevio.shipper_app.view.RegisterView;

/**
 * 注册：短信验证码通过后提交注册
 */
public class RegisterActivity extends BaseActivity implements RegisterView, View.OnClickListener {

    private RegisterPresenterImpl presenter;
    private EditText phoneEt;
    private EditText codeEt;
    private EditText passwordEt;
    private EditText orgCodeEt;

    private final EventHandler smsHandler = new EventHandler() {
        @Override
        public void afterEvent(int event, int result, Object data) {
            // Only the verification-result event continues the flow; other SMS events pass
            // through.
            if (event != SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {
                return;
            }
            if (result == SMSSDK.RESULT_COMPLETE) {
                // The fields are read again at this moment, so edits made after pressing submit
                // are what get registered.
                presenter.register(new RegisterParams(text(orgCodeEt), text(phoneEt), text(passwordEt)));
            } else {
                presenter.dismissDialog();
                // The cast expects the failure payload to be a Throwable.
                UIUtils.showToast(((Throwable) data).getMessage());
            }
        }
    };

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_account_form;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void initViewsAndEvents() {
        titleView.setText("注册");
        presenter = new RegisterPresenterImpl(this);
        phoneEt = (EditText) findViewById(R.id.account_phone_et);
        codeEt = (EditText) findViewById(R.id.account_code_et);
        passwordEt = (EditText) findViewById(R.id.account_pwd_et);
        orgCodeEt = (EditText) findViewById(R.id.account_org_et);
        findViewById(R.id.account_code_btn).setOnClickListener(this);
        findViewById(R.id.account_submit_btn).setOnClickListener(this);
        SMSSDK.registerEventHandler(smsHandler);
    }

    @Override
    protected boolean shouldShowBackButton() {
        return true;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.account_code_btn) {
            presenter.requestCode(text(phoneEt));
        } else {
            presenter.submitCode("86", text(phoneEt), text(codeEt));
        }
    }

    @Override
    public void onRegisterSuccess() {
        readyGoThenKill(MainActivity.class);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering pairs with the registration in initViewsAndEvents. Without it the SDK
        // would keep the handler, and the activity it refers to.
        SMSSDK.unregisterEventHandler(smsHandler);
    }

    /**
     * Package-private and static so the other account activities can reuse it without an instance.
     */
    static String text(EditText editText) {
        return editText.getText().toString().trim();
    }
}
