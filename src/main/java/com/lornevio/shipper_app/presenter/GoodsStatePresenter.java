/*
 * Single operation that loads the goods state list, taking no arguments.
 */
package com.lornevio.shipper_app.presenter;

public interface GoodsStatePresenter {

	void loadGoodsStates();
	
}
