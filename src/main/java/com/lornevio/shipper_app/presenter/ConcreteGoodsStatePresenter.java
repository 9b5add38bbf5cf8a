/*
 * One operation: load goods state with the given filter and paging params.
 */
package com.lornevio.shipper_app.presenter;

import com.lornevio.shipper_app.interactor.params.GetGoodsStateParams;

public interface ConcreteGoodsStatePresenter {

	void loadGoodsState(GetGoodsStateParams params);
	
}
