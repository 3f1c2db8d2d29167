/*
 * Tests the report screen's photo path with native graphics and a MediaStore shadow that really
 * decodes, so sizes and pixels can be checked. Setup signs in, syncs, ticks topic t1, sets class
 * c6 and day 1, grants camera, storage and location, then opens the report. The first test picks
 * from the gallery and the camera through ImagePickerActivity, answering the system activities
 * itself. It checks the square crops, that a cancel leaves the preview hidden, that the watermark
 * changes pixels near the bottom, and that a tap opens the stamped image. The second test feeds a
 * blank frame to the face screen with no detector and follows the fallback dialog to the plain
 * picker.
 */
package com.belravan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import com.belravan.BackendTest;
import com.belravan.R;
import com.belravan.adapter.TableTodayAdapter;
import com.belravan.helper.ImagePickerActivity;
import com.belravan.helper.SharedPref;
import com.otaliastudios.cameraview.controls.Facing;
import com.otaliastudios.cameraview.engine.offset.Angles;
import com.otaliastudios.cameraview.frame.ByteBufferFrameManager;
import com.otaliastudios.cameraview.frame.Frame;
import com.otaliastudios.cameraview.size.Size;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

// Native graphics, so the watermark's drawing lands in the pixels.
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = ReportPhotoTest.DecodingMedia.class)
public class ReportPhotoTest extends BackendTest {

    /** Robolectric's MediaStore hands back a blank 100x100 bitmap; decode the picture as a device does. */
    @Implements(MediaStore.Images.Media.class)
    public static class DecodingMedia {
        /**
         * Replaces getBitmap with a real decode of the Uri's stream, so the picker works on the
         * actual picture and its size.
         */
        @Implementation
        protected static Bitmap getBitmap(ContentResolver resolver, Uri uri) throws IOException {
            try (InputStream in = resolver.openInputStream(uri)) {
                return BitmapFactory.decodeStream(in);
            }
        }
    }

    /**
     * Opened afresh before each test.
     */
    private SubmitReportActivity report;

    @Before
    public void openHeldReport() throws Exception {
        signInAndSync();
        // checkedSelectedReport is static, so ticks left by earlier tests are cleared before t1 is
        // put at position 0.
        TableTodayAdapter.checkedSelectedReport.clear();
        TableTodayAdapter.checkedSelectedReport.put(0, "t1");
        SharedPref.setCurrentClass(context(), "6", "c6");
        SharedPref.setCurrentClassStrength(context(), "30");
        SharedPref.setCurrentDay(context(), 1);
        // Granted up front so permission checks on the report screen pass under Robolectric.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        report = Robolectric.buildActivity(SubmitReportActivity.class).setup().get();
    }

    /** Clicks the add-photo button and, with face detection off, an option of the picker's sheet. */
    private Intent pick(int option) {
        report.findViewById(R.id.add_img).performClick();
        // Lets the picker's option sheet show before its option view is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(option).performClick();
        return shadowOf(report).getNextStartedActivity();
    }

    /**
     * A solid red fill, so any drawing over it shows up as a change in the red channel.
     */
    private static Bitmap picture(int w, int h) {
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        return bitmap;
    }

