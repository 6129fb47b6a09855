package com.zenvator.utils;

import android.content.Context;

/**
 * Reads the app's saved settings, such as the logged-in user's id.
 */
public class SpUtils {
    /**
     * The SharedPreferences file that holds the app's settings.
     */
    public static final String FILE_NAME = "zenvator";

    public static String get(Context context, String key, String defaultValue) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).getString(key, defaultValue);
    }
}
