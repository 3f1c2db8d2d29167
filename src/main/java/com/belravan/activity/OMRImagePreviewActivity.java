/*
 * Displays one OMR sheet image, using a local file when it can and a download otherwise. The
 * download goes through Retrofit with the stored token, and its body is decoded into a bitmap in
 * the callback and set on the view. Errors only reach the debug log.
 */
package com.belravan.activity;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.belravan.R;
import com.belravan.helper.SharedPref;
import com.belravan.network.Api;
import com.belravan.network.RetrofitClientInstance;

import java.io.File;
import java.io.IOException;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Shows an OMR sheet: from the "image_preview_path" file while it exists, else from the server by
 * the "image_omr_s3_key" key.
 */
public class OMRImagePreviewActivity extends AppCompatActivity {

    ImageView previewImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_preview);
        previewImage = findViewById(R.id.preview_img_holder);
        findViewById(R.id.toolbar_back).setOnClickListener(v -> onBackPressed());

        String filePath = getIntent().getStringExtra("image_preview_path");
        // A null path and a missing file both fall through to the download. decodeFile returns
        // null for a file that is not an image, which leaves the view empty and skips the
        // download.
        if (filePath != null && new File(filePath).exists()) {
            previewImage.setImageBitmap(BitmapFactory.decodeFile(filePath));
            return;
        }
        Call<ResponseBody> call = RetrofitClientInstance.getRetrofitInstance().create(Api.class)
                .fetchOMR(SharedPref.getToken(getApplicationContext()), getIntent().getStringExtra("image_omr_s3_key"));
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // A non-2xx status or an empty body leaves the image empty and logs nothing.
                if (response.isSuccessful() && response.body() != null) {
                    try {
                        // bytes() reads the whole body into memory and closes it, and
                        // decodeByteArray returns null for data that is not an image.
                        byte[] bytes = response.body().bytes();
                        previewImage.setImageBitmap(BitmapFactory.decodeByteArray(bytes, 0, bytes.length));
                    } catch (IOException e) {
                        Log.d("OMRImagePreview", String.valueOf(e.getMessage()));
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Network failures are only logged, and the screen stays blank.
                Log.d("OMRImagePreview", String.valueOf(t.getMessage()));
            }
        });
    }
}
