/*
 * Single argument-less operation that loads data.
 */
package com.lornevio.shipper_app.presenter;

public interface MainPresenter {

	void loadData();
	
}
