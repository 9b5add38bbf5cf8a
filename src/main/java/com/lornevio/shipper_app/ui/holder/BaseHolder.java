/*
 * Base for holders that build their own view when constructed and redraw it whenever data is set.
 * The constructor calls createView before any subclass field initializers run, and it tags the
 * root view with the holder, so the holder can be found again from its view.
 */
package com.lornevio.shipper_app.ui.holder;

import android.view.View;

/**
 * ViewHolder的基类，将HolderView创建和holderView展示的逻辑封装起来
 */
public abstract class BaseHolder<Data> {
    protected View rootView;
    protected Data data;
    protected int position;

    public BaseHolder() {
        rootView = createView();
        rootView.setTag(this);
    }

    /**
     * 创建holderView并进行findViewById操作
     */
    protected abstract View createView();

    /**
     * 将数据绑定到View上面去进行展示
     */
    public abstract void refreshView();

    public void onRecycle() {
    }

    public View getRootView() {
        return rootView;
    }

    /**
     * The data is stored first, so refreshView reads the new value through getData.
     */
    public void setData(Data data) {
        this.data = data;
        refreshView();
    }

    public Data getData() {
        return data;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
