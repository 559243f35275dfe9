/*
 * Shows a picture through an image matrix built from two parts: baseMatrix fits the drawable into
 * the view, and zoomMatrix holds the user's zoom and pan on top of it. Gesture callbacks change
 * zoomMatrix, then applyMatrix corrects it so the picture keeps covering the view or stays
 * centred, and sets the combined drawMatrix on the view. fitImage rebuilds both when the drawable
 * or the frame changes, so any zoom is lost then.
 */
package com.valtatia.consult.widget;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * ImageView for a full-size picture: the picture is fitted to the view, pinching zooms it (1x to
 * 4x), dragging moves a zoomed picture, and a double tap switches between 1x and 2x.
 */
public class PhotoView extends ImageView {

    private static final float MAX_SCALE = 4f;

    private Matrix baseMatrix = new Matrix();
    /**
     * Its x scale is the zoom level relative to the fitted picture, 1 meaning fitted.
     */
    private Matrix zoomMatrix = new Matrix();
    private Matrix drawMatrix = new Matrix();
    private RectF bounds = new RectF();
    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;

    public PhotoView(Context context) {
        super(context);
        init(context);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        super.setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Pans freely here; applyMatrix pulls the picture back so no gap shows at an edge,
                // which also undoes any drag at 1x.
                zoomMatrix.postTranslate(-distanceX, -distanceY);
                applyMatrix();
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                float scale = currentScale();
                // Above 1.01x the factor 1/scale returns to 1x; otherwise the picture doubles
                // around the tap.
                zoomBy(scale > 1.01f ? 1f / scale : 2f, e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // a tap on the picture is a tap on its screen when the picture has no click of its own
                return performClick() || ((android.view.View) getParent()).performClick();
            }
        });
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // ImageView's constructor sets android:src before this class's fields exist
        if (baseMatrix != null) fitImage();
    }

    @Override
    protected boolean setFrame(int l, int t, int r, int b) {
        boolean changed = super.setFrame(l, t, r, b);
        if (changed) fitImage();
        return changed;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        // Always consumes, so both detectors see the whole gesture.
        return true;
    }

    private void fitImage() {
        Drawable d = getDrawable();
        zoomMatrix.reset();
        baseMatrix.reset();
        // Without a drawable, a width, or a positive intrinsic size, baseMatrix stays the
        // identity.
        if (d != null && getWidth() > 0 && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0) {
            baseMatrix.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
                    new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        }
        applyMatrix();
    }

    private float currentScale() {
        float[] values = new float[9];
        zoomMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    private void zoomBy(float factor, float focusX, float focusY) {
        float scale = currentScale();
        // The factor is clamped so the resulting scale stays between 1 and MAX_SCALE: at 3x a
        // factor of 2 becomes 4/3, and at 1x a factor of 0.5 becomes 1.
        factor = Math.max(1f / scale, Math.min(MAX_SCALE / scale, factor));
        zoomMatrix.postScale(factor, factor, focusX, focusY);
        applyMatrix();
    }

    /**
     * Keeps the picture over the view (centred where it is smaller) and shows it.
     */
    private void applyMatrix() {
        Drawable d = getDrawable();
        if (d != null) {
            drawMatrix.set(baseMatrix);
            drawMatrix.postConcat(zoomMatrix);
            bounds.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            drawMatrix.mapRect(bounds);
            float dx = 0, dy = 0;
            // Per axis, a picture no wider than the view is centred; a wider one is shifted only
            // when an edge has moved inside the view, e.g. a view 1000 wide with the picture
            // spanning 100 to 2100 gives dx = -100.
            if (bounds.width() <= getWidth()) dx = (getWidth() - bounds.width()) / 2 - bounds.left;
            else if (bounds.left > 0) dx = -bounds.left;
            else if (bounds.right < getWidth()) dx = getWidth() - bounds.right;
            if (bounds.height() <= getHeight()) dy = (getHeight() - bounds.height()) / 2 - bounds.top;
            else if (bounds.top > 0) dy = -bounds.top;
            else if (bounds.bottom < getHeight()) dy = getHeight() - bounds.bottom;
            // The correction goes into zoomMatrix itself, so it carries into the next gesture.
            zoomMatrix.postTranslate(dx, dy);
        }
        // Rebuilt because zoomMatrix just changed; also the only path taken for a null drawable.
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(zoomMatrix);
        setImageMatrix(drawMatrix);
    }
}
