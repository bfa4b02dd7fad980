/*
 * Stand-in for the ActivityRouter library's callback (com.github.mzule.activityrouter.router),
 * which is not served. beforeOpen returning true stops the open; afterOpen follows a routed open,
 * notFound an uri that no route takes, error a route that failed to open.
 */
package com.github.mzule.activityrouter.router;

import android.content.Context;
import android.net.Uri;

public interface RouterCallback {

    void notFound(Context context, Uri uri);

    boolean beforeOpen(Context context, Uri uri);

    void afterOpen(Context context, Uri uri);

    void error(Context context, Uri uri, Throwable e);
}
