/*
 * Sends blocking HTTP GET and multipart POST requests with HttpURLConnection and returns the
 * response body as a UTF-8 string, or null on a non-200 result or an error. Each method reads the
 * whole body first and then checks the status. A 200 returns the body, a 302 repeats the same
 * request at the Location header, and any other code returns null. On the normal path streams and
 * the connection are closed and set to null, so the finally block cleans up only what an exception
 * left open.
 */
package cn.renvorix.moile.logreport.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

public class HttpClient {



    public static String httpGet(String get_url) {
        HttpURLConnection urlConnection = null;
        java.io.InputStream is = null;
        String rspStr = null;
        try {
            URL url = new URL(get_url);
            urlConnection = (HttpURLConnection) url.openConnection();
            // Only the read timeout is set; connecting uses the default timeout.
            urlConnection.setReadTimeout(2000);
            urlConnection.connect();
            is = urlConnection.getInputStream();
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int len = 0;
            while ((len = is.read(buffer)) != -1) {
                baos.write(buffer, 0, len);
            }
            is.close();
            is = null;
            rspStr = new String(baos.toByteArray(), "UTF-8");
            // Reached only after the body was read; getInputStream throws for codes 400 and above,
            // so those end in the catch block and return null.
            int resCode = urlConnection.getResponseCode();
            String message = urlConnection.getResponseMessage();
            String resHeader = urlConnection.getHeaderField("Location");
            urlConnection.disconnect();
            urlConnection = null;

            Logger.info("get 返回码为: " + resCode);
            Logger.info("get 返回信息为: " + message);
            if (HttpURLConnection.HTTP_OK == resCode) {
                return rspStr;
            } else if (HttpURLConnection.HTTP_MOVED_TEMP == resCode) {
                // A 302 is followed by calling httpGet again with the Location value.
                rspStr = httpGet(resHeader);
                return rspStr;
            } else {
                return null;
            }
        } catch (Exception e) {
            Logger.logError("", e);
        } finally {
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return null;
    }

    public static String httpPost(String post_url, Map<String, String> params) {
        OutputStream ds = null;
        InputStream is = null;
        HttpURLConnection urlConnection = null;
        String rspStr = null;
        // Fixed boundary that separates the parts and is repeated in the Content-Type header.
        String boundary = "----WebKitFormBoundary" + "ogMWLIpZfJ5Aofgf";

        StringBuilder sb = new StringBuilder();
        // data and sb are the same builder, so everything appended below is the body sent later.
        StringBuilder data = sb;
        if(params!=null) {
            for (String key : params.keySet()) {
                String value = params.get(key);
                // Each entry becomes one part, e.g. {"a":"1"} gives "--B\r\nContent-Disposition:
                // form-data; name=\"a\"\r\n\r\n1\r\n" with B the boundary; a null value is written
                // as the text "null".
                data.append("--" + boundary + "\r\n");
                data.append("Content-Disposition: form-data; name=\"" + key + "\"\r\n");
                data.append("\r\n");
                data.append(value + "\r\n");
            }
        }
        // Closing delimiter; with null or empty params the body is just this line.
        data.append("--" + boundary + "--" + "\r\n");
        try {
            byte[] requestBytes = sb.toString().getBytes("UTF-8");
            URL url = new URL(post_url);
            // Length counts the UTF-8 bytes rather than string characters, so multi-byte
            // characters are counted correctly.
            long contentLength = requestBytes.length;
            urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setRequestMethod("POST");

            urlConnection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            urlConnection.setRequestProperty("Content-Length", String.valueOf(contentLength));
            urlConnection.setRequestProperty("HOST", url.getHost());

            urlConnection.setRequestProperty("Pragma", "no-cache");
            urlConnection.setRequestProperty("Cache-Control", "no-cache");
            urlConnection.setRequestProperty("Accept", "*/*");
            urlConnection.setRequestProperty("Accept-Language", "zh-CN,zh;q=0.8");

            urlConnection.setUseCaches(false);
            // setDoOutput(true) is required before getOutputStream can send the body.
            urlConnection.setDoOutput(true);
            ds = urlConnection.getOutputStream();
            ds.write(requestBytes);
            ds.flush();
            ds.close();
            is = urlConnection.getInputStream();
            ds = null;
            int bufferSize = 1024;
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            byte[] buffer = new byte[bufferSize];
            int len = 0;
            while ((len = is.read(buffer)) != -1) {
                baos.write(buffer, 0, len);
            }
            rspStr = new String(baos.toByteArray(), "UTF-8");
            is.close();
            is.close();
            baos.close();
            int resCode = urlConnection.getResponseCode();
            String message = urlConnection.getResponseMessage();
            String resHeader = urlConnection.getHeaderField("Location");
            urlConnection.disconnect();
            urlConnection = null;

            Logger.info("post 返回码为: " + resCode);
            Logger.info("post 返回信息为: " + message);
            if (HttpURLConnection.HTTP_OK == resCode) {
                return rspStr;
            } else if (HttpURLConnection.HTTP_MOVED_TEMP == resCode) {
                // A 302 re-posts the same params to the Location URL.
                rspStr = httpPost(resHeader, params);
                return rspStr;
            } else {
                return null;
            }
        } catch (IOException e) {
            Logger.logError("", e);
        } finally {
            if (ds != null) {
                try {
                    ds.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }
}
