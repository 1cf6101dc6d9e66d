/*
 * Reads and writes display settings (list font size, web text zoom, day or night mode) in one
 * private preferences file named after the package. Each getter falls back to its own default when
 * the key was never written, and setters save with apply, which writes in the background.
 */
package com.peldedor.guptrog.j;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsHelper {
    private static final String KEY_FONT_SIZE = "font_size";

    private static final String KEY_IS_DAY_MODE = "dayMode";

    /**
     * Cached on first use, so the first caller's context opens the file and later contexts only
     * reuse it.
     */
    private static SharedPreferences prefs;

    public static int getFontSize(Context context) {
        return getPrefs(context).getInt(KEY_FONT_SIZE, 15);
    }

    private static SharedPreferences getPrefs(Context context) {
        if (prefs == null) {
            prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        }
        return prefs;
    }

    public static int getWebFontSize(Context context) {
        return getPrefs(context).getInt("web_font_size", 110);
    }

    public static boolean isDayMode(Context context) {
        return getPrefs(context).getBoolean(KEY_IS_DAY_MODE, true);
    }

    public static void setDayMode(Context context, boolean isDayMode) {
        getPrefs(context).edit().putBoolean(KEY_IS_DAY_MODE, isDayMode).apply();
    }

    public static void setWebFontSize(Context context, int fontSize) {
        getPrefs(context).edit().putInt("web_font_size", fontSize).apply();
    }
}
