/*
 * Sends Volley requests to the server either blocking (requestSync) or with callbacks
 * (requestAsync), and turns each BaseResponse's code into a success, an error or an automatic
 * re-login. Both paths share one lazily cached RequestQueue and refuse to send when there is no
 * network. GET parameters are appended to the URL and POST parameters go in the form body, with a
 * 30-second timeout and no retries. On TOKEN_IS_INVALID, autoLogin logs in again with the saved
 * user name and password and stores the new token, or falls back to logout, which returns the user
 * to LoginActivity. The static autoLoginRunning flag keeps overlapping token failures from
 * starting a second login.
 */
package cn.renvorix.cloud.assets.api;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;

import cn.renvorix.cloud.assets.BaseApplication;
import cn.renvorix.cloud.assets.enums.ResultCode;
import cn.renvorix.cloud.assets.exception.ServiceException;
import cn.renvorix.cloud.assets.entity.BaseResponse;
import cn.renvorix.cloud.assets.entity.Response.TokenResponse;
import cn.renvorix.cloud.assets.ui.activity.BaseActivity;
import cn.renvorix.cloud.assets.ui.activity.LoginActivity;
import cn.renvorix.library.util.ActivityStack;
import cn.renvorix.library.util.AppContext;
import cn.renvorix.library.util.LogUtils;
import cn.renvorix.library.util.NetUtil;
import cn.renvorix.library.util.PrefsCache;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.RequestFuture;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutionException;

/**
 * Implementing Request.Method only brings Volley's method constants, such as GET and POST, into
 * scope unqualified.
 */
public class NetController implements Request.Method {
    /**
     * Filled from BaseApplication on first use and kept for all later calls; if the application
     * has no queue yet, it stays null and is fetched again on the next call.
     */
    private static RequestQueue requestQueue;
    /**
     * Application context read once when the class loads; used for the network check and for every
     * PrefsCache read and write here.
     */
    private static Context context = AppContext.getContext();
    //token失效后是否正在自动重新登录
    private static boolean autoLoginRunning = false;

