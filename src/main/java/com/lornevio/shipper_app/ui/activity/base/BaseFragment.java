/*
 * Base for the app's fragments. It reports each page to MobclickAgent under TAG_LOG between
 * onResume and onPause, turns the event bus off, and gives empty defaults for the lazy-fragment
 * visibility hooks. It also exposes showLoading and hideLoading wrappers around toggleShowLoading.
 */
package com.lornevio.shipper_app.ui.activity.base;

import com.hxl.universallibrary.base.BaseLazyFragment;
import com.hxl.universallibrary.eventbus.EventCenter;
import com.umeng.analytics.MobclickAgent;

public abstract class BaseFragment extends BaseLazyFragment{

    @Override
    public void onResume() {
        super.onResume();
        // onPageStart and onPageEnd are paired by the same TAG_LOG name, so the page time runs
        // from resume to pause.
        MobclickAgent.onPageStart(TAG_LOG);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG_LOG);
    }

    public void showLoading(String msg){
        toggleShowLoading(true,null);
    }

    public void hideLoading(){
        toggleShowLoading(false,null);
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    protected void onUserVisible() {

    }

    @Override
    protected void onFirstUserInvisible() {

    }

    @Override
    protected void onUserInvisible() {

    }
}
