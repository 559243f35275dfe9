/*
 * Full-screen viewer for the image at the "path" extra. bindData asks ImageLoaderHelper to load it
 * into a PhotoView, with this activity as both the loading listener and the progress listener. The
 * progress overlay appears when loading starts, its text tracks the percentage, and it is hidden
 * on completion, failure or cancellation. Tapping the root view or pressing back closes the
 * screen.
 */
package com.valtatia.consult.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valtatia.consult.R;
import com.valtatia.consult.helper.ImageLoaderHelper;
import com.valtatia.consult.widget.PhotoView;

public class ShowBigImage extends BaseActivity implements com.nostra13.universalimageloader.core.listener.ImageLoadingListener, com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener {
    private PhotoView photoView;
    private LinearLayout progressLayout;
    private TextView progressText;

    private String imagePath;

    @Override public void readArguments(Bundle savedInstanceState) {
        // getExtras is used without a check, so the activity must be started with at least one
        // extra.
        imagePath = getIntent().getExtras().getString("path");
    }

    @Override public void initLayout() {
        setContentView(R.layout.activity_show_image);
    }

    @Override public void findViews() {
        photoView = findViewById(R.id.bigimage_view);
        progressLayout = findViewById(R.id.progress_layout);
        progressText = findViewById(R.id.progress_text);
    }

    @Override public void bindData() {
        ImageLoaderHelper.getInstance(this).displayImageWithListener(imagePath, photoView, R.drawable.default_bg, this, this);
    }

    @Override public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override public void onClickEvent(View view) {
        if (view.getId() == R.id.image_root) finish();
    }

    @Override public void onProgressUpdate(String imageUri, View view, int current, int total) {
        // Multiplying before dividing keeps integer precision: 300 of 1200 gives 30000 / 1200 =
        // 25, whereas current / total first would give 0.
        progressText.setText(current * 100 / total + "%");
    }

    @Override public void onLoadingStarted(String imageUri, View view) {
        progressLayout.setVisibility(View.VISIBLE);
    }

    @Override public void onLoadingCancelled(String imageUri, View view) {
        progressLayout.setVisibility(View.GONE);
    }

    @Override public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
        progressLayout.setVisibility(View.GONE);
    }

    @Override public void onLoadingFailed(String imageUri, View view, com.nostra13.universalimageloader.core.assist.FailReason reason) {
        progressLayout.setVisibility(View.GONE);
    }
}
