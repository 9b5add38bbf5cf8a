/*
 * Resolves named subfolders of the app's external files directory and creates them on demand. It
 * falls back to the internal files directory when external storage returns null.
 */
package com.lornevio.shipper_app.utils;

import java.io.File;

/**
 * 应用在外部存储上的目录，均以 "/" 结尾
 */
public class FileUtils {

    public static String getDownloadDir() {
        return dir("download");
    }

    public static String getImageDir() {
        return dir("image");
    }

    public static String getErrorLogDir() {
        return dir("error");
    }

    private static String dir(String name) {
        File root = UIUtils.getContext().getExternalFilesDir(null);
        File dir = new File(root != null ? root : UIUtils.getContext().getFilesDir(), name);
        dir.mkdirs();
        // The trailing "/" lets callers append a file name, as in getImageDir() + "temp.jpg".
        return dir.getAbsolutePath() + "/";
    }
}
