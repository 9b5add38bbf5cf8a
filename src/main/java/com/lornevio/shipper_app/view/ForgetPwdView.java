/*
 * Declares one no-argument callback, onForgetPwdSuccess, for an implementing class to receive.
 */
package com.lornevio.shipper_app.view;

public interface ForgetPwdView {
    void onForgetPwdSuccess();
}
