/*
 * Formats millisecond timestamps as "yyyy-MM-dd HH:mm:ss" in the default time zone through one
 * shared static formatter.
 */
package cn.renvorix.moile.logreport.util;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class TimeUtils {
    private static SimpleDateFormat dateFormat = new SimpleDateFormat(
        "yyyy-MM-dd HH:mm:ss", Locale.CHINA);

    public static String now() {
        return format(System.currentTimeMillis());
    }

    public static String format(long timestamp) {
        return dateFormat.format(timestamp);
    }
}
