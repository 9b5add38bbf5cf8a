/*
 * Operations for changing a phone: submit the change with RegisterParams, request or verify an SMS
 * code, and close the progress dialog.
 */
package com.lornevio.shipper_app.presenter;

import com.lornevio.shipper_app.interactor.params.RegisterParams;

public interface AlterPhonePresenter {
	
	void changePhone(RegisterParams params);
	
	void requestSmsCode(String phone);

	void verifySmsCode(String country, String phone, String smsCode);
	
	void dismissProgress();

}
