/*
 * One operation: submit a password change built as AlterPwdParams.
 */
package com.lornevio.shipper_app.presenter;

import com.lornevio.shipper_app.interactor.params.AlterPwdParams;

public interface AlterPwdPresenter {
	
	void changePassword(AlterPwdParams params);

}
