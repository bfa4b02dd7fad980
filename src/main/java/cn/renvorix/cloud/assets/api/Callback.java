/*
 * A result listener: onSuccess, or onError with a tag, code and response.
 */
package cn.renvorix.cloud.assets.api;

/**
 * 回调
 */
public interface Callback<T> {
    void onSuccess(T response);

    void onError(String tag, Integer code, T response);
}
