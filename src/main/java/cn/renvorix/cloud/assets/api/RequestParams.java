/*
 * Builds request parameters as a string-to-string map. The put methods convert values with
 * toParamValue: strings stay as-is, enums become their name and anything else becomes JSON.
 * putRequired throws MissingParamException on null or empty values, and putList joins items with
 * commas. The map is read through getParams or serialized by toQueryString or toJson. Every
 * mutator returns this so calls can be chained.
 */
package cn.renvorix.cloud.assets.api;

import android.text.TextUtils;

import cn.renvorix.library.util.JsonUtils;
import cn.renvorix.library.util.LogUtils;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 请求参数
 */
public class RequestParams implements Serializable {

    /**
     * Because this is a HashMap, toQueryString emits keys in no fixed order, and a repeated key
     * keeps its last value.
     */
    private HashMap<String, String> params = new HashMap<>();

    /**
     * 添加一个参数
     *
     * @param key
     * @param value
     */
    public RequestParams put(String key, Object value) {
        // A null key or value is ignored, so put never removes an existing entry.
        if (key != null && value != null) {
            params.put(key, toParamValue(value));
        }
        return this;
    }

    /**
     * 移除一个参数
     * @param key
     * @return
     */
    public RequestParams remove(String key) {
        params.remove(key);
        return this;
    }

    /**
     * 添加一个参数，或者考虑移除参数
     * @param key
     * @param value
     * @return
     */
    public RequestParams putOrRemove(String key, String value) {
        // Unlike put, this accepts only strings, and an empty value removes the key. An empty key
        // changes nothing.
        if (!TextUtils.isEmpty(key)) {
            if (!TextUtils.isEmpty(value)) {
                params.put(key, value);
            } else {
                params.remove(key);
            }
        }
        return this;
    }

    /**
     * 添加一个集合类型的参数，各值以逗号拼接
     *
     * @param key
     * @param values
     */
    public RequestParams putList(String key, Collection values) {
        // An empty collection stores nothing. Items are converted one by one, so ["a","b"] becomes
        // "a,b", and a null item is appended as the text null.
        if (key != null && values != null && !values.isEmpty()) {
            StringBuilder sb = new StringBuilder();
            Iterator vIter = values.iterator();
            while (vIter.hasNext()) {
                Object value = vIter.next();
                sb.append(toParamValue(value));
                sb.append(",");
            }
            // Removes the comma after the last item. The non-empty check guarantees at least one
            // item was appended.
            sb.deleteCharAt(sb.length() - 1);
            params.put(key, sb.toString());
        }
        return this;
    }

    public RequestParams putAll(Map<String, ?> otherParms) {
        if (otherParms != null && !otherParms.isEmpty()) {
            for (String key : otherParms.keySet()) {
                // This goes through put, so null map values are skipped and non-string values are
                // converted.
                put(key, otherParms.get(key));
            }
        }
        return this;
    }

    /* 将value对象转换成参数对应的值 */
    public String toParamValue(Object value) {
        String pvalue = null;
        if (value == null) {
            pvalue = null;
        } else if (value instanceof String) {
            pvalue = value.toString();
        } else if (value instanceof Enum<?>) {
            // Uses name() rather than toString(), so an overridden toString does not change the
            // value sent.
            pvalue = ((Enum<?>) value).name();
        } else {
            // Numbers, booleans and any other objects are converted by JsonUtils.toJson.
            pvalue = JsonUtils.toJson(value);
        }
        return pvalue;
    }

    /**
     * 获得参数
     *
     * @return
     */
    public HashMap<String, String> getParams() {
        // Returns the live map, so the caller's changes affect this object and its serialized
        // output.
        return params;
    }

    /**
     * 添加一个不能为空的参数
     *
     * @param key
     * @param value
     */
    public RequestParams putRequired(String key, Object value) throws MissingParamException {
        // Emptiness is judged on value.toString(), so any object whose toString is empty also
        // throws. The key itself is not checked.
        if (value == null || TextUtils.isEmpty(value.toString())) {
            throw new MissingParamException("指定的参数不能为空:" + key);
        } else {
            params.put(key, toParamValue(value));
        }
        return this;
    }

    /**
     * 转换为query string
     *
     * @return
     */
    public String toQueryString() {
        StringBuffer sb = new StringBuffer();
        Iterator<String> pIter = params.keySet().iterator();
        while (pIter.hasNext()) {
            String key = pIter.next();
            sb.append(key).append("=");
            String encodeValue = params.get(key);
            // A null value still emits "key=" with nothing after it.
            if (encodeValue != null) {
                try {
                    // If encoding fails, the error is logged and the key is left with an empty
                    // value.
                    encodeValue = URLEncoder.encode(encodeValue, "utf-8");
                    sb.append(encodeValue);
                } catch (UnsupportedEncodingException e) {
                    LogUtils.error(e);
                }
            }
            sb.append("&");
        }
        // Drops the trailing "&", and an empty map yields an empty string. For example, {a="x y"}
        // gives "a=x+y".
        if (sb.length() > 0) {
            sb.deleteCharAt(sb.length() - 1);
        }
        return sb.toString();
    }

    /**
     * 转换为json字符串
     *
     * @return
     */
    public String toJson() {
        // Serializes the map itself, so every value appears as a string.
        return JsonUtils.toJson(params);
    }

    /**
     * Because this is a checked exception, callers of putRequired must catch or declare it.
     */
    public static class MissingParamException extends Exception {
        public MissingParamException(String message) {
            super(message);
        }
    }
}
