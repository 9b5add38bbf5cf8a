/*
 * Writes debug-level messages to logcat under one fixed tag.
 */
package com.lornevio.shipper_app.utils;

import android.util.Log;

public class LogUtils {

    public static void log(String msg) {
        Log.d("shipper_app", msg);
    }
}
