/*
 * Declares one no-argument callback, onRegisterSuccess, for an implementing class to receive.
 */
package com.lornevio.shipper_app.view;

public interface RegisterView {
    void onRegisterSuccess();
}
