package cn.renvorix.cloud.assets.net;

import cn.renvorix.cloud.assets.api.Callback;

/**
 * 接口回调，与 api.Callback 相同.
 */
public interface ResponseCallback<T> extends Callback<T> {
}