    /** Runs the picker with the caller's intent; the test answers as the system app would. */
    private Intent runPicker(Intent intent, int resultCode, Bitmap bitmap) throws Exception {
        // Builds the picker from the caller's intent and reads the system activity it starts; a
        // null bitmap means no answer, as on a cancel.
        ImagePickerActivity picker = Robolectric.buildActivity(ImagePickerActivity.class, intent).setup().get();
        Intent system = shadowOf(picker).getNextStartedActivity();
        Intent answer = null;
        // A capture intent gets the JPEG written into its EXTRA_OUTPUT Uri and no data intent;
        // anything else is treated as a gallery pick and answered with a file Uri as data.
        if (bitmap != null && MediaStore.ACTION_IMAGE_CAPTURE.equals(system.getAction())) {
            // Closing a provider's descriptor fails on this JDK; the unbuffered stream needs no close.
            Uri out = system.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, new FileOutputStream(
                    context().getContentResolver().openFileDescriptor(out, "w").getFileDescriptor()));
        } else if (bitmap != null) {
            File file = new File(context().getCacheDir(), "gallery.jpg");
            try (OutputStream s = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 95, s);
            }
            answer = new Intent().setData(Uri.fromFile(file));
        }
        shadowOf(picker).receiveResult(system, resultCode, answer);
        // The picker must finish and pass on the same result code it received.
        assertTrue(picker.isFinishing());
        assertEquals(resultCode, shadowOf(picker).getResultCode());
        return shadowOf(picker).getResultIntent();
    }

    /** decodeFile closes through a path this JDK refuses (java.io not opened), so read the stream. */
    private static Bitmap decode(String path) throws IOException {
        try (InputStream in = new FileInputStream(path)) {
            return BitmapFactory.decodeStream(in);
        }
    }

    @Test
    public void pickedPhotoIsCroppedWatermarkedAndPreviewed() throws Exception {
        SharedPref.setUseFaceDetectionCamera(context(), false);
        View preview = report.findViewById(R.id.preview_img);

        Intent gallery = pick(R.id.img_gallery);
        // The gallery result carries its cropped file as a "path" Uri extra.
        Uri picked = runPicker(gallery, Activity.RESULT_OK, picture(1200, 800)).getParcelableExtra("path");
        // 1200x800 becomes an 800x800 square.
        assertEquals(800, decode(picked.getPath()).getWidth());
        assertEquals(800, decode(picked.getPath()).getHeight());

        Intent camera = pick(R.id.img_camera);
        assertEquals(ImagePickerActivity.class.getName(), camera.getComponent().getClassName());
        // Cancelling the camera passes RESULT_CANCELED back to the report, which then keeps its
        // preview GONE.
        runPicker(camera, Activity.RESULT_CANCELED, null);
        shadowOf(report).receiveResult(camera, Activity.RESULT_CANCELED, null);
        assertEquals(View.GONE, preview.getVisibility());

        Intent result = runPicker(camera, Activity.RESULT_OK, picture(1600, 2400));
        Bitmap cropped = decode(((Uri) result.getParcelableExtra("path")).getPath());
        // 1600x2400 becomes 1000x1000, not a square of the shorter side's 1600.
        assertEquals(1000, cropped.getWidth());
        assertEquals(1000, cropped.getHeight());

        // Handing the cropped result to the report stores a watermarked copy and then shows the
        // preview, so visibility is polled.
        shadowOf(report).receiveResult(camera, Activity.RESULT_OK, result);
        waitFor(() -> preview.getVisibility() == View.VISIBLE);
        String stamped = SharedPref.getEmbededImageUri(context());
        Bitmap embedded = decode(stamped);
        assertEquals(1000, embedded.getWidth());
        // Masking with 0xf00000 keeps the top four bits of red; at (500, 995), five pixels above
        // the bottom edge, pure red gives 0xf00000, so a differing value means the watermark drew
        // over that spot.
        assertNotEquals(cropped.getPixel(500, 995) & 0xf00000, embedded.getPixel(500, 995) & 0xf00000);

        preview.performClick();
        Intent open = shadowOf(report).getNextStartedActivity();
        assertEquals(ImagePreviewActivity.class.getName(), open.getComponent().getClassName());
        // The preview is opened on the watermarked file, not the cropped one.
        assertEquals(stamped, open.getStringExtra("image_preview_path"));
        ImageView shown = Robolectric.buildActivity(ImagePreviewActivity.class, open).setup().get().findViewById(R.id.preview_img_holder);
        waitFor(() -> shown.getDrawable() != null);
    }

    @Test
    public void faceDetectionWithoutDetectorFallsBackToPicker() throws Exception {
        report.findViewById(R.id.add_img).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // With the face-detection preference not set to false, the add button starts the face
        // screen directly, without the option sheet.
        Intent faceIntent = shadowOf(report).getNextStartedActivity();
        FaceDetectionActivity face = Robolectric.buildActivity(FaceDetectionActivity.class, faceIntent).setup().get();

        // A one-buffer NV21 frame manager at 64x48 with a 90-degree back sensor offset builds a
        // frame of all-zero bytes sized to match.
        ByteBufferFrameManager frames = new ByteBufferFrameManager(1, null);
        Angles angles = new Angles();
        angles.setSensorOffset(Facing.BACK, 90);
        frames.setUp(ImageFormat.NV21, new Size(64, 48), angles);
        Frame frame = frames.getFrame(new byte[frames.getFrameBytes()], System.currentTimeMillis());
        // process runs on a worker thread, joined before the face screen is polled for finishing.
        Thread processor = new Thread(() -> face.process(frame));
        processor.start();
        processor.join();
        waitFor(face::isFinishing);

        // The face screen's own result code and intent are passed back to the report.
        shadowOf(report).receiveResult(faceIntent, shadowOf(face).getResultCode(), shadowOf(face).getResultIntent());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Accepting the dialog turns face detection off and starts the plain picker with option 0.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(SharedPref.isUseFaceDetectionCamera(context()));
        Intent picker = shadowOf(report).getNextStartedActivity();
        assertEquals(ImagePickerActivity.class.getName(), picker.getComponent().getClassName());
        assertEquals(0, picker.getIntExtra("image_picker_option", -1));
    }
}
