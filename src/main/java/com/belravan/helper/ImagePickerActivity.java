/*
 * Runs as a short-lived activity: onCreate launches the camera or the gallery once, and
 * onActivityResult decodes the returned picture. save then crops it, scales it and writes it, and
 * the activity finishes with the file's Uri. Camera captures pass through the fixed captureFile,
 * which onCreate and onActivityResult share. Static helpers show the camera or gallery choice
 * sheet and empty the cache folder that both steps write into.
 */
package com.belravan.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.belravan.R;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Asks the system camera (option 0) or gallery (1) for a picture, center-crops it to the given
 * aspect ratio, scales it down to the given maximum size and returns it as a JPEG file Uri in the
 * "path" extra.
 */
public class ImagePickerActivity extends AppCompatActivity {
    public interface PickerOptionListener {
        void onTakeCameraSelected();

        void onChooseGallerySelected();
    }

    private File captureFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        File dir = cacheFolder(this);
        dir.mkdirs();
        // The camera writes the full picture here; a fixed name survives the activity being recreated.
        captureFile = new File(dir, "capture.jpg");
        // On recreation the outside request is already running, and launching again would open a
        // second camera or gallery.
        if (savedInstanceState != null) return;
        Intent intent;
        // Option 0, which is also the default when the extra is absent, selects the camera; any
        // other value selects the gallery.
        if (getIntent().getIntExtra("image_picker_option", 0) == 0) {
            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // The FileProvider authority is the package name plus ".provider", and the write grant
            // lets the camera app save into this app's file.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, getPackageName() + ".provider", captureFile));
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } else {
            intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        }
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result code, or a failed read, finishes without setResult, so the caller gets
        // RESULT_CANCELED and no "path".
        if (resultCode == RESULT_OK) {
            // The same extra picks the source again: the capture file for the camera, or the
            // returned content Uri for the gallery.
            try (InputStream in = getIntent().getIntExtra("image_picker_option", 0) == 0
                    ? new FileInputStream(captureFile) : getContentResolver().openInputStream(data.getData())) {
                setResult(RESULT_OK, new Intent().putExtra("path", Uri.fromFile(save(BitmapFactory.decodeStream(in)))));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        finish();
    }

    private File save(Bitmap bitmap) throws IOException {
        Intent intent = getIntent();
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        // Center crop to x:y using integer arithmetic. Example: 4000x3000 at 1:1 gives cw =
        // min(4000, 3000) = 3000 and ch = 3000, cut from offset (500, 0).
        if (intent.getBooleanExtra("lock_aspect_ratio", false)) {
            int x = intent.getIntExtra("aspect_ratio_x", 1), y = intent.getIntExtra("aspect_ratio_Y", 1);
            int cw = Math.min(w, h * x / y), ch = cw * y / x;
            bitmap = Bitmap.createBitmap(bitmap, (w - cw) / 2, (h - ch) / 2, cw, ch);
            w = cw;
            h = ch;
        }
        if (intent.getBooleanExtra("set_bitmap_max_width_height", false)) {
            // The scale keeps the aspect ratio and only shrinks: 3000x3000 with a 1000x800 maximum
            // gets min(0.333, 0.267), so it becomes 800x800, while a smaller picture is left as
            // is.
            float scale = Math.min((float) intent.getIntExtra("max_width", w) / w, (float) intent.getIntExtra("max_height", h) / h);
            if (scale < 1)
                bitmap = Bitmap.createScaledBitmap(bitmap, Math.round(w * scale), Math.round(h * scale), true);
        }
        // Named by the current time in milliseconds, so repeated picks do not overwrite each
        // other.
        File file = new File(cacheFolder(this), System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    private static File cacheFolder(Context context) {
        return new File(context.getExternalCacheDir(), "camera");
    }

    /**
     * Deletes the pictures the picker and the face-detection camera left in the cache folder.
     */
    public static void clearCache(Context context) {
        // listFiles returns null when the folder does not exist, which leaves nothing to delete.
        File[] files = cacheFolder(context).listFiles();
        if (files != null)
            for (File file : files) file.delete();
    }

    /**
     * sheetView must contain img_camera and img_gallery; each tap dismisses the sheet before
     * calling the listener.
     */
    public static void showImagePickerOptions(View sheetView, Activity activity, PickerOptionListener listener) {
        BottomSheetDialog dialog = new BottomSheetDialog(activity);
        dialog.setContentView(sheetView);
        sheetView.findViewById(R.id.img_camera).setOnClickListener(v -> {
            dialog.dismiss();
            listener.onTakeCameraSelected();
        });
        sheetView.findViewById(R.id.img_gallery).setOnClickListener(v -> {
            dialog.dismiss();
            listener.onChooseGallerySelected();
        });
        dialog.show();
    }
}
