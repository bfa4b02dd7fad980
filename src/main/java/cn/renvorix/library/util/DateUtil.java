package cn.renvorix.library.util;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期格式化与解析
 */
public class DateUtil {

    private static final String PATTERN_DATE = "yyyy-MM-dd";
    private static final String PATTERN_DATE_TIME = "yyyy-MM-dd HH:mm:ss";

    /**
     * 格式化为 yyyy-MM-dd
     */
    public static String formatDate(long millis) {
        return formatWithPattern(millis, PATTERN_DATE);
    }

    /**
     * 格式化为 yyyy-MM-dd HH:mm:ss
     */
    public static String formatDateTime(long millis) {
        return formatWithPattern(millis, PATTERN_DATE_TIME);
    }

    public static String formatWithPattern(long millis, String pattern) {
        // SimpleDateFormat is not thread-safe, so each call makes its own.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    /**
     * Returns null for empty text or text that does not match the pattern.
     */
    public static Date parseDate(String text, String pattern) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        try {
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * Whole minutes from end back to start (end - start), truncated toward zero; positive when
     * start is earlier.
     */
    public static long minutesBetween(Date end, Date start) {
        return (end.getTime() - start.getTime()) / (60 * 1000);
    }
}
