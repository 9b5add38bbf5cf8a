/*
 * Supplies the main screen's pages as a list of new fragment instances: MainFragment,
 * GoodsStateFragment and UserCenterFragment, in that order.
 */
package com.lornevio.shipper_app.interactor.impl;

import com.hxl.universallibrary.base.BaseLazyFragment;
import com.lornevio.shipper_app.interactor.MainInteractor;
import com.lornevio.shipper_app.ui.fragment.GoodsStateFragment;
import com.lornevio.shipper_app.ui.fragment.MainFragment;
import com.lornevio.shipper_app.ui.fragment.UserCenterFragment;

import java.util.ArrayList;
import java.util.List;

public class MainInteractorImpl implements MainInteractor {

    @Override
    public List<BaseLazyFragment> getFragments() {
        // Each call creates fresh fragment instances, so repeated calls never share objects;
        // positions 0 to 2 follow the add order.
        List<BaseLazyFragment> list = new ArrayList<>();
        list.add(new MainFragment());
        list.add(new GoodsStateFragment());
        list.add(new UserCenterFragment());
        return list;
    }
}
