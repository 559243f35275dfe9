/*
 * Wraps the Universal Image Loader singleton. The first getInstance call configures and
 * initializes it. Both display methods then load URLs into ImageViews with options from one shared
 * builder, showing the given resource while loading, for an empty URI and on failure.
 */
package com.valtatia.consult.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

public class ImageLoaderHelper {

    private static ImageLoaderHelper instance;
    private com.nostra13.universalimageloader.core.ImageLoaderConfiguration.Builder config;
    private DisplayImageOptions.Builder optionsBuilder;
    private ImageLoader imageLoader;
    private DisplayImageOptions displayOptions;
    private int loadingResId;

    private ImageLoaderHelper(Context context) {
        init(context);
    }

    /**
     * Only the first call's context is used; later ones are ignored once the instance exists.
     */
    public static ImageLoaderHelper getInstance(Context context) {
        if (instance == null) {
            instance = new ImageLoaderHelper(context);
        }
        return instance;
    }

    private void init(Context context) {
        config = new com.nostra13.universalimageloader.core.ImageLoaderConfiguration.Builder(context);
        optionsBuilder = new DisplayImageOptions.Builder();
        // Three loader threads, and a memory cache capped at 25% of the app's available memory.
        config.threadPoolSize(3);
        config.memoryCacheSizePercentage(25);
        // RGB_565 uses 2 bytes per pixel instead of 4 and has no alpha; IN_SAMPLE_INT subsamples
        // large images by a whole-number factor while decoding.
        optionsBuilder.bitmapConfig(Bitmap.Config.RGB_565);
        optionsBuilder.imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.IN_SAMPLE_INT);
        optionsBuilder.cacheInMemory(true);
        File cacheDir = CacheDirProvider.getCacheDir();
        // Images also go to disk only when a cache directory is available; otherwise they are
        // cached in memory only.
        if (cacheDir != null) {
            config.diskCache(new com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache(cacheDir));
            config.diskCacheSize(10 * 1024 * 1024);
            optionsBuilder.cacheOnDisk(true);
        }
        imageLoader = ImageLoader.getInstance();
        imageLoader.init(config.build());
    }

    public void displayImage(String imageUrl, ImageView imageView, int loadingResId) {
        // Options are built on the first call and rebuilt only when loadingResId changes, so
        // alternating ids rebuild on every call.
        if (displayOptions == null || this.loadingResId != loadingResId) {
            this.loadingResId = loadingResId;
            // The builder is reused, so the format, scaling and cache settings from init carry
            // into every rebuild.
            optionsBuilder.showImageOnLoading(loadingResId);
            optionsBuilder.showImageForEmptyUri(loadingResId);
            optionsBuilder.showImageOnFail(loadingResId);
            displayOptions = optionsBuilder.build();
        }
        imageLoader.displayImage(imageUrl, imageView, displayOptions);
    }

    public void displayImageWithListener(String imageUrl, ImageView imageView, int loadingResId, com.nostra13.universalimageloader.core.listener.ImageLoadingListener listener, com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener progressListener) {
        // Shares the cached options and id with displayImage, so mixing ids across both methods
        // also forces rebuilds.
        if (displayOptions == null || this.loadingResId != loadingResId) {
            this.loadingResId = loadingResId;
            optionsBuilder.showImageOnLoading(loadingResId);
            optionsBuilder.showImageForEmptyUri(loadingResId);
            optionsBuilder.showImageOnFail(loadingResId);
            displayOptions = optionsBuilder.build();
        }
        // The listeners receive the library's loading and progress callbacks for this request
        // only.
        imageLoader.displayImage(imageUrl, imageView, displayOptions, listener, progressListener);
    }

}
