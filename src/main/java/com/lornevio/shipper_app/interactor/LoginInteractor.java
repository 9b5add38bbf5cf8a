/*
 * Declares a single login operation taking the user's login parameters.
 */
package com.lornevio.shipper_app.interactor;

import com.lornevio.shipper_app.interactor.params.LoginParams;

public interface LoginInteractor {
    void login(LoginParams loginParams);
}
