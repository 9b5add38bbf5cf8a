/*
 * Pager adapter that shows one ConcreteStateFragment per GoodsStateDto. Each fragment is created
 * from the state's code and the tab title comes from its name. FragmentPagerAdapter calls getItem
 * only when no fragment for that position already exists in the FragmentManager. A null list gives
 * zero pages.
 */
package com.lornevio.shipper_app.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.lornevio.shipper_app.bean.GoodsStateDto;
import com.lornevio.shipper_app.ui.fragment.ConcreteStateFragment;

import java.util.List;

public class GoodsStateAdapter extends FragmentPagerAdapter {

    private List<GoodsStateDto> goodsStates = null;

    public GoodsStateAdapter(FragmentManager fm, List<GoodsStateDto> states) {
        super(fm);
        this.goodsStates = states;
    }

    @Override
    public Fragment getItem(int position) {
        // Creates a new fragment from the state code each time the pager asks for this position.
        return ConcreteStateFragment.newInstance(goodsStates.get(position).getCode());
    }

    @Override
    public int getCount() {
        return goodsStates != null ? goodsStates.size() : 0;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return goodsStates != null ? goodsStates.get(position).getName() : null;
    }
}
