/*
 * Reads and writes one private preferences file named config.
 */
package com.lornevio.shipper_app.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地配置（SharedPreferences）
 */
public class SPUtil {

    private static SharedPreferences preferences() {
        return UIUtils.getContext().getSharedPreferences("config", Context.MODE_PRIVATE);
    }

    public static void put(String key, Object value) {
        if (value instanceof Boolean) {
            preferences().edit().putBoolean(key, (Boolean) value).apply();
        } else {
            // Everything except Boolean is stored as text via String.valueOf, so 5 becomes "5" and
            // null becomes "null". Read such keys back with getString, since getBoolean on a
            // string entry throws.
            preferences().edit().putString(key, String.valueOf(value)).apply();
        }
    }

    public static String getString(String key, String defValue) {
        return preferences().getString(key, defValue);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return preferences().getBoolean(key, defValue);
    }
}
