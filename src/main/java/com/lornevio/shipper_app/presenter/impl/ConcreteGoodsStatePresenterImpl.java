/*
 * Loads goods state pages: when online it passes the params straight to the interactor, which
 * calls back here. A "200" reply hands its data to the view, any other code shows the server
 * message as a toast, and errors go to the view's showError. No loading dialog is used, and
 * onStart does nothing.
 */
package com.lornevio.shipper_app.presenter.impl;

import com.hxl.universallibrary.netstatus.NetUtils;
import com.lornevio.shipper_app.bean.ConcreteStateDto;
import com.lornevio.shipper_app.interactor.ConcreteGoodsStateInteractor;
import com.lornevio.shipper_app.interactor.impl.ConcreteGoodsStateInteractorImpl;
import com.lornevio.shipper_app.interactor.params.GetGoodsStateParams;
import com.lornevio.shipper_app.listeners.BaseLoadedListener;
import com.lornevio.shipper_app.presenter.ConcreteGoodsStatePresenter;
import com.lornevio.shipper_app.utils.UIUtils;
import com.lornevio.shipper_app.view.ConcreteGoodsStateView;

public class ConcreteGoodsStatePresenterImpl implements BaseLoadedListener<ConcreteStateDto>, ConcreteGoodsStatePresenter{

	private ConcreteGoodsStateView view;
	private ConcreteGoodsStateInteractor interactor;
	
	public ConcreteGoodsStatePresenterImpl(ConcreteGoodsStateView view){
		this.view = view;
		interactor = new ConcreteGoodsStateInteractorImpl(this);
	}
	
	@Override
	public void loadGoodsState(GetGoodsStateParams params) {
		// Offline, only a tip is shown; the view gets neither data nor an error.
		if(!NetUtils.isNetworkAvailable(UIUtils.getContext())){
			UIUtils.showNoNetworkTip();
		} else {
			interactor.loadGoodsState(params);
		}
	}

	@Override
	public void onStart() {
		
	}

	@Override
	public void onLoaded(ConcreteStateDto result) {
		if("200".equals(result.getCode())){
			view.showGoodsState(result.getData());
		} else {
			UIUtils.showToast(result.getMsg());
		}
	}

	@Override
	public void onError(String result) {
		view.showError(result);
	}

}
