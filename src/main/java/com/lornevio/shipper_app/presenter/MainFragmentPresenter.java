/*
 * Two argument-less loads, one for main data and one for organisation info.
 */
package com.lornevio.shipper_app.presenter;

public interface MainFragmentPresenter {
	
	void loadMainData();
	
	void loadOrgInfo();
	
}
