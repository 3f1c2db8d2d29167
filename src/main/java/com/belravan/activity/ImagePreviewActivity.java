/*
 * Full-screen viewer that loads the image at the path given in the "image_preview_path" extra into
 * a zoomable PhotoView with Glide, and closes through its toolbar back button.
 */
package com.belravan.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.belravan.R;
import com.github.chrisbanes.photoview.PhotoView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class ImagePreviewActivity extends AppCompatActivity {

    @BindView(R.id.preview_img_holder)
    PhotoView previewImage;
    @BindView(R.id.toolbar_head)
    TextView toolarHead;
    @BindView(R.id.toolbar_back)
    FloatingActionButton toolbarBack;

    String filePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_preview);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        ButterKnife.bind(this);

        filePath = getIntent().getStringExtra("image_preview_path");
        // Log.d throws on a null message, so this screen needs the extra to be present.
        Log.d("image_preview_path", filePath);

        steUpImagePreview();
    }

    private void steUpImagePreview() {
        // Glide loads asynchronously and ties the request to this activity's lifecycle, decoding
        // at 32-bit ARGB_8888 colour.
        Glide.with(this).load(filePath).format(DecodeFormat.PREFER_ARGB_8888).into(previewImage);
        Log.d("ImageFilePathPreviewAct", String.valueOf(filePath));
    }

    @OnClick(R.id.toolbar_back)
    void onToolbarBackPressed() {
        // Behaves like the system Back press, which finishes this activity.
        onBackPressed();
    }
}
