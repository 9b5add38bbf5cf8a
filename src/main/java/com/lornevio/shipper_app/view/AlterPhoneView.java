/*
 * Declares one no-argument callback, onAlterPhoneSuccess, for an implementing class to receive.
 */
package com.lornevio.shipper_app.view;

public interface AlterPhoneView {
    void onAlterPhoneSuccess();
}
