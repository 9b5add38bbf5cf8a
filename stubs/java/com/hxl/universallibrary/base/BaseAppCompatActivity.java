/*
 * Stand-in for the universal library's BaseAppCompatActivity (no registry serves the library):
 * sets the content view, hands on the intent's extras, joins EventBus when asked, and opens the
 * next screen.
 */
package com.hxl.universallibrary.base;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;

import com.hxl.universallibrary.eventbus.EventCenter;
import com.hxl.universallibrary.netstatus.NetUtils;

import de.greenrobot.event.EventBus;

public abstract class BaseAppCompatActivity extends AppCompatActivity {

    public enum TransitionMode {
        RIGHT
    }

    private VaryViewHelper varyViewHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().getExtras() != null) {
            getBundleExtras(getIntent().getExtras());
        }
        if (isBindEventBusHere()) {
            EventBus.getDefault().register(this);
        }
        if (getContentViewLayoutId() != 0) {
            setContentView(getContentViewLayoutId());
        }
        if (getLoadingTargetView() != null) {
            varyViewHelper = new VaryViewHelper(getLoadingTargetView());
        }
        if (NetUtils.isNetworkConnected(this)) {
            onNetworkConnected(NetUtils.getNetType(this));
        } else {
            onNetworkDisconnected();
        }
        initViewsAndEvents();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (isBindEventBusHere()) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void finish() {
        super.finish();
        if (toggleOverridePendingTransition() && getOverridePendingTransitionMode() == TransitionMode.RIGHT) {
            overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void onEventMainThread(EventCenter eventCenter) {
        if (eventCenter != null) {
            onEventComming(eventCenter);
        }
    }

    /** The content layout. */
    protected abstract int getContentViewLayoutId();

    /** The view that loading views stand in for, or null. */
    protected abstract View getLoadingTargetView();

    /** Sets up views and events once the content is set. */
    protected abstract void initViewsAndEvents();

    /** Called at start when there is no network. */
    protected abstract void onNetworkDisconnected();

    /** Whether the status bar is translucent; this stand-in draws the status bar as the theme does. */
    protected abstract boolean isApplyStatusBarTranslucency();

    /** Whether the activity receives EventBus events in onEventComming. */
    protected abstract boolean isBindEventBusHere();

    /** Whether closing the screen is animated, in the mode getOverridePendingTransitionMode() gives. */
    protected abstract boolean toggleOverridePendingTransition();

    protected abstract TransitionMode getOverridePendingTransitionMode();

    /** Called at start with the current network. */
    protected abstract void onNetworkConnected(NetUtils.NetType netType);

    /** Receives the extras that the screen was started with. */
    protected abstract void getBundleExtras(Bundle extras);

    protected abstract void onEventComming(EventCenter eventCenter);

    /** Shows the drawable as the toolbar's up indicator. */
    protected void setHomeAsUpIndicator(Drawable drawable) {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setHomeAsUpIndicator(drawable);
        }
    }

    /** Shows (or removes) a loading view with the message in the place of getLoadingTargetView(). */
    protected void toggleShowLoading(boolean toggle, String message) {
        if (varyViewHelper != null) {
            varyViewHelper.toggle(toggle, true, message, null);
        }
    }

    /** Opens the screen and closes this one. */
    protected void readyGoThenKill(Class<?> clazz) {
        startActivity(new Intent(this, clazz));
        finish();
    }
}
