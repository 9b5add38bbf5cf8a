/*
 * Hosts the three main tabs, keeping a RadioGroup and a ViewPager in step in both directions. The
 * presenter's loadData supplies the fragments through showFragments, and event codes 258 to 260
 * jump to the goods page. The tab buttons must sit in the RadioGroup in the same order as the
 * pages, because both directions map by child index.
 */
package com.lornevio.shipper_app.ui.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.hxl.universallibrary.base.BaseLazyFragment;
import com.hxl.universallibrary.eventbus.EventCenter;
import com.lornevio.shipper_app.R;
import com.lornevio.shipper_app.presenter.impl.MainPresenterImpl;
import com.lornevio.shipper_app.ui.activity.base.BaseActivity;
import com.lornevio.shipper_app.ui.adapter.VPFragmentAdapter;
import com.lornevio.shipper_app.view.MainView;

import java.util.List;

/**
 * 主页：首页、货物、我的三个标签
 */
public class MainActivity extends BaseActivity implements MainView, RadioGroup.OnCheckedChangeListener {

    private ViewPager pager;
    private RadioGroup tabs;
    private View dateTv;

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void initViewsAndEvents() {
        titleView.setText(R.string.app_name);
        pager = (ViewPager) findViewById(R.id.main_pager);
        tabs = (RadioGroup) findViewById(R.id.main_tabs);
        dateTv = findViewById(R.id.fragment_main_date_tv);
        tabs.setOnCheckedChangeListener(this);
        // A page change checks the matching tab, which fires onCheckedChanged; that sets the same
        // page again, so the round trip settles after one step. The date view shows only on the
        // first page.
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                ((RadioButton) tabs.getChildAt(position)).setChecked(true);
                dateTv.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
            }
        });
        new MainPresenterImpl(this).loadData();
    }

    @Override
    public void showFragments(List<BaseLazyFragment> fragmentList) {
        // Keeps every page alive: with three fragments the limit is 2, so switching tabs recreates
        // none of them.
        pager.setOffscreenPageLimit(fragmentList.size() - 1);
        pager.setAdapter(new VPFragmentAdapter(getSupportFragmentManager(), fragmentList));
        // Checking the home tab also moves the pager to that tab's index through onCheckedChanged.
        tabs.check(R.id.tab_home);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        pager.setCurrentItem(group.indexOfChild(group.findViewById(checkedId)), false);
    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    /**
     * 首页点击起运港、海上、目的港（258、259、260）时切到货物标签，货物页切到对应状态
     */
    @Override
    protected void onEventComming(EventCenter eventCenter) {
        if (eventCenter.getEventCode() >= 258 && eventCenter.getEventCode() <= 260) {
            pager.setCurrentItem(1, false);
        }
    }
}
