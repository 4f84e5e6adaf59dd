/*
 * Wraps the Universal Image Loader singleton. Every call goes through loader(), which initializes
 * the singleton the first time, and then through options(), which uses one placeholder for the
 * loading, empty-uri and failure states and caches in memory and on disk. The circle variants add
 * a CircleBitmapDisplayer, and loadBitmap hands the decoded bitmap to a callback instead of a
 * view. loadImage and loadCover only forward to load.
 */
package com.zenronor.lesy.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Loads images through Universal Image Loader, with memory and disk cache.
 */
public class ImageLoader {

    /**
     * Receives the result of loadBitmap; onFailed has an empty default, so a caller may implement
     * onLoaded alone.
     */
    public interface BitmapCallback {
        void onLoaded(Bitmap bitmap);

        default void onFailed(Throwable t) {
        }
    }

    private static com.nostra13.universalimageloader.core.ImageLoader loader(Context context) {
        com.nostra13.universalimageloader.core.ImageLoader loader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();
        // The library must be initialized before it displays anything; the check makes init happen
        // once per process.
        if (!loader.isInited()) {
            // The application context is used so the singleton's configuration holds no activity.
            loader.init(ImageLoaderConfiguration.createDefault(context.getApplicationContext()));
        }
        return loader;
    }

    // placeholder 0 shows nothing while loading or on failure.
    private static DisplayImageOptions.Builder options(int placeholder) {
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(placeholder)
                .showImageForEmptyUri(placeholder)
                .showImageOnFail(placeholder)
                .cacheInMemory(true)
                .cacheOnDisk(true);
    }

    public static void load(Context context, ImageView view, String url) {
        load(context, view, url, 0);
    }

    public static void load(Context context, ImageView view, String url, int placeholder) {
        loader(context).displayImage(url, view, options(placeholder).build());
    }

    /**
     * No placeholder here; circle only decides whether the bitmap is drawn as a circle.
     */
    public static void load(Context context, ImageView view, String url, boolean circle) {
        DisplayImageOptions.Builder builder = options(0);
        if (circle) {
            builder.displayer(new CircleBitmapDisplayer());
        }
        loader(context).displayImage(url, view, builder.build());
    }

    public static void loadImage(Context context, ImageView view, String url, int placeholder) {
        load(context, view, url, placeholder);
    }

    public static void loadCover(Context context, ImageView view, String url, int placeholder) {
        load(context, view, url, placeholder);
    }

    public static void loadAvatar(Context context, ImageView view, String url, int placeholder) {
        // Same as load with a placeholder, but the image is drawn as a circle.
        loader(context).displayImage(url, view, options(placeholder).displayer(new CircleBitmapDisplayer()).build());
    }

    public static void loadBitmap(Context context, String url, BitmapCallback callback) {
        // Nothing is bound to a view, and no placeholder is set because there is no view to show
        // one.
        loader(context).loadImage(url, options(0).build(), new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                callback.onLoaded(loadedImage);
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                // The throwable is whatever the library reports as the cause for this failure.
                callback.onFailed(failReason.getCause());
            }
        });
    }

    public static void displayBitmap(Context context, ImageView view, Bitmap bitmap) {
        view.setImageBitmap(bitmap);
    }
}
