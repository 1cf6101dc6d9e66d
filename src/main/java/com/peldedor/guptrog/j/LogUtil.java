/*
 * Provides a static tag-and-message log call whose body produces no output.
 */
package com.peldedor.guptrog.j;

public final class LogUtil {

    public static void log(String tag, String message) {
    }
}
