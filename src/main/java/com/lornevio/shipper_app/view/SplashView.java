/*
 * Declares two no-argument callbacks, onCountdownFinish and navigateToLogin, for an implementer to
 * handle.
 */
package com.lornevio.shipper_app.view;

public interface SplashView {

    void onCountdownFinish();

    void navigateToLogin();
}
