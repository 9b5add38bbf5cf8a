/*
 * Declares a single operation that submits a password change request.
 */
package com.lornevio.shipper_app.interactor;

import com.lornevio.shipper_app.interactor.params.AlterPwdParams;

public interface AlterPwdInteractor {
    void changePassword(AlterPwdParams params);
}
