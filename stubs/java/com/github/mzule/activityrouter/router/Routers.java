/*
 * Stand-in for the ActivityRouter library (com.github.mzule.activityrouter.router), which is not
 * served. The library opens a link with the activity whose declared route matches it. Here the
 * routes are the ones the app declares in its manifest: an activity of the app's own package whose
 * intent filter takes the link as a VIEW intent. The link goes to it (raw link in KEY_RAW_URL);
 * a link that no route takes is reported as not found.
 */
package com.github.mzule.activityrouter.router;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import java.util.List;

public class Routers {

    public static final String KEY_RAW_URL = "com.github.mzule.activityrouter.router.KeyRawUrl";

    public static boolean open(Context context, Uri uri) {
        return open(context, uri, null);
    }

    public static boolean open(Context context, Uri uri, RouterCallback callback) {
        if (callback != null && callback.beforeOpen(context, uri)) {
            return false;
        }
        boolean success = false;
        try {
            success = doOpen(context, uri);
        } catch (Throwable e) {
            if (callback != null) {
                callback.error(context, uri, e);
            }
            return false;
        }
        if (callback != null) {
            if (success) {
                callback.afterOpen(context, uri);
            } else {
                callback.notFound(context, uri);
            }
        }
        return success;
    }

    private static boolean doOpen(Context context, Uri uri) {
        Intent query = new Intent(Intent.ACTION_VIEW, uri);
        query.setPackage(context.getPackageName());
        List<ResolveInfo> routes = context.getPackageManager().queryIntentActivities(query, 0);
        for (ResolveInfo route : routes) {
            ActivityInfo info = route.activityInfo;
            // The caller itself is not a route for the link it is routing.
            if (info == null || info.name.equals(context.getClass().getName())) {
                continue;
            }
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.setComponent(new ComponentName(info.packageName, info.name));
            intent.putExtra(KEY_RAW_URL, uri.toString());
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
            return true;
        }
        return false;
    }
}
