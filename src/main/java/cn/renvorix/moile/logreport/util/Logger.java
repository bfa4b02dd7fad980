/*
 * Wraps android.util.Log under the tag "TLog"; debug, info, warn and logError print only after
 * setEnabled(true), since the static flag starts off.
 */
package cn.renvorix.moile.logreport.util;

import android.util.Log;

public class Logger {
    private static String  tag     = "TLog";

    private static boolean enabled = false;

    public static void debug(String msg) {
        if (enabled) {
            Log.d(tag, msg);
        }
    }

    public static void logError(String msg, Throwable t) {
        if (enabled) {
            Log.e(tag, msg, t);
        }
    }

    public static void setEnabled(boolean enable) {
        enabled = enable;
    }

    public static void info(String msg) {
        if (enabled) {
            Log.i(tag, msg);
        }
    }
    public static void warn(String msg) {
        if (enabled) {
            Log.w(tag, msg);
        }
    }
    /**
     * Inverse gate: this message is written only while logging is disabled.
     */
    public static void errorIfDisabled(String msg) {
        if (!enabled) {
            Log.e(tag, msg);
        }
    }
}
