/*
 * Declares resetting a forgotten password and verifying a phone number.
 */
package com.lornevio.shipper_app.interactor;

import com.lornevio.shipper_app.interactor.params.ResetPwdParams;

public interface ForgetPwdInteractor {
    void resetPassword(ResetPwdParams params);
    void verifyPhone(String phoneNum);
}
