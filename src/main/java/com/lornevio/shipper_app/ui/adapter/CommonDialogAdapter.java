/*
 * Adapter for a list of strings shown with CommonDialogHolder rows. Each tap is passed to the
 * abstract onDialogItemSelected after the base click handling has run.
 */
package com.lornevio.shipper_app.ui.adapter;

import android.widget.AbsListView;

import com.lornevio.shipper_app.ui.holder.BaseHolder;
import com.lornevio.shipper_app.ui.holder.CommonDialogHolder;

import java.util.List;

public abstract class CommonDialogAdapter extends DefaultAdapter<String> {

    public CommonDialogAdapter(AbsListView listView, List<String> items) {
        super(listView, items);
    }

    @Override
    protected BaseHolder<String> createHolder() {
        return new CommonDialogHolder();
    }

    @Override
    public void onItemClicked(int position) {
        // The position already has the ListView header count removed by
        // DefaultAdapter.onItemClick.
        super.onItemClicked(position);
        onDialogItemSelected(position);
    }

    protected abstract void onDialogItemSelected(int position);

}
