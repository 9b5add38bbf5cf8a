/*
 * Declares registering an account and requesting an SMS verification code.
 */
package com.lornevio.shipper_app.interactor;

import com.lornevio.shipper_app.interactor.params.RegisterParams;

public interface RegisterInteractor {
    void register(RegisterParams params);
    void sendSmsCode(String phoneNum);
}
