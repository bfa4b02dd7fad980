/*
 * A singleton image loader that decodes local files or downloads http(s) URLs on a three-thread
 * pool. It picks a power-of-two sample size, then center-crops or shrinks the image to a target
 * size. The memory LRU and the on-disk download cache are used only when cacheSeconds is above 0.
 * Async results are posted to the main thread. The ImageView overloads remember the latest key per
 * view, so a slower, older request cannot overwrite a newer one. Separately, it keeps a set of
 * registered file extensions and offers a static blocking compress-to-JPEG.
 */
package com.photoselector.d;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.util.LruCache;
import android.text.TextUtils;
import android.widget.ImageView;

import com.photoselector.AppResources;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

//图片加载、压缩，以及可选图片的后缀名
public class d {

    //加载完成的回调，bitmap为null表示加载失败
    public interface LoadCallback {
        void onLoaded(Bitmap bitmap, String path);
    }

    /**
     * Created once by the synchronized a(Context) and then shared by every caller.
     */
    private static d instance;

    /**
     * Holds the application context when one exists, so the singleton does not keep an Activity
     * alive.
     */
    private final Context context;
    /**
     * Extensions are stored lowercase; the set drops duplicates.
     */
    private final Set<String> extensions = new LinkedHashSet<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * At most three loads run at once; further requests wait in the pool's queue.
     */
    private final ExecutorService executor = Executors.newFixedThreadPool(3);
    private final LruCache<String, Bitmap> memoryCache;
    //每个ImageView最后一次请求的key，先发出的请求晚返回时不再覆盖
    private final Map<ImageView, String> pending = new WeakHashMap<>();

