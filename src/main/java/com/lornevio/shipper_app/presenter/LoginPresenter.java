/*
 * Single operation that logs in with the given LoginParams.
 */
package com.lornevio.shipper_app.presenter;

import com.lornevio.shipper_app.interactor.params.LoginParams;

public interface LoginPresenter{

	void login(LoginParams params);
	
}
