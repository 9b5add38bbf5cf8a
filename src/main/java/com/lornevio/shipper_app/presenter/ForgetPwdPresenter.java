/*
 * Operations to reset a password, request an SMS code for a phone, and close the progress dialog.
 */
package com.lornevio.shipper_app.presenter;

import com.lornevio.shipper_app.interactor.params.ResetPwdParams;

public interface ForgetPwdPresenter {
	
	void resetPassword(ResetPwdParams params);
	
	void requestSmsCode(String phone);
	
	void dismissProgress();
	
}
