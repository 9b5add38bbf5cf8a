/*
 * Goods tab. The presenter's loadGoodsStates returns the status list through showGoodsStates,
 * which builds one pager page per status using the child fragment manager. The fragment also
 * listens on the event bus and turns codes 258 to 260 into a page index.
 */
package com.lornevio.shipper_app.ui.fragment;

import android.support.v4.view.ViewPager;

import com.hxl.universallibrary.eventbus.EventCenter;
import com.lornevio.shipper_app.R;
import com.lornevio.shipper_app.bean.GoodsStateDto;
import com.lornevio.shipper_app.presenter.impl.GoodsStatePresenterImpl;
import com.lornevio.shipper_app.ui.activity.base.BaseFragment;
import com.lornevio.shipper_app.ui.adapter.GoodsStateAdapter;
import com.lornevio.shipper_app.view.GoodsStateFragmentView;

import java.util.List;

/**
 * 货物页：按状态分页的货物列表
 */
public class GoodsStateFragment extends BaseFragment implements GoodsStateFragmentView {

    private ViewPager pager;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_goods_state;
    }

    @Override
    protected void initView() {
        // The layout root must be a ViewPager, since getView() is cast directly.
        pager = (ViewPager) getView();
        new GoodsStatePresenterImpl(this).loadGoodsStates();
    }

    @Override
    public void showGoodsStates(List<GoodsStateDto> goodsStateDTOList) {
        pager.setAdapter(new GoodsStateAdapter(getChildFragmentManager(), goodsStateDTOList));
    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    /**
     * 首页的 258、259、260 对应 goods_states 的第 1、2、3 项
     */
    @Override
    protected void onEventComming(EventCenter eventCenter) {
        if (eventCenter.getEventCode() >= 258 && eventCenter.getEventCode() <= 260) {
            // Subtracting 257 maps 258 to page 1, 259 to 2 and 260 to 3; page 0 is never chosen by
            // these events.
            pager.setCurrentItem(eventCenter.getEventCode() - 257, false);
        }
    }
}
