/*
 * Base for the app's activities. After every setContentView it looks up the toolbar views from the
 * layout, so subclasses can read toolbar, navIcon, titleView and toolbarLayout. It fixes the
 * library options: translucent status bar, right-side transitions and no event bus. Two static
 * fields track the most recently started and resumed activity, and resume and pause are reported
 * to MobclickAgent analytics. Subclasses provide the layout and may override shouldShowBackButton
 * and shouldShowNavIcon.
 */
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

    /**
     * Each static field holds at most one activity. resumedActivity is set in onCreate and
     * onResume and cleared in onPause. startedActivity is set in onStart and cleared in onDestroy
     * only while it still points to this instance.
     */
    private static BaseActivity resumedActivity = null;
    private static BaseActivity startedActivity = null;

    public Toolbar toolbar;
    public ImageView navIcon;
    public TextView titleView;
    public RelativeLayout toolbarLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate; subclasses can turn off the white nav indicator by overriding
        // shouldShowNavIcon.
        if(shouldShowNavIcon()){
            setHomeAsUpIndicator(getResources().getDrawable(R.mipmap.ic_nav_white));
        }

        // Setting it in onCreate makes the activity count as resumed even before onResume runs.
        resumedActivity = this;
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each lookup returns null when the layout lacks that id, so these fields can be null.
        toolbar = ButterKnife.findById(this, R.id.toolbar);
        toolbarLayout = ButterKnife.findById(this, R.id.toolbar_layout);
        titleView = ButterKnife.findById(this, R.id.toolbar_title);

        if (toolbar != null) {
            // Clears the toolbar's own title, leaving titleView to show the text.
            toolbar.setTitle("");
            setSupportActionBar(toolbar);
            navIcon = ButterKnife.findById(this, R.id.toolbar_nav_icon);
            // The subclass override runs here, while the content view is still being set up.
            if(shouldShowBackButton()){
                getSupportActionBar().setHomeButtonEnabled(true);
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            }
        }
    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return true;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return true;
    }

    @Override
    protected TransitionMode getOverridePendingTransitionMode() {
        return TransitionMode.RIGHT;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    protected void onNetworkConnected(NetUtils.NetType netType) {

    }

    @Override
    protected void getBundleExtras(Bundle bundle) {

    }

    @Override
    protected void onNetworkDisconnected() {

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
        // Cleared without a check, so getResumedActivity returns null between one activity's pause
        // and the next one's resume.
        resumedActivity = null;
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // If another activity has started since, it is kept; for example, A starts B, B.onStart
        // sets B, then A.onDestroy leaves B in place.
        if (startedActivity == this) {
            startedActivity = null;
        }
        UIUtils.onActivityDestroyed();
    }

    public void showLoading(String msg){
        toggleShowLoading(true,null);
    }

    public void hideLoading(){
        toggleShowLoading(false,null);
    }

    protected boolean shouldShowNavIcon() {
        return true;
    }

    /**
     * Returns null when no activity is currently resumed.
     */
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
