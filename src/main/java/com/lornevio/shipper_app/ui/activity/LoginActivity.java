/*
 * Login screen. The phone field is prefilled with the last account, the login button sends the
 * trimmed phone and raw password to the presenter, and two links open registration and password
 * recovery. A recent-numbers button reads a "#"-separated list from preferences and offers it in
 * an action sheet that fills the phone field. Success moves to MainActivity, and errors arrive as
 * a toast through showLoginError.
 */
package com.lornevio.shipper_app.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.lornevio.shipper_app.R;
import com.lornevio.shipper_app.interactor.params.LoginParams;
import com.lornevio.shipper_app.presenter.LoginPresenter;
import com.lornevio.shipper_app.presenter.impl.LoginPresenterImpl;
import com.lornevio.shipper_app.ui.activity.base.BaseActivity;
import com.lornevio.shipper_app.utils.SPUtil;
import com.lornevio.shipper_app.utils.StringUtils;
import com.lornevio.shipper_app.utils.UIUtils;
import com.lornevio.shipper_app.view.LoginView;
import com.lornevio.shipper_app.widgets.ActionSheetDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 登录页
 */
public class LoginActivity extends BaseActivity implements LoginView, View.OnClickListener {

    private LoginPresenter presenter;
    private EditText phoneEt;
    private EditText passwordEt;

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void initViewsAndEvents() {
        titleView.setText("登录");
        presenter = new LoginPresenterImpl(this);
        phoneEt = (EditText) findViewById(R.id.login_phone_et);
        passwordEt = (EditText) findViewById(R.id.login_pwd_et);
        // The default is empty when no login has been stored, leaving the field blank.
        phoneEt.setText(SPUtil.getString("last_login_user_account", ""));
        findViewById(R.id.login_btn).setOnClickListener(this);
        findViewById(R.id.login_recent_btn).setOnClickListener(this);
        findViewById(R.id.login_register_tv).setOnClickListener(this);
        findViewById(R.id.login_forget_tv).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Ids not listed here fall through with no action.
        switch (v.getId()) {
            case R.id.login_btn:
                // Only the phone is trimmed; the password is taken exactly as typed.
                presenter.login(new LoginParams(phoneEt.getText().toString().trim(), passwordEt.getText().toString()));
                break;
            case R.id.login_recent_btn:
                showRecentPhones();
                break;
            case R.id.login_register_tv:
                startActivity(new Intent(this, RegisterActivity.class));
                break;
            case R.id.login_forget_tv:
                startActivity(new Intent(this, ForgetPwdActivity.class));
                break;
        }
    }

    /**
     * 最近登录过的手机号（phone_nums，新的在前），选中后填入手机号
     */
    private void showRecentPhones() {
        final List<String> phones = new ArrayList<>();
        // "a#b" splits into two entries, but "" or a stray "#" yields empty pieces, which the
        // check below skips.
        for (String phone : SPUtil.getString("phone_nums", "").split("#")) {
            if (!StringUtils.isEmpty(phone)) {
                phones.add(phone);
            }
        }
        // When nothing usable was stored, a toast is shown instead of the dialog.
        if (phones.isEmpty()) {
            UIUtils.showToast("暂无最近登录的手机号");
            return;
        }
        new ActionSheetDialog(this).build().setTitle("最近登录").setItems(phones, new ActionSheetDialog.OnSheetItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // position indexes the same list passed to setItems, so the order shown matches
                // the stored order.
                phoneEt.setText(phones.get(position));
            }
        }).show();
    }

    @Override
    public void onLoginSuccess() {
        readyGoThenKill(MainActivity.class);
    }

    @Override
    public void showLoginError(String msg) {
        UIUtils.showToast(msg);
    }
}
