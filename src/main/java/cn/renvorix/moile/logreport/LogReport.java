/*
 * A static entry point that holds one Reporter, created by init and reused by every other call.
 * Each method forwards to that delegate, so init must run before any of them: they use delegate
 * without a null check. setUser checks its arguments and either narrows the call to setUid or
 * drops it with a debug message. pause and resume skip the call when given a null context.
 */
package cn.renvorix.moile.logreport;

import android.content.Context;
import android.text.TextUtils;

import cn.renvorix.moile.logreport.api.Reporter;
import cn.renvorix.moile.logreport.impl.ReporterImpl;
import cn.renvorix.moile.logreport.util.Logger;

import java.util.Map;

public class LogReport {

    private static Reporter delegate = null;

    /**
     * 在application的onCreate中初始化
     */
    public static void init(Context context){
        // Calling init again keeps the first instance, and the later context is ignored.
        if(delegate == null) {
            delegate = new ReporterImpl(context);
        }
    }

    public static void setUid(String uid){
        delegate.setUid(uid);
    }

    /**
     * Checks run in order: an empty uid or one over 64 characters is dropped, and an empty
     * provider turns the call into setUid. For example, provider "" with uid "abc" calls
     * setUid("abc"), which also clears any stored provider. A provider over 32 characters is
     * dropped.
     */
    public static void setUser(String provider, String uid){
        if (TextUtils.isEmpty(uid)) {
            Logger.debug("uid is null");
            return;
        }
        if (uid.length() > 64) {
            Logger.debug("uid is Illegal(length bigger then  legitimate length).");
            return;
        }

        if (TextUtils.isEmpty(provider)) {
            delegate.setUid(uid);
            return;
        }

        if (provider.length() > 32) {
            Logger.debug("provider is Illegal(length bigger then  legitimate length).");
            return;
        }
        delegate.setUser(provider, uid);
    }

    public static void logInputError(String page, String desc, String input, String msg){
        delegate.logInputError(page, desc, input, msg);
    }

    public static void logHttp(String method, String url, Map<String, String> params, long duration, int code, String requestId, String errorMsg) {
        delegate.logHttp(method, url, params, duration, code, requestId, errorMsg);
    }

    public static void setDebug(boolean debug){
        delegate.setDebug(debug);
    }

    public static void pause(Context context){
        if(context != null){
            delegate.pause(context);
        } else {
            Logger.errorIfDisabled("context is null");
        }
    }

    public static void resume(Context context){
        if(context != null){
            delegate.resume(context);
        } else {
            Logger.errorIfDisabled("context is null");
        }
    }
}
