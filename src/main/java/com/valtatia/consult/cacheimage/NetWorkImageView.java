/*
 * Image view that gets its bitmap from a URL through the shared ImageLoader and can draw itself
 * with rounded corners. Each constructor runs initAttrs, which fetches the loader and sets the
 * corner radii and rounding flag. loadImage shows the default resource for an empty URL or a
 * bitmap that is not returned at once, and skips a URL already loaded into this view. draw either
 * defers to ImageView or paints the current bitmap through a shader inside a rounded rectangle.
 */
package com.valtatia.consult.cacheimage;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.valtatia.ylxl.consult.R;

/**
 * 从网络获取图片的ImageView
 * 
 * 加入了可设置圆角样式
 * 
 */
public class NetWorkImageView extends ImageView {
    /**
     * Static, so every instance shares one loader; each constructor assigns it again from
     * ImageLoader.getInstance.
     */
    private static ImageLoader imageLoader;
    private boolean isRounded;
    private int radiusX = 5;
    private int radiusY = 5;
    String imageUrl = "";
    String loadedUrl = ""; // 上一次成功加载的图片地址，避免图片重复加载的问题。

    public NetWorkImageView(Context context) {
        super(context);
        initAttrs(context, null);
    }

    public NetWorkImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(context, attrs);
    }

    public NetWorkImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttrs(context, attrs);
    }

    private void initAttrs(Context context, AttributeSet attrs) {
        imageLoader = ImageLoader.getInstance(context);
        // XML radii are read in pixels with an unscaled default of 5; without XML the 5 is
        // multiplied by density, so density 2.0 gives 10 pixels.
        if (attrs != null) {
            TypedArray attr = context
                    .obtainStyledAttributes(attrs, R.styleable.NetWorkImageView);
            radiusX = attr.getDimensionPixelSize(0, radiusX);

            radiusY = attr.getDimensionPixelSize(1, radiusY);
            isRounded = attr.getBoolean(2, false);
            attr.recycle();
        } else {
            float density = context.getResources().getDisplayMetrics().density;
            radiusX = (int) (radiusX * density);
            radiusY = (int) (radiusY * density);
            isRounded = false;
        }
    }

    public void setImageUrl(String imageUrl, int defaultResId) {
        loadImage(imageUrl, defaultResId, false);
    }

    public void loadImage(String imageUrl, int defaultResId, boolean userCacheOnly) {
        if (TextUtils.isEmpty(imageUrl)) {
            setImageResource(defaultResId);
        } else {
            this.imageUrl = imageUrl;
            // A URL equal to loadedUrl is skipped unless userCacheOnly is true, which forces the
            // lookup.
            if (userCacheOnly || !imageUrl.equals(loadedUrl)) {
                Bitmap result = imageLoader.loadBitmap(imageUrl, new ImageLoadCallback(this));
                if (result != null) {
                    setImageBitmap(result);
                    loadedUrl = imageUrl;
                } else {
                    // loadedUrl is set only when a bitmap comes back at once, so a URL that fell
                    // back here is looked up again on the next call.
                    setImageResource(defaultResId);
                }
            }
        }
    }

    @Override
    public void draw(Canvas canvas) {
        if (isRounded) {
            // Rounded mode needs a BitmapDrawable; any other drawable type throws
            // ClassCastException.
            BitmapDrawable drawable = (BitmapDrawable)getDrawable();
            if(drawable != null){
                BitmapShader shader = new BitmapShader(drawable.getBitmap(), Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
                RectF localRect = new RectF(0, 0, getWidth(), getHeight());
                RectF bitmapRect = new RectF(0, 0, drawable.getBitmap().getWidth(), drawable.getBitmap().getHeight());
                Matrix matrix = new Matrix();
                // FILL stretches the bitmap to the view without keeping its ratio: a 100 by 50
                // bitmap in a 200 by 200 view scales by 2 and 4.
                matrix.setRectToRect(bitmapRect, localRect, Matrix.ScaleToFit.FILL);
                shader.setLocalMatrix(matrix);
                Paint paint = new Paint();
                paint.setAntiAlias(true);
                paint.setShader(shader);
                canvas.drawRoundRect(localRect, radiusX, radiusY, paint);
            }else{
                super.draw(canvas);
            }
            
        } else {
            super.draw(canvas);
        }
    }
}
