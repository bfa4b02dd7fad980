/*
 * Static helpers over the activity list owned by TBaseApplication: push and pop maintain it, the
 * launch methods start activities from any context, and exitApp, finishOthers and isTop read it.
 * The list is the one TBaseApplication.onCreate creates, so these calls need the application to
 * have started.
 */
package cn.renvorix.library.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.renvorix.library.TBaseApplication;

import java.util.List;

public class ActivityStack {
    public static List<Activity> getActivities() {
        return TBaseApplication.getActivities();
    }

    public static void push(Activity activity) {
        getActivities().add(activity);
    }

    public static void exitApp(Context context) {
        List<Activity> activities = getActivities();
        for (int i = 0; i < activities.size(); i++) {
            Activity activity = activities.get(i);
            activity.finish();
        }
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    public static void launch(Context ctx, Class<?> activityClass) {
        launchWithBundle(ctx, activityClass, null);
    }

    public static void launchWithBundle(Context ctx, Class<?> activityClass, Bundle bundle) {
        // A null context falls back to AppContext.getContext(); a non-Activity context needs
        // FLAG_ACTIVITY_NEW_TASK, since Android will not start an activity from outside an
        // activity task without it.
        if (ctx == null) {
            ctx = AppContext.getContext();
        }
        Intent intent = new Intent(ctx, activityClass);
        if (bundle != null) intent.putExtras(bundle);
        if (!(ctx instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        ctx.startActivity(intent);
    }

    public static void launchFromTop(Class<?> activityClass) {
        launch(null, activityClass);
    }

    public static void launchFromTopWithBundle(Class<?> activityClass, Bundle bundle) {
        launchWithBundle(null, activityClass, bundle);
    }

    public static void pop(Activity activity) {
        getActivities().remove(activity);
    }

    public static void finishOthers(Activity mActivity) {
        List<Activity> activities = getActivities();
        int i = 0;
        // i advances only when the activity is kept, because pop shifts later elements down one
        // place: with [A, B, C] keeping B, A is removed, B is kept at index 0, then C is removed
        // at index 1.
        while (i < activities.size()) {
            Activity activity = activities.get(i);
            if (activity != mActivity) {
                pop(activity);
                activity.finish();
            } else {
                i++;
            }
        }
    }

    public static boolean isTop(Activity activity) {
        List<Activity> activities = getActivities();
        // A null or empty list counts as top; otherwise only the last pushed activity is top.
        return CollectionUtils.isEmpty(activities) ||
                activities.get(activities.size() - 1) == activity;
    }
}
