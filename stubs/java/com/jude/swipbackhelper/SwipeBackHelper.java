/*
 * Stand-in for the SwipeBackHelper library (com.jude.swipbackhelper), which is not served. It keeps
 * one SwipeBackPage per live activity: created in b (onCreate), dropped in d (onDestroy); c is the
 * onPostCreate hook. The swipe gesture is not reproduced (see SwipeBackPage).
 */
package com.jude.swipbackhelper;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class SwipeBackHelper {
    private static final Map<Activity, SwipeBackPage> pages = new HashMap<>();

    /** onCreate: gives the activity its page. */
    public static void b(Activity activity) {
        getCurrentPage(activity);
    }

    /** onPostCreate. */
    public static void c(Activity activity) {
    }

    /** onDestroy: forgets the activity's page. */
    public static void d(Activity activity) {
        pages.remove(activity);
    }

    public static SwipeBackPage getCurrentPage(Activity activity) {
        SwipeBackPage page = pages.get(activity);
        if (page == null) {
            page = new SwipeBackPage();
            pages.put(activity, page);
        }
        return page;
    }
}
