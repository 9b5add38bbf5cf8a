/*
 * Stand-in for the universal library's TLog (no registry serves the library): debug logging that
 * is on once init() has run.
 */
package com.hxl.universallibrary.utils;

import android.util.Log;

public class TLog {

    private static boolean enabled;

    public static void init() {
        enabled = true;
    }

    public static void log(String tag, String message) {
        if (enabled) {
            Log.d(tag, message);
        }
    }
}
