package com.belravan.helper;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Skeleton: completed by its issue.
 */
public class ImagePickerActivity extends AppCompatActivity {
    public interface PickerOptionListener {
        void onTakeCameraSelected();

        void onChooseGallerySelected();
    }

    public static void clearCache(Context context) {
    }

    public static void showImagePickerOptions(View sheetView, Activity activity, PickerOptionListener listener) {
    }
}
