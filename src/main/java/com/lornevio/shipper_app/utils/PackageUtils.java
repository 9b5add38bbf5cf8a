/*
 * Reads this app's version name from the package manager, returning "" if its own package cannot
 * be found.
 */
package com.lornevio.shipper_app.utils;

import android.content.pm.PackageManager;

public class PackageUtils {

    public static String getVersionName() {
        try {
            return UIUtils.getContext().getPackageManager()
                    .getPackageInfo(UIUtils.getContext().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
