/*
 * Network helpers built on HttpURLConnection and Android system services: a connectivity check, a
 * query-string builder, a blocking download to a file, a hand-off to the system DownloadManager,
 * and multipart/form-data upload. The upload has a blocking form and a thread-pool form, and both
 * funnel into doUpload. doUpload returns the reply text on HTTP 200 and null otherwise. The two
 * wrappers turn its IOExceptions into a null return or an onFailure call. The blocking download
 * and both upload paths report through ProgressCallback, on whichever thread is doing the
 * transfer.
 */
package cn.renvorix.library.util;

import android.app.DownloadManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.UUID;

/**
 * 网络工具：网络状态、拼接URL、文件下载及表单文件上传
 */
public class NetUtil {

    /**
     * Used only by the warning that doUpload logs for a non-200 reply.
     */
    private static final String TAG = "NetUtil";
    /**
     * Milliseconds; downloadFile and doUpload use it as both the connect timeout and the read
     * timeout.
     */
    private static final int TIMEOUT = 30000;
    /**
     * Every multipart header line, part body and boundary line ends with CRLF, as the
     * multipart/form-data format requires.
     */
    private static final String LINE_END = "\r\n";

    /**
     * 进度回调，onProgress的参数依次为总大小和当前已传输的大小（字节）
     */
    public interface ProgressCallback {
        /**
         * Called once per chunk of up to 8192 bytes, so current never decreases and ends equal to
         * total when the size is known.
         */
        void onProgress(long total, long current);

        /**
         * downloadFile passes the save path here; the upload passes the server's reply text.
         */
        void onSuccess(String response);

        void onFailure(String message);
    }

    /**
     * True when there is an active network that is connected.
     */
    public static boolean isNetworkConnected(Context context) {
        // A null context reports no connection instead of throwing.
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        // There is no active network info when no default network exists, which counts as
        // disconnected.
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Appends params to url as a query string, with keys and values URL-encoded in UTF-8. Null
     * values are skipped; "&" is used when url already holds a query.
     */
    public static String buildUrl(String url, Map<String, String> params) {
        if (params == null || params.isEmpty()) {
            return url;
        }
        StringBuilder sb = new StringBuilder(url);
        // Tracks whether a '?' is already present, so that only the first written pair gets '?'.
        boolean hasQuery = url.contains("?");
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (entry.getKey() == null || entry.getValue() == null) {
                continue;
            }
            if (!hasQuery) {
                sb.append('?');
                hasQuery = true;
            } else if (sb.charAt(sb.length() - 1) != '?' && sb.charAt(sb.length() - 1) != '&') {
                sb.append('&');
            }
            // Pairs come out in the map's own iteration order.
            sb.append(encode(entry.getKey())).append('=').append(encode(entry.getValue()));
        }
        return sb.toString();
    }

    private static String encode(String s) {
        try {
            // URLEncoder uses form encoding, so a space becomes "+". UTF-8 must exist on every
            // Java platform, so the raw-string fallback is not expected to run.
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return s;
        }
    }

