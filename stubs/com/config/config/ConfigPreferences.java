package com.config.config;

import android.content.Context;
import android.content.SharedPreferences;

/** Stand-in for the maker's config library (not served anywhere): its preferences file. */
public class ConfigPreferences {

    public static SharedPreferences getSharedPreference(Context context) {
        return context.getSharedPreferences("config_preferences", Context.MODE_PRIVATE);
    }
}
