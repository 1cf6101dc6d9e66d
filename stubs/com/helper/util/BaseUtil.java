package com.helper.util;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

/** Stand-in for the maker's helper library (not served anywhere). */
public class BaseUtil {

    public static void showToastCentre(Context context, String message) {
        Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
