/*
 * Shows goods for a date range by adding one ConcreteStateFragment that receives this activity's
 * extras as its arguments. The title is built from fromDate and toDate.
 */
package com.lornevio.shipper_app.ui.activity;

import android.view.View;

import com.lornevio.shipper_app.R;
import com.lornevio.shipper_app.ui.activity.base.BaseActivity;
import com.lornevio.shipper_app.ui.fragment.ConcreteStateFragment;

/**
 * 按日期查询的结果：fromDate 至 toDate 的货物列表
 */
public class SearchResaultActivity extends BaseActivity {

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_search_result;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void initViewsAndEvents() {
        titleView.setText(getIntent().getStringExtra("fromDate") + " 至 " + getIntent().getStringExtra("toDate"));
        ConcreteStateFragment fragment = new ConcreteStateFragment();
        // Passing the whole extras bundle hands fromDate, toDate and any bizStatus straight to the
        // fragment's initData.
        fragment.setArguments(getIntent().getExtras());
        // Set by hand because no pager adapter hosts this fragment to set it.
        fragment.setUserVisibleHint(true);
        getSupportFragmentManager().beginTransaction().add(R.id.search_result_container, fragment).commit();
    }

    @Override
    protected boolean shouldShowBackButton() {
        return true;
    }
}