    private d(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // The budget is in bytes, one eighth of the maximum heap; for example, a 256 MB heap gives
        // a 32 MB cache.
        int maxSize = (int) (Runtime.getRuntime().maxMemory() / 8);
        memoryCache = new LruCache<String, Bitmap>(maxSize) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                // The byte size of a bitmap; for example, 1080x1920 ARGB_8888 is 4320 × 1920 =
                // 8,294,400 bytes.
                return value.getRowBytes() * value.getHeight();
            }
        };
    }

    public static synchronized d a(Context context) {
        if (instance == null) {
            instance = new d(context);
        }
        return instance;
    }

    /**
     * 登记一种可选图片的后缀名，如"jpg"
     */
    public void a(String extension) {
        if (!TextUtils.isEmpty(extension)) {
            // "JPG" and "jpg" both end up as the single entry "jpg".
            extensions.add(extension.toLowerCase(Locale.US));
        }
    }

    /**
     * 文件名的后缀是否已登记
     */
    public boolean isImageFile(String fileName) {
        // A name without a dot is rejected. "a.b.PNG" checks "png", and "photo." checks the empty
        // suffix, which cannot be registered.
        int dot = fileName.lastIndexOf('.');
        return dot >= 0 && extensions.contains(fileName.substring(dot + 1).toLowerCase(Locale.US));
    }

    /**
     * 加载图片到ImageView，不缓存
     */
    public void a(String url, ImageView imageView) {
        // A cacheSeconds value of 0 bypasses both the memory cache and the disk cache.
        a(url, 0, imageView);
    }

    /**
     * 加载图片到ImageView
     *
     * @param cacheSeconds 网络图片在本地缓存的秒数，0为不缓存
     */
    public void a(String url, int cacheSeconds, ImageView imageView) {
        // Targets the full screen size without cropping.
        a(url, screenSize(), false, cacheSeconds, imageView);
    }

    public void a(String path, Point size, boolean crop, int cacheSeconds, final ImageView imageView) {
        // The key joins the path, target size and crop flag, for example
        // "/sdcard/a.jpg#1080x1920#false", so one image at two sizes gets two entries.
        final String key = path + "#" + size.x + "x" + size.y + "#" + crop;
        // The key is recorded even on a cache hit, so any older in-flight request for this view is
        // discarded when it finishes.
        pending.put(imageView, key);
        Bitmap cached = cacheSeconds > 0 ? memoryCache.get(key) : null;
        if (cached != null) {
            imageView.setImageBitmap(cached);
            return;
        }
        imageView.setImageResource(AppResources.DrawableIds.ic_picture_loading);
        a(path, size, crop, cacheSeconds, (bitmap, p) -> {
            // Applies the result only if no newer request for this view has replaced the key.
            if (key.equals(pending.get(imageView))) {
                pending.remove(imageView);
                if (bitmap != null) {
                    imageView.setImageBitmap(bitmap);
                } else {
                    imageView.setImageResource(AppResources.DrawableIds.ic_picture_loadfailed);
                }
            }
        });
    }

    /**
     * 在后台加载图片，结果在主线程回调
     */
    public void a(final String path, final Point size, final boolean crop, final int cacheSeconds, final LoadCallback callback) {
        final String key = path + "#" + size.x + "x" + size.y + "#" + crop;
        // On a cache hit the callback runs synchronously on the caller's thread rather than being
        // posted.
        Bitmap cached = cacheSeconds > 0 ? memoryCache.get(key) : null;
        if (cached != null) {
            callback.onLoaded(cached, path);
            return;
        }
        executor.execute(() -> {
            Bitmap bitmap = null;
            try {
                if (!TextUtils.isEmpty(path)) {
                    bitmap = load(path, size, crop, cacheSeconds);
                }
            } catch (Exception | OutOfMemoryError e) {
                bitmap = null;
            }
            // Memory entries have no age limit; cacheSeconds ages only the disk file.
            if (bitmap != null && cacheSeconds > 0) {
                memoryCache.put(key, bitmap);
            }
            final Bitmap result = bitmap;
            handler.post(() -> callback.onLoaded(result, path));
        });
    }

    /**
     * 压缩本地图片，写入临时文件，阻塞调用
     *
     * @return 压缩后的文件路径，失败时为空串
     */
    public static String a(String path, Point size, boolean crop) {
        // No caching and no threading: the decode and the write run on the calling thread.
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        OutputStream out = null;
        try {
            Bitmap bitmap = decodeFile(path, size, crop);
            if (bitmap == null) {
                return "";
            }
            // The file goes to the default temporary directory, and the caller owns its deletion.
            File file = File.createTempFile("img_", ".jpg");
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            return file.getAbsolutePath();
        } catch (IOException | OutOfMemoryError e) {
            return "";
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    private Point screenSize() {
        return new Point(context.getResources().getDisplayMetrics().widthPixels,
                context.getResources().getDisplayMetrics().heightPixels);
    }

    private Bitmap load(String path, Point size, boolean crop, int cacheSeconds) throws IOException {
        // Anything that is not an http or https URL is treated as a local file path.
        if (!path.startsWith("http://") && !path.startsWith("https://")) {
            return decodeFile(path, size, crop);
        }
        File cacheFile = null;
        if (cacheSeconds > 0) {
            File dir = new File(context.getCacheDir(), "photoselector");
            dir.mkdirs();
            cacheFile = new File(dir, md5(path));
            // A file counts as fresh while younger than cacheSeconds; the 1000L keeps the product
            // in long, for example 86400 → 86,400,000 ms. A missing or stale file is downloaded
            // again and overwritten.
            if (cacheFile.exists() && System.currentTimeMillis() - cacheFile.lastModified() < cacheSeconds * 1000L) {
                return decodeFile(cacheFile.getAbsolutePath(), size, crop);
            }
        }
        byte[] data = download(path);
        if (cacheFile != null) {
            // The raw downloaded bytes are cached, not the resized bitmap, so other target sizes
            // can reuse the file.
            FileOutputStream out = new FileOutputStream(cacheFile);
            try {
                out.write(data);
            } finally {
                out.close();
            }
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // First pass reads only the dimensions; the second decodes with the sample size derived
        // from them.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, options);
        options.inSampleSize = sampleSize(options, size, crop);
        options.inJustDecodeBounds = false;
        return fit(BitmapFactory.decodeByteArray(data, 0, data.length, options), size, crop);
    }

    private static byte[] download(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(30000);
        try {
            // Any 2xx status is accepted; any other status throws, and the executor turns that
            // into a null result.
            if (connection.getResponseCode() / 100 != 2) {
                throw new IOException("http " + connection.getResponseCode());
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            in.close();
            return out.toByteArray();
        } finally {
            connection.disconnect();
        }
    }

    private static Bitmap decodeFile(String path, Point size, boolean crop) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // An unreadable file leaves the outWidth and outHeight options at -1, so the sample size
        // stays 1; the decode then yields null, which fit passes through.
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = sampleSize(options, size, crop);
        options.inJustDecodeBounds = false;
        return fit(BitmapFactory.decodeFile(path, options), size, crop);
    }

    //按目标尺寸取2的幂次采样率
    private static int sampleSize(BitmapFactory.Options options, Point size, boolean crop) {
        int sample = 1;
        if (options.outWidth > 0 && options.outHeight > 0 && size.x > 0 && size.y > 0) {
            // Trace for 4000x3000 to 1080x1920: without crop, 2000x1500 still meets 1080 wide, so
            // sample becomes 2; then 1000x750 meets neither, so it stops at 2. With crop, 1500 <
            // 1920 at the first step, so it stays 1.
            while (true) {
                int w = options.outWidth / (sample * 2);
                int h = options.outHeight / (sample * 2);
                boolean enough = crop ? (w >= size.x && h >= size.y) : (w >= size.x || h >= size.y);
                if (!enough) {
                    break;
                }
                sample *= 2;
            }
        }
        return sample;
    }

    /**
     * crop为true时居中裁剪为目标尺寸，否则等比缩小到目标尺寸以内
     */
    private static Bitmap fit(Bitmap bitmap, Point size, boolean crop) {
        // A non-positive target size leaves the bitmap as it is.
        if (bitmap == null || size.x <= 0 || size.y <= 0) {
            return bitmap;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        if (crop) {
            // Trace for 2000x1500 to 1000x1000: scale = max(0.5, 0.667) = 0.667, so the centered
            // crop is 1500x1500 at x=250, then scaled to 1000x1000 because scale < 1.
            float scale = Math.max((float) size.x / w, (float) size.y / h);
            int cw = Math.min(w, Math.round(size.x / scale));
            int ch = Math.min(h, Math.round(size.y / scale));
            Bitmap cropped = Bitmap.createBitmap(bitmap, (w - cw) / 2, (h - ch) / 2, cw, ch);
            return scale < 1 ? Bitmap.createScaledBitmap(cropped, size.x, size.y, true) : cropped;
        }
        // Trace for 2000x1500 into 1080x1920: scale = min(0.54, 1.28) = 0.54, giving 1080x810; a
        // bitmap that already fits is never enlarged.
        float scale = Math.min((float) size.x / w, (float) size.y / h);
        if (scale >= 1) {
            return bitmap;
        }
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(w * scale)), Math.max(1, Math.round(h * scale)), true);
    }

    /**
     * Produces 32 lowercase hex digits used as the cache file name; if hashing fails, the string's
     * hashCode is used instead.
     */
    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return String.valueOf(text.hashCode());
        }
    }
}