    /**
     * Sends one request and blocks the calling thread until Volley delivers a response or an
     * error. It throws ServiceException with code 9000 when no queue exists, and HAS_NO_NETWORK
     * when offline. For a failed BaseResponse it throws the server's own code and message. A
     * Volley error surfaces as ExecutionException from future.get(). On TOKEN_IS_INVALID it starts
     * autoLogin and still returns the failed response to the caller instead of throwing.
     */
    public static <T> T requestSync(Object tag, int method, String url, final Map<String, String> headers, final Map<String, String> params, Class<T> clazz) throws ServiceException, InterruptedException, ExecutionException {
        if (requestQueue == null) {
            requestQueue = BaseApplication.getRequestQueue();
        }
        if (requestQueue == null) {
            LogUtils.warn("NetController", "连接初始化错误!");
            throw new ServiceException(9000, "连接初始化错误");
        }
        if (!NetUtil.isNetworkConnected(context)) {
            LogUtils.warn("NetController", "无网络，请检查网络连接后重试!");
            // The toast is shown only when an application context exists; the exception below is
            // thrown either way.
            if (AppContext.getContext()!=null){
                LogUtils.toastFromApp(ResultCode.HAS_NO_NETWORK.getMessage());
            }
            throw new ServiceException(ResultCode.HAS_NO_NETWORK.getCode(), ResultCode.HAS_NO_NETWORK.getMessage());
        }
        if (method == GET) {
            if (params != null) {
                // For GET the parameters travel only in the query string built by
                // NetUtil.buildUrl.
                url = NetUtil.buildUrl(url, params);
            }
            LogUtils.info("NetController", "url:" + url);
        } else if (POST == method) {
            // POST logs only the parameter names, not their values. Unlike requestAsync, methods
            // other than GET and POST are not rejected here and are sent without logging.
            LogUtils.debug("NetController", "url:" + url + "\n参数:" + (params != null ? params.keySet() : null));
        }
        // RequestFuture serves as both the success and the error listener: a parsed response
        // completes get() with that object, while an error makes get() throw ExecutionException.
        RequestFuture future = RequestFuture.newFuture();
        // The anonymous subclass supplies the caller's params as the form body and the caller's
        // headers. When either map is null, it falls back to ApiRequest's defaults.
        ApiRequest<T> request = new ApiRequest<T>(method, url, clazz, future, future) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return params != null ? params : super.getParams();
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return headers != null ? headers : super.getHeaders();
            }
        };
        // A tag is applied only when ApiRequest has not set one already and the caller passed one;
        // it lets the request be cancelled in bulk through RequestQueue.cancelAll(tag).
        if (request.getTag() == null) {
            if (tag != null) {
                request.setTag(tag);
            }
        }
        // 30000 ms timeout, zero retries and backoff multiplier 1, so a slow request fails once
        // after 30 seconds instead of being sent again.
        request.setRetryPolicy(new DefaultRetryPolicy(30000, 0, 1f));
        requestQueue.add(request);
        // get() has no timeout of its own; the wait ends when the retry policy above gives up or a
        // response arrives.
        Object r = future.get();
        LogUtils.debug("NetController", "\n" + new Gson().toJson(r));
        // A result that is not a BaseResponse skips the code check and is returned as it is.
        if (r instanceof BaseResponse) {
            ResultCode resultCode = ResultCode.fromCode(((BaseResponse) r).code);
            if (resultCode == ResultCode.SUCCESS) {
                // A successful call means the current token works, so any earlier re-login attempt
                // counts as finished.
                autoLoginRunning = false;
            } else if (resultCode == ResultCode.TOKEN_IS_INVALID) {
                // The empty callback discards the outcome of the re-login; the new token only
                // helps later requests.
                autoLogin(new Callback() {
                    @Override
                    public void onSuccess(Object data) {

                    }

                    @Override
                    public void onError(String message, Integer code, Object data) {

                    }
                });
            } else {
                throw new ServiceException(((BaseResponse) r).code, ((BaseResponse) r).message);
            }
        }
        return (T) r;
    }

    /**
     * Runs requestSync as a POST whose only header is the form Content-Type. Because getHeaders
     * returns this map, it replaces ApiRequest's default headers instead of adding to them.
     */
    public static <T> T postFormSync(Object tag, String url, Map<String, String> params, Class<T> clazz) throws ServiceException, InterruptedException, ExecutionException {
        final Map<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/x-www-form-urlencoded");
        return requestSync(tag, POST, url, headers, params, clazz);
    }

    /**
     * Blocking form POST with no tag, so it cannot be cancelled by tag.
     */
    public static <T> T sendSync(String url, final Map<String, String> params, Class<T> clazz) throws ServiceException, InterruptedException, ExecutionException {
        return postFormSync(null, url, params, clazz);
    }


    /**
     * Deletes the saved password, so a later autoLogin finds no credentials and logs out at once.
     * If a foreground activity exists and is not LoginActivity, every other activity is finished,
     * LoginActivity is launched and the foreground one is finished last. On the login screen, or
     * with no activity, only the password is removed.
     */
    public static void logout() {
        PrefsCache.remove(context, "userPassword");
        Activity top = BaseActivity.getCurrentActivity();
        if (top != null && !(top instanceof LoginActivity)) {
            ActivityStack.finishOthers(top);
            ActivityStack.launchFromTop(LoginActivity.class);
            top.finish();
        }

    }

    /**
     * Callback counterpart of requestSync. Every failure before sending goes to callback.onError
     * and nothing is queued: no queue, no network, or a method other than GET or POST. The
     * callback may be null, in which case outcomes are only logged.
     */
    public static <T> void requestAsync(Object tag, int method, String url, final Map<String, String> headers, final Map<String, String> params, Class<T> clazz, final Callback<T> callback) {
        if (requestQueue == null) {
            requestQueue = BaseApplication.getRequestQueue();
        }
        if (requestQueue == null) {
            LogUtils.warn("NetController", "连接初始化错误!");
            if (callback != null) {
                callback.onError("连接初始化错误!", null, null);
            }
            return;
        }
        if (!NetUtil.isNetworkConnected(context)) {
            LogUtils.warn("NetController", "无网络，请检查网络连接后重试!");
            if (callback != null) {
                callback.onError(ResultCode.HAS_NO_NETWORK.getMessage(), ResultCode.HAS_NO_NETWORK.getCode(), null);
            }
            return;
        }
        // Holds the final URL, including the query string for GET, for the error listener's log
        // line; the inner class needs an effectively final variable.
        final String errorUrl;
        if (method == GET) {
            if (params != null) {
                url = NetUtil.buildUrl(url, params);
            }
            LogUtils.info("NetController", "url:" + url);
            errorUrl = url;
        } else if (POST == method) {
            LogUtils.debug("NetController", "url:" + url + "\n参数:" + (params != null ? params.keySet() : null));
            errorUrl = url;
        } else {
            if (callback != null) {
                callback.onError("请求方式错误!", null, null);
            }
            LogUtils.info("请求方式错误");
            return;
        }
        ApiRequest<T> request = new ApiRequest<T>(method, url, clazz, new Response.Listener<T>() {
            @Override
            public void onResponse(T response) {
                // A null response is reported as a parse failure. Every non-null response is then
                // cast to BaseResponse, so clazz must be a BaseResponse type or the cast throws
                // ClassCastException.
                if (response == null) {
                    if (callback != null) {
                        callback.onError("解析数据异常！", null, null);
                    }
                    return;
                } else {
                    LogUtils.debug("NetController", "\n" + new Gson().toJson(response));
                }
                ResultCode resultCode = ResultCode.fromCode(((BaseResponse) response).code);
                if (resultCode == ResultCode.SUCCESS) {
                    //当请求成功时将检测标志位设为false
                    autoLoginRunning = false;
                    //通知回调处理结果
                    if (callback != null) {
                        callback.onSuccess(response);
                    }
                } else if (resultCode == ResultCode.TOKEN_IS_INVALID) {
                    // autoLogin answers the caller's callback with onError, or after LOGIN_ERROR
                    // with a dialog instead; the original request is not sent again.
                    autoLogin(callback);
                } else {
                    // Any other code hands the server's message and code, plus the full response,
                    // to the caller.
                    if (callback != null) {
                        callback.onError(((BaseResponse) response).message, ((BaseResponse) response).code, response);
                    }
                }
            }
        }, new Response.ErrorListener() {
            // Volley errors, such as the 30-second timeout, give the caller a generic message and
            // a null code; the VolleyError itself is only logged.
            @Override
            public void onErrorResponse(VolleyError error) {
                LogUtils.error("NetController", errorUrl + " Request failed:" + (error != null ? error.toString() : ""));
                if (callback != null) {
                    callback.onError("请求数据失败,请稍后重试!", null, null);
                }
            }
        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return params != null ? params : super.getParams();
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return headers != null ? headers : super.getHeaders();
            }
        };
        // Same tag rule as in requestSync.
        if (request.getTag() == null) {
            if (tag != null) {
                request.setTag(tag);
            }
        }
        request.setRetryPolicy(new DefaultRetryPolicy(30000, 0, 1f));
        requestQueue.add(request);
    }

    /**
     * GET with the caller's params appended to the URL; headers is null, so ApiRequest's default
     * headers are used.
     */
    public static <T> void getAsync(Object tag, String url, final Map<String, String> params, Class<T> clazz, final Callback<T> callback) {
        requestAsync(tag, GET, url, null, params, clazz, callback);
    }

    /**
     * Untagged shortcut for getAsync. It sends a GET, whereas sendSync sends a form POST.
     */
    public static <T> void sendAsync(String url, final Map<String, String> params, Class<T> clazz, final Callback<T> callback) {
        getAsync(null, url, params, clazz, callback);
    }

    /**
     * Synchronized on the class so that checking and setting autoLoginRunning happen as one step
     * when several responses report TOKEN_IS_INVALID. A caller arriving while a login is running
     * gets an immediate error. The flag stays true after a failed login; only a successful login
     * or a later SUCCESS response clears it.
     */
    private synchronized static void autoLogin(final Callback callback) {
        if (autoLoginRunning) {
            if (callback != null) {
                callback.onError("加载失败,请稍后重试", null, null);
            }
        } else {
            autoLoginRunning = true;
            // Credentials saved in PrefsCache. If the user name or password is missing or empty,
            // the network login is skipped and the user is logged out at once.
            String userName = PrefsCache.getString(context, "userName");
            String userPassword = PrefsCache.getString(context, "userPassword");
            if (!TextUtils.isEmpty(userName) && !TextUtils.isEmpty(userPassword)) {
                NetApi.login(userName, userPassword, new Callback<TokenResponse>() {
                    @Override
                    public void onSuccess(TokenResponse response) {
                        //更新Token
                        PrefsCache.putString(context, "token", response.data);
                        LogUtils.debug("Auto login success! user:16842755");
                        // The caller still receives onError even though the login worked; its
                        // original request is not re-sent with the new token.
                        if (callback != null) {
                            callback.onError("加载失败,请重试!", null, null);
                        }
                        // Cleared only after the new token is saved, so a token failure arriving
                        // in between is turned away instead of starting a second login.
                        autoLoginRunning = false;
                    }

                    @Override
                    public void onError(String message, Integer code, TokenResponse response) {
                        LogUtils.info("Auto login false!" + (message == null ? "" : message));
                        if (callback != null) {
                            // With a caller present and the LOGIN_ERROR code, a non-cancellable
                            // dialog replaces the error message. Its button runs logout, and the
                            // early return skips both callback.onError and the immediate logout
                            // below.
                            if (ResultCode.LOGIN_ERROR.getCode().equals(code)) {
                                //登录失败
                                Activity currentActivity = BaseActivity.getCurrentActivity();
                                if (currentActivity != null) {
                                    //弹窗
                                    new AlertDialog.Builder(currentActivity).setMessage("登录密码已被管理员修改，请重新登录")
                                            .setCancelable(false)
                                            .setPositiveButton("确定", ((dialog, which) -> logout()))
                                            .show();
                                    return;
                                }
                            }
                            callback.onError("登录信息已失效,请重新登录!", null, null);
                        }
                        // Reached for every login failure except the dialog case. With a null
                        // callback the LOGIN_ERROR dialog is never shown and logout runs directly.
                        logout();
                    }
                });
            } else {
                if (callback != null) {
                    callback.onError("登录信息已失效,请重新登录!", null, null);
                }
                logout();
            }
        }
    }

    /**
     * Async counterpart of postFormSync: a POST whose only header, the form Content-Type, replaces
     * ApiRequest's defaults.
     */
    public static <T> void postFormAsync(Object tag, String url, Map<String, String> params, Class<T> clazz, Callback<T> callback) {
        Map<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/x-www-form-urlencoded");
        requestAsync(tag, POST, url, headers, params, clazz, callback);
    }

    /**
     * Untagged form POST through postFormAsync.
     */
    public static <T> void sendFormAsync(String url, Map<String, String> params, Class<T> clazz, Callback<T> callback) {
        postFormAsync(null, url, params, clazz, callback);
    }
}
