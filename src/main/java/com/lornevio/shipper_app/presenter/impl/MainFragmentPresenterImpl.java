/*
 * Fetches the main screen's statistics and the organisation info through one interactor and
 * forwards each result to the view. Each load method checks the network first and, when it is off,
 * shows a notice and returns. Results come back on separate callbacks, onMainLoaded and
 * onOrgLoaded. onError passes null to the main section whichever request failed.
 */
package com.lornevio.shipper_app.presenter.impl;

import com.hxl.universallibrary.netstatus.NetUtils;
import com.lornevio.shipper_app.bean.MainFragmentDto;
import com.lornevio.shipper_app.bean.OrgDto;
import com.lornevio.shipper_app.interactor.MainFragmentInteractor;
import com.lornevio.shipper_app.interactor.impl.MainFragmentInteractorImpl;
import com.lornevio.shipper_app.listeners.MainFragmentListener;
import com.lornevio.shipper_app.presenter.MainFragmentPresenter;
import com.lornevio.shipper_app.utils.UIUtils;
import com.lornevio.shipper_app.view.MainFragmentView;

public class MainFragmentPresenterImpl implements MainFragmentListener,MainFragmentPresenter{
    private MainFragmentInteractor interactor;
    private MainFragmentView view;
    public MainFragmentPresenterImpl(MainFragmentView view){
        this.view = view;
        this.interactor=new MainFragmentInteractorImpl(this);
    }

    @Override
    public void loadMainData() {
        if (!NetUtils.isNetworkAvailable(UIUtils.getContext())) {
            UIUtils.showNoNetwork();
            return;
        }
        interactor.loadStatistics();
    }

    @Override
    public void loadOrgInfo() {
        if (!NetUtils.isNetworkAvailable(UIUtils.getContext())) {
            UIUtils.showNoNetwork();
            return;
        }
        interactor.loadOrgInfo();
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onLoaded(Object obj) {
        // The cast throws ClassCastException if the interactor passes any type other than
        // MainFragmentDto here.
        onDataLoaded((MainFragmentDto) obj);
    }

    @Override
    public void onError(String msg) {
        // The view must accept null as its failure case.
        view.showMainFragment(null);
    }

    public void onDataLoaded(MainFragmentDto obj) {

    }

    @Override
    public void onOrgLoaded(OrgDto obj) {
        view.showOrg(obj);
    }

    @Override
    public void onMainLoaded(MainFragmentDto dto) {
        view.showMainFragment(dto);
    }
}
