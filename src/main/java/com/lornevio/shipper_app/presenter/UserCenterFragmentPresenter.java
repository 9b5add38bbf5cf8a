/*
 * Loads user data and shows an update dialog for a given APK URL.
 */
package com.lornevio.shipper_app.presenter;

public interface UserCenterFragmentPresenter {
	
	void loadUserData();
	
	void showUpdateDialog(String apkUrl);

}
