/*
 * Declares one no-argument callback, onAlterPwdSuccess, for an implementing class to receive.
 */
package com.lornevio.shipper_app.view;

public interface AlterPwdView {
    void onAlterPwdSuccess();
}
