package com.valtatia.consult.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valtatia.consult.R;
import com.valtatia.consult.helper.ImageLoaderHelper;
import com.valtatia.consult.widget.PhotoView;

/**
 * Full-screen view of one image from the "path" extra, with a progress overlay while it loads.
 */
public class ShowBigImage extends BaseActivity implements com.a.a.b.f.a_2, com.a.a.b.f.b_2 {
    private PhotoView photoView;
    private LinearLayout progressLayout;
    private TextView progressText;

    private String imagePath;

    @Override public void initParams(Bundle savedInstanceState) {
        // getExtras() is dereferenced directly, so the activity must be started with extras
        // containing "path".
        imagePath = getIntent().getExtras().getString("path");
    }

    @Override public void initLayout() {
        setContentView(R.layout.activity_show_image);
    }

    @Override public void initViews() {
        photoView = (PhotoView) findViewById(R.id.bigimage_view);
        progressLayout = (LinearLayout) findViewById(R.id.progress_layout);
        progressText = (TextView) findViewById(R.id.progress_text);
    }

    @Override public void setupViews() {
        ImageLoaderHelper.getInstance(this).displayImageWithListener(imagePath, photoView, R.drawable.default_bg, this, this);
    }

    @Override public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override public void onClickEvent(View view) {
        if (view.getId() == R.id.image_root) finish();
    }

    @Override public void a(String s, View view, int i, int i1) {
        // The multiplication comes before the integer division, so 512 of 2048 gives "25%".
        // Dividing first would give 0.
        progressText.setText(i * 100 / i1 + "%");
    }

    @Override public void a(String s, View view) {
        // The overlay shown here is hidden by each of the three handlers below, so any outcome
        // clears it.
        progressLayout.setVisibility(View.VISIBLE);
    }

    @Override public void b(String s, View view) {
        progressLayout.setVisibility(View.GONE);
    }

    @Override public void a(String s, View view, Bitmap bitmap) {
        progressLayout.setVisibility(View.GONE);
    }

    @Override public void a(String s, View view, com.a.a.b.a.b_2 reason) {
        progressLayout.setVisibility(View.GONE);
    }
}
