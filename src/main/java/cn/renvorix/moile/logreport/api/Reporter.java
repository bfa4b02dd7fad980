/*
 * Describes the reporting backend behind LogReport: page pause and resume tracking, user identity,
 * logging input errors and HTTP calls, and switching debug output.
 */
package cn.renvorix.moile.logreport.api;

import android.content.Context;
import android.support.annotation.NonNull;

import java.util.Map;

public interface Reporter {

    void pause(@NonNull Context context);

    void resume(@NonNull Context context);

    void setUid(@NonNull String uid);

    void setUser(@NonNull String provider, @NonNull String uid);

    void logInputError(String page, String desc, String input, String msg);

    void logHttp(@NonNull String method, @NonNull String url, Map<String, String> params, @NonNull long duration, @NonNull int code, String requestId, String errorMsg);

    void setDebug(boolean debug);
}