    /**
     * 下载文件到savePath，在调用线程中阻塞执行；成功时onSuccess收到savePath
     */
    public static void downloadFile(String url, String savePath, ProgressCallback callback) {
        HttpURLConnection conn = null;
        InputStream in = null;
        OutputStream out = null;
        try {
            // All network and file I/O runs on the calling thread; Android throws
            // NetworkOnMainThreadException if this is called on the main thread.
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(TIMEOUT);
            conn.setReadTimeout(TIMEOUT);
            conn.connect();
            int code = conn.getResponseCode();
            // Any status other than 200 fails and returns before the file is created; the finally
            // block still disconnects.
            if (code != HttpURLConnection.HTTP_OK) {
                callback.onFailure("下载失败，HTTP " + code);
                return;
            }
            // This is -1 when the server sends no length; progress is then never reported, but the
            // download still completes.
            long total = conn.getContentLength();
            File file = new File(savePath);
            File parent = file.getParentFile();
            // The result of mkdirs is not checked; if it fails, the FileOutputStream below throws
            // an IOException, which is reported through onFailure.
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            in = conn.getInputStream();
            // An existing file at savePath is truncated and overwritten.
            out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            long current = 0;
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                current += n;
                if (total > 0) {
                    callback.onProgress(total, current);
                }
            }
            out.flush();
            // Runs after the flush but before the finally block closes the streams.
            callback.onSuccess(savePath);
        } catch (IOException e) {
            LogUtils.error(e);
            // The exception message can be null, so onFailure may receive null.
            callback.onFailure(e.getMessage());
        } finally {
            StreamUtils.closeQuietly(in);
            StreamUtils.closeQuietly(out);
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * 交给系统DownloadManager下载到外部存储根目录下的fileName
     *
     * @param description      通知栏中的描述，可为空
     * @param wifiOnly         是否仅在WiFi下下载
     * @param showNotification 是否在通知栏显示下载进度及完成通知
     * @return 下载任务id，DownloadManager不可用时为-1
     */
    public static long downloadWithManager(Context context, String url, String description, String fileName,
                                           boolean wifiOnly, boolean showNotification) {
        // Unlike downloadFile, this only enqueues the download; the system does the transfer and
        // the id comes back at once.
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        if (manager == null) {
            return -1;
        }
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setTitle(fileName);
        if (!TextUtils.isEmpty(description)) {
            request.setDescription(description);
        }
        if (wifiOnly) {
            // When wifiOnly is false, no restriction is set and the DownloadManager default
            // network types apply.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI);
        }
        request.setNotificationVisibility(showNotification
                ? DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED
                : DownloadManager.Request.VISIBILITY_HIDDEN);
        // The file goes directly into the root of primary external storage, and fileName is also
        // used as the notification title.
        request.setDestinationUri(Uri.fromFile(new File(Environment.getExternalStorageDirectory(), fileName)));
        return manager.enqueue(request);
    }

    /**
     * multipart/form-data上传：params作为普通表单字段，file作为名为fieldName的文件字段。
     * 在调用线程中阻塞执行，返回服务器的响应文本；失败时返回null。
     */
    public static String uploadMultipart(String url, Map<String, String> params, String fieldName, File file) {
        try {
            // Both an IOException and a non-200 reply come back as null, so the caller cannot tell
            // them apart.
            return doUpload(url, params, fieldName, file, null);
        } catch (IOException e) {
            LogUtils.error(e);
            return null;
        }
    }

    /**
     * 在线程池中执行multipart上传，回调在工作线程中触发：onProgress报告已写出的文件字节数，
     * HTTP 200时onSuccess收到响应文本，其它情况onFailure。
     */
    public static void uploadMultipartAsync(final String url, final Map<String, String> params, final String fieldName,
                                            final File file, final ProgressCallback callback) {
        // Callbacks run on the pool thread, so UI updates in them must be posted to the main
        // thread.
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                String response;
                try {
                    response = doUpload(url, params, fieldName, file, callback);
                } catch (IOException e) {
                    LogUtils.error(e);
                    // The two messages separate a network or file exception from a reply that was
                    // received but was not 200.
                    callback.onFailure("上传失败，请检查网络后重试");
                    return;
                }
                if (response == null) {
                    callback.onFailure("上传失败，请稍后重试");
                } else {
                    callback.onSuccess(response);
                }
            }
        });
    }

    /**
     * Returns the body of an HTTP 200 reply, or null for any other status.
     */
    private static String doUpload(String url, Map<String, String> params, String fieldName, File file,
                                   ProgressCallback callback) throws IOException {
        // The boundary is "----" plus the 32 hex digits of a random UUID. The same value must
        // appear in the Content-Type header and in every delimiter.
        String boundary = "----" + UUID.randomUUID().toString().replace("-", "");
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        DataOutputStream out = null;
        FileInputStream in = null;
        try {
            conn.setConnectTimeout(TIMEOUT);
            conn.setReadTimeout(TIMEOUT);
            conn.setDoOutput(true);
            conn.setDoInput(true);
            conn.setUseCaches(false);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Connection", "Keep-Alive");
            conn.setRequestProperty("Charset", "UTF-8");
            // Every request property has to be set before getOutputStream below, because it
            // connects, and headers cannot change after connecting.
            conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);

            out = new DataOutputStream(conn.getOutputStream());
            if (params != null) {
                // Each pair with a non-null key and value becomes a text part: the delimiter, the
                // field name, the content type, a blank line, and then the UTF-8 value.
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    if (entry.getKey() == null || entry.getValue() == null) {
                        continue;
                    }
                    StringBuilder sb = new StringBuilder();
                    sb.append("--").append(boundary).append(LINE_END);
                    sb.append("Content-Disposition: form-data; name=\"").append(entry.getKey()).append("\"").append(LINE_END);
                    sb.append("Content-Type: text/plain; charset=UTF-8").append(LINE_END);
                    sb.append(LINE_END);
                    sb.append(entry.getValue()).append(LINE_END);
                    out.write(sb.toString().getBytes("UTF-8"));
                }
            }

            // The file part always follows the text fields and is sent as application/octet-stream
            // under the file's own name.
            StringBuilder head = new StringBuilder();
            head.append("--").append(boundary).append(LINE_END);
            head.append("Content-Disposition: form-data; name=\"").append(fieldName)
                    .append("\"; filename=\"").append(file.getName()).append("\"").append(LINE_END);
            head.append("Content-Type: application/octet-stream").append(LINE_END);
            head.append(LINE_END);
            out.write(head.toString().getBytes("UTF-8"));

            // Progress counts only file bytes, not the multipart headers around them.
            long total = file.length();
            long current = 0;
            in = new FileInputStream(file);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                current += n;
                if (callback != null) {
                    callback.onProgress(total, current);
                }
            }
            // A CRLF ends the file content, and the delimiter with a trailing "--" closes the
            // body.
            out.write(LINE_END.getBytes("UTF-8"));
            out.write(("--" + boundary + "--" + LINE_END).getBytes("UTF-8"));
            out.flush();

            // This sends any body still unsent and blocks until the status line arrives.
            int code = conn.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                LogUtils.warn(TAG, "upload failed, HTTP " + code);
                return null;
            }
            return StreamUtils.readString(conn.getInputStream(), "utf-8");
        } finally {
            StreamUtils.closeQuietly(in);
            StreamUtils.closeQuietly(out);
            conn.disconnect();
        }
    }
}
