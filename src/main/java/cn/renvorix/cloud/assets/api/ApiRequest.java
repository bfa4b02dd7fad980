/*
 * Defines a Volley request whose response body is a JSON envelope. parseNetworkResponse decodes
 * the bytes with the charset from the headers. parseResponse then reads the envelope, decrypts its
 * data field with NetApi.decrypt and parses the result into responseClass. Without usable
 * decrypted JSON, it creates a fresh no-argument instance instead. For BaseResponse subclasses it
 * copies the envelope's code, message and requestId onto the result, and deliverResponse passes
 * the object to the listener.
 */
package cn.renvorix.cloud.assets.api;

import android.text.TextUtils;

import cn.renvorix.cloud.assets.entity.BaseResponse;
import cn.renvorix.library.util.JsonUtils;
import cn.renvorix.library.util.LogUtils;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.io.UnsupportedEncodingException;

public class ApiRequest<T> extends Request<T> {
    /**
     * One Gson instance is shared by every request.
     */
    private static Gson GSON = new Gson();
    /**
     * getClass() gives the runtime class, so a subclass logs under its own name.
     */
    private String tag = this.getClass().getSimpleName();

    private final Response.Listener<T> listener;
    /**
     * This is the target type for both the decrypted JSON and the fallback newInstance, so the
     * fallback needs an accessible no-argument constructor.
     */
    private Class<T> responseClass;

    /**
     * 构造一个请求
     *
     * @param method
     * @param url
     * @param listener
     * @param errorListener
     */
    public ApiRequest(int method, String url, Class<T> responseClass, Response.Listener<T> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.responseClass = responseClass;
        this.listener = listener;
    }

    /**
     * 解析响应
     *
     * @param result
     */
    private T parseResponse(String result) {
        T data = null;
        // The envelope holds the status fields, and its data field holds the encrypted payload.
        ResponseEnvelope envelope = GSON.fromJson(result, ResponseEnvelope.class);

        String aesDecodeData = null;

        // An empty or missing data field skips decryption and leaves aesDecodeData null, which
        // sends control to the fallback instance.
        if (!TextUtils.isEmpty(envelope.data)) {
            aesDecodeData = NetApi.decrypt(envelope.data);
            LogUtils.debug(tag, "AesDecodeData：" + aesDecodeData);
        }
        // Both checks must pass. For example, decrypted text "abc" fails isValidJson and produces
        // an empty instance instead of a Gson parse attempt.
        if (!TextUtils.isEmpty(aesDecodeData) && isValidJson(aesDecodeData)) {
            data = GSON.fromJson(aesDecodeData, responseClass);
        } else {
            try {
                // If construction fails, the exception is only printed and data stays null.
                data = responseClass.newInstance();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        // Status fields come from the envelope, not the payload. They are set even when the
        // payload was empty, and they overwrite any same-named fields parsed from it.
        if (data != null && data instanceof BaseResponse) {
            BaseResponse baseResponse = (BaseResponse) data;
            baseResponse.code = envelope.code;
            baseResponse.message = envelope.message;
            baseResponse.requestId = envelope.requestId;
        }
        return data;
    }

    /**
     * The text counts as valid only if JsonParser accepts it and JsonUtils.isValidJson also
     * returns true. A parse exception yields false.
     */
    private static boolean isValidJson(String jsonStr) {
        boolean valid = false;
        try {
            JsonParser parser = new JsonParser();
            parser.parse(jsonStr);
            valid = JsonUtils.isValidJson(jsonStr);
        } catch (JsonParseException e) {
            System.out.println("bad json: " + jsonStr);
        }
        return valid;
    }

    @Override
    protected void deliverResponse(T response) {
        listener.onResponse(response);
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            // If the headers name no charset, parseCharset falls back to Volley's default.
            String result = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            LogUtils.debug(tag, result);
            // Cache headers are parsed from the response so Volley's cache can use them.
            return Response.success(parseResponse(result), HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        }
    }

    /**
     * An inner class used only as a Gson target. It adds the encrypted data string to the
     * inherited status fields.
     */
    private class ResponseEnvelope extends BaseResponse {
        public String data;
    }
}
