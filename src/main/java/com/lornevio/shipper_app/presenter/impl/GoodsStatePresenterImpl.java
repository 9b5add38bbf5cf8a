/*
 * Unlike the other presenters here, it calls its interactor synchronously: loadGoodsStates takes
 * the list that getGoodsStates returns and passes it straight to the view, with no network check,
 * callback or error path.
 */
package com.lornevio.shipper_app.presenter.impl;

import com.lornevio.shipper_app.bean.GoodsStateDto;
import com.lornevio.shipper_app.interactor.GoodsStateInteractor;
import com.lornevio.shipper_app.interactor.impl.GoodsStateInteractorImpl;
import com.lornevio.shipper_app.presenter.GoodsStatePresenter;
import com.lornevio.shipper_app.view.GoodsStateFragmentView;

import java.util.List;

public class GoodsStatePresenterImpl implements GoodsStatePresenter {

	private GoodsStateFragmentView view;
	private GoodsStateInteractor interactor;

	public GoodsStatePresenterImpl(GoodsStateFragmentView view) {
		this.view = view;
		interactor = new GoodsStateInteractorImpl();
	}

	@Override
	public void loadGoodsStates() {
		List<GoodsStateDto> list = interactor.getGoodsStates();
		view.showGoodsStates(list);
	}

}
