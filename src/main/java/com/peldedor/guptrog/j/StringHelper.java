/*
 * Tells whether a string is null or has zero length.
 */
package com.peldedor.guptrog.j;

import android.text.TextUtils;

public class StringHelper {
    public static boolean isNullOrEmpty(String string) {
        return (string == null || TextUtils.isEmpty(string));
    }
}
