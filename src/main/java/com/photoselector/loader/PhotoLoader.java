/*
 * A thin entry point that forwards displayImage to the shared d instance; each getInstance call
 * builds a new wrapper, but every wrapper uses the same singleton and caches.
 */
package com.photoselector.loader;

import android.content.Context;
import android.widget.ImageView;

import com.photoselector.d.d;

//图片加载入口，交给d加载
public class PhotoLoader {

    private final d loader;

    private PhotoLoader(Context context) {
        loader = d.a(context);
    }

    public static PhotoLoader getInstance(Context context) {
        return new PhotoLoader(context);
    }

    /**
     * @param cacheSeconds 网络图片在本地缓存的秒数
     */
    public void displayImage(String url, int cacheSeconds, ImageView imageView) {
        loader.a(url, cacheSeconds, imageView);
    }
}
