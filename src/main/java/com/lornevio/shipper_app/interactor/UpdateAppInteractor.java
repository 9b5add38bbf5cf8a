/*
 * Declares checking for an application update and downloading an APK from a source.
 */
package com.lornevio.shipper_app.interactor;

public interface UpdateAppInteractor {
    void checkUpdate();
    void downloadApk(String src);
}
