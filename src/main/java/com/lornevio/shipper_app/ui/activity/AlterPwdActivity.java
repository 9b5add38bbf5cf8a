/*
 * Password change form. The submit button passes the stored shipper id with the old and new
 * passwords to the presenter, and the success callback closes the screen.
 */
package com.lornevio.shipper_app.ui.activity;

import android.view.View;
import android.widget.EditText;

import com.lornevio.shipper_app.R;
import com.lornevio.shipper_app.interactor.params.AlterPwdParams;
import com.lornevio.shipper_app.presenter.AlterPwdPresenter;
import com.lornevio.shipper_app.presenter.impl.AlterPwdPresenterImpl;
import com.lornevio.shipper_app.ui.activity.base.BaseActivity;
import com.lornevio.shipper_app.utils.SPUtil;
import com.lornevio.shipper_app.view.AlterPwdView;

/**
 * 修改密码
 */
public class AlterPwdActivity extends BaseActivity implements AlterPwdView, View.OnClickListener {

    private AlterPwdPresenter presenter;
    private EditText oldPasswordEt;
    private EditText newPasswordEt;

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_alter_pwd;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void initViewsAndEvents() {
        titleView.setText("修改密码");
        presenter = new AlterPwdPresenterImpl(this);
        oldPasswordEt = (EditText) findViewById(R.id.alter_old_pwd_et);
        newPasswordEt = (EditText) findViewById(R.id.alter_new_pwd_et);
        // Only the submit button gets this listener, so onClick needs no id check.
        findViewById(R.id.alter_pwd_submit_btn).setOnClickListener(this);
    }

    @Override
    protected boolean shouldShowBackButton() {
        return true;
    }

    @Override
    public void onClick(View v) {
        // shipperId falls back to "" when nothing is stored. The two passwords are sent untrimmed,
        // unlike the fields read through RegisterActivity.text on the other account screens, so
        // leading or trailing spaces count as characters.
        presenter.changePassword(new AlterPwdParams(SPUtil.getString("shipperId", ""),
                oldPasswordEt.getText().toString(), newPasswordEt.getText().toString()));
    }

    @Override
    public void onAlterPwdSuccess() {
        finish();
    }
}
