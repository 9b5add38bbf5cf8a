package com.lornevio.shipper_app.ui.activity.base;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.hxl.universallibrary.base.BaseAppCompatActivity;
import com.hxl.universallibrary.eventbus.EventCenter;
import com.hxl.universallibrary.netstatus.NetUtils;
import com.umeng.analytics.MobclickAgent;
import com.lornevio.shipper_app.R;
import com.lornevio.shipper_app.utils.UIUtils;

public abstract class BaseActivity extends BaseAppCompatActivity {

    private static BaseActivity resumedActivity = null;
    private static BaseActivity startedActivity = null;

    public Toolbar toolbar;
    public ImageView navIcon;
    public TextView titleView;
    public RelativeLayout toolbarLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(shouldShowNavIcon()){
            a(getResources().getDrawable(R.mipmap.ic_nav_white));
        }

        resumedActivity = this;
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        toolbar = (Toolbar) ButterKnife.findById(this, R.id.toolbar);
        toolbarLayout =  (RelativeLayout) ButterKnife.findById(this, R.id.toolbar_layout);
        titleView =  (TextView) ButterKnife.findById(this, R.id.toolbar_title);

        if (toolbar != null) {
            toolbar.setTitle("");
            setSupportActionBar(toolbar);
            navIcon = (ImageView) ButterKnife.findById(this, R.id.toolbar_nav_icon);
            if(shouldShowBackButton()){
                getSupportActionBar().setHomeButtonEnabled(true);
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            }
        }
    }

    @Override
    protected boolean e() {
        return true;
    }

    @Override
    protected boolean f() {
        return false;
    }

    @Override
    protected boolean g() {
        return true;
    }

    @Override
    protected TransitionMode h() {
        return TransitionMode.RIGHT;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    protected void a(NetUtils.NetType netType) {

    }

    @Override
    protected void a(Bundle bundle) {

    }

    @Override
    protected void d() {

    }

    /**
     * 是否展示返回按钮图标
     */
    protected boolean shouldShowBackButton(){
        return false;
    }

    @Override
    protected void onStart() {
        super.onStart();
        startedActivity = this;
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumedActivity = this;
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        resumedActivity = null;
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (startedActivity == this) {
            startedActivity = null;
        }
        UIUtils.onActivityDestroyed();
    }

    public void showLoading(String msg){
        a(true,null);
    }

    public void hideLoading(){
        a(false,null);
    }

    protected boolean shouldShowNavIcon() {
        return true;
    }

    public static BaseActivity getResumedActivity() {
        return resumedActivity;
    }

    public static BaseActivity getStartedActivity() {
        return startedActivity;
    }

    public void finishActivity() {
        finish();
    }
}
