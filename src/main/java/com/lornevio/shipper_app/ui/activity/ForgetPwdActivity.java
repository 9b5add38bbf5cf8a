/*
 * Resets the password from the shared account form. The code button requests an SMS code for the
 * phone, and submit sends phone, new password and code together in one ResetPwdParams. Unlike
 * registration, no SMS event handler is registered here, so no local verification step runs before
 * the request.
 */
package com.lornevio.shipper_app.ui.activity;

import android.view.View;
import android.widget.EditText;

import com.lornevio.shipper_app.R;
import com.lornevio.shipper_app.interactor.params.ResetPwdParams;
import com.lornevio.shipper_app.presenter.ForgetPwdPresenter;
import com.lornevio.shipper_app.presenter.impl.ForgetPwdPresenterImpl;
import com.lornevio.shipper_app.ui.activity.base.BaseActivity;
import com.lornevio.shipper_app.view.ForgetPwdView;

/**
 * 忘记密码：手机号收验证码后设置新密码
 */
public class ForgetPwdActivity extends BaseActivity implements ForgetPwdView, View.OnClickListener {

    private ForgetPwdPresenter presenter;
    private EditText phoneEt;
    private EditText codeEt;
    private EditText passwordEt;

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
        titleView.setText("忘记密码");
        presenter = new ForgetPwdPresenterImpl(this);
        phoneEt = (EditText) findViewById(R.id.account_phone_et);
        codeEt = (EditText) findViewById(R.id.account_code_et);
        passwordEt = (EditText) findViewById(R.id.account_pwd_et);
        // The password field is relabelled because here it takes the new password; the org-code
        // field is hidden.
        passwordEt.setHint("新密码");
        findViewById(R.id.account_org_et).setVisibility(View.GONE);
        findViewById(R.id.account_code_btn).setOnClickListener(this);
        findViewById(R.id.account_submit_btn).setOnClickListener(this);
    }

    @Override
    protected boolean shouldShowBackButton() {
        return true;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.account_code_btn) {
            presenter.requestSmsCode(RegisterActivity.text(phoneEt));
        } else {
            // The argument order is phone, password, code, each trimmed through
            // RegisterActivity.text.
            presenter.resetPassword(new ResetPwdParams(RegisterActivity.text(phoneEt),
                    RegisterActivity.text(passwordEt), RegisterActivity.text(codeEt)));
        }
    }

    @Override
    public void onForgetPwdSuccess() {
        // On success the user moves on to MainActivity instead of returning to the login screen.
        readyGoThenKill(MainActivity.class);
    }
}
