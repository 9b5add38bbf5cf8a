package com.lornevio.shipper_app.ui.activity.base;

import com.hxl.universallibrary.base.BaseLazyFragment;
import com.hxl.universallibrary.eventbus.EventCenter;
import com.umeng.analytics.MobclickAgent;

public abstract class BaseFragment extends BaseLazyFragment{

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(a);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(a);
    }

    public void showLoading(String msg){
        a(true,null);
    }

    public void hideLoading(){
        a(false,null);
    }

    @Override
    protected boolean g() {
        return false;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    protected void c() {

    }

    @Override
    protected void b() {

    }

    @Override
    protected void a() {

    }
}
