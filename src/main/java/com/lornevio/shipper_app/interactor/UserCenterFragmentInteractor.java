/*
 * Declares loading user-center data and downloading an APK from a URL.
 */
package com.lornevio.shipper_app.interactor;

public interface UserCenterFragmentInteractor {
    void  loadUserCenter();
    void  downloadApk(String apkUrl);
}
