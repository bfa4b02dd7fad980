/*
 * Wraps the object returned by d.a(context): getInstance and with each build a new wrapper, and
 * displayImage and load both pass the url and ImageView to the same two-argument call on it.
 */
package com.photoselector.util;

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

    public static PhotoLoader with(Context context) {
        return new PhotoLoader(context);
    }

    //不缓存，每次重新加载
    public void displayImage(String url, ImageView imageView) {
        loader.a(url, imageView);
    }

    public void load(String url, ImageView imageView) {
        loader.a(url, imageView);
    }
}
