/*
 * Declares changing a user's phone number and requesting an SMS code.
 */
package com.lornevio.shipper_app.interactor;

import com.lornevio.shipper_app.interactor.params.RegisterParams;

public interface AlterPhoneInteractor {
    void changePhone(RegisterParams params);
    void sendSmsCode(String phoneNum);
}
