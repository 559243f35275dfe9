package com.valtatia.consult.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.a.a.b.f_2;
import com.a.a.b.g_2;

import java.io.File;

/**
 * Process-wide singleton. The Context from the first getInstance call is used, and later ones are
 * ignored.
 */
public class ImageLoaderHelper {

    private static ImageLoaderHelper instance;
    private com.a.a.b.j config;
    private f_2 optionsBuilder;
    private g_2 imageLoader;
    private com.a.a.b.d_2 displayOptions;
    private int loadingResId;

    private ImageLoaderHelper(Context context) {
        init(context);
    }

    public static ImageLoaderHelper getInstance(Context context) {
        if (instance == null) {
            instance = new ImageLoaderHelper(context);
        }
        return instance;
    }

    private void init(Context context) {
        config = new com.a.a.b.j(context);
        optionsBuilder = new f_2();
        config.a(3);
        config.b(25);
        optionsBuilder.a(Bitmap.Config.RGB_565);
        optionsBuilder.a(com.a.a.b.a.e_2.IN_SAMPLE_INT);
        optionsBuilder.a(true);
        // Disk caching is configured only when CacheDirProvider returns a directory. 10 * 1024 *
        // 1024 is 10,485,760.
        File cacheDir = CacheDirProvider.getCacheDir();
        if (cacheDir != null) {
            config.a(new com.a.a.a.a.a.b_2(cacheDir));
            config.c(10 * 1024 * 1024);
            optionsBuilder.b(true);
        }
        imageLoader = g_2.a();
        imageLoader.a(config.a());
    }

    public void displayImage(String imageUrl, ImageView imageView, int loadingResId) {
        // Options are rebuilt only when loadingResId changes, so alternating ids rebuild on every
        // call.
        if (this.loadingResId != loadingResId) {
            this.loadingResId = loadingResId;
            optionsBuilder.a(loadingResId);
            optionsBuilder.b(loadingResId);
            optionsBuilder.c(loadingResId);
            displayOptions = optionsBuilder.a();
        }
        imageLoader.a(imageUrl, imageView, displayOptions);
    }

    public void displayImageWithListener(String imageUrl, ImageView imageView, int loadingResId, com.a.a.b.f.a_2 listener, com.a.a.b.f.b_2 progressListener) {
        if (this.loadingResId != loadingResId) {
            this.loadingResId = loadingResId;
            optionsBuilder.a(loadingResId);
            optionsBuilder.b(loadingResId);
            optionsBuilder.c(loadingResId);
            displayOptions = optionsBuilder.a();
        }
        imageLoader.a(imageUrl, imageView, displayOptions, listener, progressListener);
    }

}
