/*
 * Declares a no-argument success callback and an error callback that carries a message string.
 */
package com.lornevio.shipper_app.view;

public interface LoginView {
    void onLoginSuccess();

    void showLoginError(String msg);
}
