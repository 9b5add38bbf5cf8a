/*
 * Changes the bound phone number in two steps: the code button asks the presenter for an SMS code,
 * and the submit button sends phone and code for verification. The verification outcome arrives
 * through smsHandler. It calls changePhone only on success; otherwise it hides progress and shows
 * the error. The handler is registered in initViewsAndEvents and unregistered in onDestroy, so the
 * two calls must stay paired.
 */
package com.lornevio.shipper_app.ui.activity;

import android.view.View;
import android.widget.EditText;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.lornevio.shipper_app.R;
import com.lornevio.shipper_app.interactor.params.RegisterParams;
import com.lornevio.shipper_app.presenter.AlterPhonePresenter;
import com.lornevio.shipper_app.presenter.impl.AlterPhonePresenterImpl;
import com.lornevio.shipper_app.ui.activity.base.BaseActivity;
import com.lornevio.shipper_app.utils.UIUtils;
import com.lornevio.shipper_app.view.AlterPhoneView;

/**
 * 修改绑定手机：新手机号的短信验证码通过后提交
 */
public class AlterPhoneActivity extends BaseActivity implements AlterPhoneView, View.OnClickListener {

    private AlterPhonePresenter presenter;
    private EditText phoneEt;
    private EditText codeEt;

    private final EventHandler smsHandler = new EventHandler() {
        @Override
        public void afterEvent(int event, int result, Object data) {
            // Other SMS events, such as the code request, are ignored here; only the verification
            // result moves the flow on.
            if (event != SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {
                return;
            }
            if (result == SMSSDK.RESULT_COMPLETE) {
                // Only the phone slot of RegisterParams is filled; the org-code and password slots
                // are passed as empty strings.
                presenter.changePhone(new RegisterParams("", RegisterActivity.text(phoneEt), ""));
            } else {
                presenter.dismissProgress();
                // The cast expects the failure payload to be a Throwable, whose message becomes
                // the toast.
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
        titleView.setText("修改绑定手机");
        presenter = new AlterPhonePresenterImpl(this);
        phoneEt = (EditText) findViewById(R.id.account_phone_et);
        codeEt = (EditText) findViewById(R.id.account_code_et);
        // The shared account form is reused with the password and org-code fields hidden.
        findViewById(R.id.account_pwd_et).setVisibility(View.GONE);
        findViewById(R.id.account_org_et).setVisibility(View.GONE);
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
            presenter.requestSmsCode(RegisterActivity.text(phoneEt));
        } else {
            presenter.verifySmsCode("86", RegisterActivity.text(phoneEt), RegisterActivity.text(codeEt));
        }
    }

    @Override
    public void onAlterPhoneSuccess() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SMSSDK.unregisterEventHandler(smsHandler);
    }
}
