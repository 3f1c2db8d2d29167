/*
 * Reports one scheduled class. The topics ticked in TableTodayAdapter's shared map decide whether
 * the class was held; a held class needs an attendance count and a photo, and a class that was not
 * held needs a reason. Photos come from a face-detection camera or an image picker, and a
 * background task stamps them with the last known coordinates and the geocoded address; the
 * stamped image's URI, stored in SharedPref, is what the preview and the submission read.
 * Submitting goes through a confirmation sheet, then builds a JSON payload, writes a Realm record
 * and queues a JobSubmitReport, and closes the screen after two resource-defined delays. Static
 * state in MarksDynamicAdapter, TableTodayAdapter and StepCheckedHelper is shared with other
 * screens, so the order in which this screen clears and reads it matters.
 */
package com.belravan.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.birbit.android.jobqueue.JobManager;
import com.belravan.R;
import com.belravan.adapter.MarksDynamicAdapter;
import com.belravan.adapter.TableTodayAdapter;
import com.belravan.app.MyApplication;
import com.belravan.helper.ImageBottomEmbedTag;
import com.belravan.helper.ImagePickerActivity;
import com.belravan.helper.LogsHelper;
import com.belravan.helper.SharedPref;
import com.belravan.helper.StepCheckedHelper;
import com.belravan.helper.UnnayanHelper;
import com.belravan.jobs.JobSubmitReport;
import com.belravan.jsonformer.OfflineJSON;
import com.belravan.realm.RealmJobReportSubmitSuccessModel;
import com.belravan.realm.RealmUpcomingScheduleDataModel;
import com.belravan.utils.TimestampUtils;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputLayout;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import io.realm.Realm;
import io.realm.RealmResults;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class SubmitReportActivity extends AppCompatActivity {

    /**
     * Request code shared by the face-detection camera and both image picker routes, so
     * onActivityResult handles all three in one branch and tells them apart only by the
     * face-detection preference.
     */
    public static final int REQUEST_IMAGE = 100;
    /**
     * Custom result code that the face-detection screen can return instead of RESULT_OK;
     * onActivityResult answers it with the dialog that switches to the normal camera.
     */
    public static final int RESULT_NO_FACE_DETECTION = 200;

    @BindView(R.id.input_layout_reason)
    TextInputLayout inputLayoutReason;
    @BindView(R.id.input_layout_attendance)
    TextInputLayout inputLayoutAttendance;
    @BindView(R.id.layout_marks)
    ConstraintLayout layoutMarks;
    @BindView(R.id.btn_add_marks)
    Button btnAddMarks;
    @BindView(R.id.fab_submit_report)
    ExtendedFloatingActionButton fabSubmitReport;
    @BindView(R.id.layout_class_held)
    RelativeLayout classHeldLayout;
    @BindView(R.id.layout_reason)
    LinearLayout classNotHeldLayout;
    @BindView(R.id.rootCoorLayout)
    CoordinatorLayout rootCoordinatorLayout;
    @BindView(R.id.add_img)
    ImageView addImage;
    @BindView(R.id.preview_img)
    ImageView imgPreview;
    @BindView(R.id.img_marks_reload)
    ImageView imgMarksReload;
    @BindView(R.id.img_marks_added)
    ImageView imgMarksAdded;
    @BindView(R.id.txt_out_of)
    TextView txtOutOf;
    @BindView(R.id.scroll_report)
    NestedScrollView scrollReport;
    @BindView(R.id.toolbar_back)
    FloatingActionButton fabToolbarBack;
    @BindView(R.id.layout_progress)
    RelativeLayout layoutProgress;
    @BindView(R.id.img_prev_tick)
    ImageView imgPrevTick;
    @BindView(R.id.toobarHolder)
    LinearLayout toolbarHolder;

    TextView txtSubmitting;

    /**
     * Opened in onCreate and closed in onDestroy; it serves the schedule lookups for the marks
     * section and the submission record.
     */
    Realm realm;
    /**
     * Set by fetchSCTChecked from the ticked topics. It chooses which input layout is visible,
     * which text watcher may enable the submit button, and whether the image and attendance checks
     * run on submit.
     */
    private boolean isClassHeld;
    /**
     * Stays null until a stamped image is previewed. The held-class submit check stops while it is
     * null, and the flow clears it again after a submission.
     */
    private Uri filePath;
    Context mContext;
    byte[] thumb_byte_data;

    ProgressDialog p;
    private FusedLocationProviderClient mFusedLocationClient;
    protected Location mLastLocation;
    BottomSheetDialog bottomSheetSubmitting;

    JobManager jobManager;

    String imageFilepath = "";
    /**
     * Coordinates stay 0 until a location arrives. They go into the watermark, so an image
     * captured before the location task completes is stamped with 0 and 0.
     */
    double latitude = 0,longitude = 0;
    /**
     * First address line from the geocoder. It stays empty until a lookup finds an address and
     * keeps its old value when a later lookup finds none.
     */
    String address = "";

    /**
     * Filled from the values of the ticked-topics map and used only to decide whether the marks
     * section is shown.
     */
    List<String> topicList = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_submit_report);
        // Binding must follow setContentView so the bound views already exist in the inflated
        // layout.
        ButterKnife.bind(this);
        jobManager = MyApplication.getInstance().getJobManager();
        realm = Realm.getDefaultInstance();

        mContext = this;

        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(this);

//        Transparent ToolBar
        setToolbarTransparencey();
        // fetchSCTChecked clears the input fields before the text watchers are attached, so that
        // reset fires no watcher; onQueryCheckedChangeListener then disables the submit button
        // explicitly.
        fetchSCTChecked();
        onQueryCheckedChangeListener();
        // Location is requested as the screen opens so coordinates may already be set when an
        // image is stamped. It is requested again after permissions are granted, when the preview
        // opens and on return from settings.
        getLastLocation();
    }

    private void setToolbarTransparencey() {
        // Set the toolbar background initially to transparent
        toolbarHolder.setBackgroundColor(Color.parseColor("#00FFFFFF"));

        // The listener runs on every scroll of the report. It switches the holder to an almost
        // opaque white and fades the toolbar in over the first 100 pixels.
        scrollReport.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                // Change the background color of the toolbar
                toolbarHolder.setBackgroundColor(Color.parseColor("#F5FFFFFF"));

                // Alpha is scrollY divided by 100, so a scroll of 50 pixels gives 0.5 and 100
                // gives 1. Past 100 the alpha is not updated and keeps the last value set.
                Log.d("ScrollListener", String.valueOf(scrollReport.getScrollY()/100f));
                // Only animate the toolbar for the first 100 pixels
                if (scrollReport.getScrollY() <= 100) {
                    // The alpha for the toolbar should be 0-1 depending on the scrollY
                    toolbarHolder.setAlpha(scrollReport.getScrollY()/100f);
                }
            }
        });
    }

    /**
     * A null or empty ticked map means no topic was chosen, so the class counts as not held.
     * Otherwise every map value joins topicList, then the layout is switched and the marks section
     * is decided from those ids.
     */
    private void fetchSCTChecked() {
        if (TableTodayAdapter.checkedSelectedReport != null && TableTodayAdapter.checkedSelectedReport.size() > 0) {
            isClassHeld = true;
            for (Map.Entry<Integer, String> entry : TableTodayAdapter.checkedSelectedReport.entrySet()) {
                topicList.add(entry.getValue());
            }
        } else {
            isClassHeld = false;
        }
        setClassViewToggle();
        toggleLayoutMarks(topicList);
    }

    /**
     * Shows either the held layout or the reason layout and clears both inputs in each case, so
     * text typed under one mode never carries into the other.
     */
    private void setClassViewToggle() {
        if (isClassHeld) {
            classHeldLayout.setVisibility(View.VISIBLE);
            classNotHeldLayout.setVisibility(View.GONE);
            isClassHeld = true;
            resetEditTexts();
        } else {
            classHeldLayout.setVisibility(View.GONE);
            classNotHeldLayout.setVisibility(View.VISIBLE);
            isClassHeld = false;
            resetEditTexts();
        }
    }

    /**
     * The marks section starts hidden and is shown if any schedule row for any listed topic has
     * type 2. For example, with topics A and B where only B has a type 2 row, it is still shown;
     * an empty list leaves it hidden.
     */
    private void toggleLayoutMarks(List<String> topicIDs) {
        layoutMarks.setVisibility(View.GONE);
        for (String topicID : topicIDs){
            RealmResults<RealmUpcomingScheduleDataModel> realmResultsModel;
            realmResultsModel = realm.where(RealmUpcomingScheduleDataModel.class).equalTo("topic_id",topicID).findAll();
            for (RealmUpcomingScheduleDataModel realmScheduleModel : realmResultsModel){
                if (realmScheduleModel.getType() == 2){
                    layoutMarks.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @OnClick(R.id.toolbar_back)
    void onToolbarBackPressed(){
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // The shared step state is cleared before the confirmation appears, so it is reset even if
        // the user then cancels or the sheet times out.
        StepCheckedHelper.stepCurrentPosition = 0;
        StepCheckedHelper.stepCheckedPositionList.clear();
        // Check 0 selects the cancel variant, whose Continue button finishes the activity without
        // submitting.
        showConfirmationBottomSheet(0);
    }

    private void finishActivity(){
        finish();
    }

    @Override
    protected void onDestroy() {
        // The Realm instance from onCreate is released before the activity is torn down; Realm
        // refuses queries on a closed instance.
        realm.close();
        super.onDestroy();
    }


    private void onQueryCheckedChangeListener() {
        // The button starts disabled. Only the watcher that matches the current mode enables it,
        // and only once its field holds text.
        fabSubmitReport.setEnabled(false);
        // The hint shows the class strength stored in SharedPref, the same value the submit check
        // compares attendance against.
        inputLayoutAttendance.setHint("out of " + SharedPref.getCurrentClassStrength(getApplicationContext()));

        inputLayoutAttendance.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Each edit scrolls the report to the bottom before the text changes.
                scrollReport.fullScroll(View.FOCUS_DOWN);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Attendance text decides the button only in held mode. Each edit also clears any
                // error left by a failed limit check.
                if (isClassHeld) {
                    inputLayoutAttendance.setErrorEnabled(false);
                    if (!s.toString().isEmpty())
                        fabSubmitReport.setEnabled(true);
                    else
                        fabSubmitReport.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        inputLayoutReason.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                scrollReport.fullScroll(View.FOCUS_DOWN);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Mirror of the attendance watcher for not-held mode: a non-empty reason enables
                // submission and an empty one disables it.
                if (!isClassHeld) {
                    if (!s.toString().isEmpty())
                        fabSubmitReport.setEnabled(true);
                    else
                        fabSubmitReport.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Empties both fields. The only caller is setClassViewToggle, which runs in onCreate before
     * any watcher is attached.
     */
    private void resetEditTexts() {
        inputLayoutAttendance.getEditText().setText("");
        inputLayoutReason.getEditText().setText("");
    }


    @OnClick(R.id.fab_submit_report)
    void onSubmitReportFABClick() {
        // Held-class checks run in order: a missing image is reported first, then attendance above
        // the stored strength. For example, strength 40 with 45 entered shows the error naming
        // both numbers. A not-held report skips both checks and goes straight to the confirmation.
        String attendanceStr = inputLayoutAttendance.getEditText().getText().toString();
        String classStrength = SharedPref.getCurrentClassStrength(getApplicationContext());

//        Checking Image Capture Availability
        if (isClassHeld && filePath == null) {
            UnnayanHelper.showSnackBar(SubmitReportActivity.this, "Please Upload an image!", rootCoordinatorLayout);
        } else if (isClassHeld && Integer.parseInt(attendanceStr) > Integer.parseInt(classStrength)) {
            inputLayoutAttendance.setErrorEnabled(true);
            inputLayoutAttendance.getEditText().setError("Error : Exceeding limit.\n\nYou entered : " + attendanceStr + "\nMax Strength : " + classStrength + "\n\nNote : Entered Attendance can't be greater than the Max Strength.");
        } else {
            // Check 1 selects the submit variant of the confirmation sheet.
            showConfirmationBottomSheet(1);
        }
    }


    @OnClick(R.id.btn_add_omr)
    void onAddOMRClick() {
        // The OMR list screen receives the current class id from SharedPref as its single extra.
        Intent intent = new Intent(this, OMRListActivity.class);
        intent.putExtra("class_id", SharedPref.getCurrentClassID(getApplicationContext()));
        startActivity(intent);
    }

    @OnClick(R.id.btn_add_marks)
    void onAddMarksClick() {
        // The marks list is static and shared with SubmitMarksActivity. It is emptied first so the
        // marks screen starts fresh; the null check skips clearing when the list was never
        // created.
        if (MarksDynamicAdapter.studentListOfMarks != null)
            MarksDynamicAdapter.studentListOfMarks.clear();

        startActivity(new Intent(this, SubmitMarksActivity.class));
    }


    @Override
    protected void onPostResume() {
        super.onPostResume();
        // Runs on every return to this screen. Marks entered in SubmitMarksActivity leave the
        // shared list non-empty, which shows the added tick and the reload icon and locks the add
        // button until a reload clears the list.
        if (MarksDynamicAdapter.studentListOfMarks.size() > 0) {
            imgMarksAdded.setVisibility(View.VISIBLE);
            imgMarksReload.setVisibility(View.VISIBLE);
            btnAddMarks.setEnabled(false);
        }
    }

    @OnClick(R.id.img_marks_reload)
    void onReloadMarksClick() {
        rotateAnimation();
    }


    /**
     * Spins the reload icon about its centre through one 0 to 350 degree turn. The repeat is
     * endless, but the runnable stops it after 400 ms, then empties the shared marks list, hides
     * both icons and re-enables the add button so marks can be entered again.
     */
    public void rotateAnimation() {
        RotateAnimation rotate = new RotateAnimation(0, 350, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(400);
        rotate.setRepeatCount(RotateAnimation.INFINITE);
        imgMarksReload.startAnimation(rotate);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                imgMarksReload.clearAnimation();
                MarksDynamicAdapter.studentListOfMarks.clear();
                imgMarksReload.setVisibility(View.GONE);
                imgMarksAdded.setVisibility(View.GONE);
                btnAddMarks.setEnabled(true);
            }
        }, 400);
    }


    // ImageUtility handling

    /**
     * Checks the required permissions, then opens the face detection camera or the image picker
     */
    @OnClick(R.id.add_img)
    void onAddImageClick() {

        // All five permissions must be granted before any capture opens. The preference then picks
        // the face-detection camera or the picker sheet, and location is refreshed as well because
        // the coordinates go into the watermark.
        Dexter.withActivity(this)
                .withPermissions(
                        Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION
                ).withListener(new MultiplePermissionsListener() {
            @Override
            public void onPermissionsChecked(MultiplePermissionsReport report) {
                // check if all permissions are granted
                if (report.areAllPermissionsGranted()) {
                    // launch camera
                    if (SharedPref.isUseFaceDetectionCamera(getApplicationContext())){
                        startFaceDetectionCamera();
                    } else
                        showImagePickerOptions();
                    getLastLocation();
                }

                // check for permanent denial of any permission
                if (report.isAnyPermissionPermanentlyDenied()) {
                    // A permanent denial can only be lifted in the system settings, so the user is
                    // pointed there. This check is separate from the grant check, so it also runs
                    // when some permissions were granted.
                    showSettingsDialog();
                }
            }

            @Override
            public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                // The request continues without showing the user any explanation first.
                token.continuePermissionRequest();
            }
        }).check();


    }

    private void startFaceDetectionCamera() {
        Intent faceDetectionIntent = new Intent(this,FaceDetectionActivity.class);
        // The answer arrives in onActivityResult under REQUEST_IMAGE, either RESULT_OK with an
        // image_uri extra or RESULT_NO_FACE_DETECTION.
        startActivityForResult(faceDetectionIntent,REQUEST_IMAGE);
    }


    private void showImagePickerOptions() {
        final View sheetLay = getLayoutInflater().inflate(R.layout.sheet_bottom_camera, null);
        // The picker cache is cleared each time the options sheet is opened, before any choice is
        // made.
        ImagePickerActivity.clearCache(getApplicationContext());

        ImagePickerActivity.showImagePickerOptions(sheetLay, SubmitReportActivity.this, new ImagePickerActivity.PickerOptionListener() {
            @Override
            public void onTakeCameraSelected() {
                launchCameraIntent();
            }

            @Override
            public void onChooseGallerySelected() {
                launchGalleryIntent();
            }
        });

    }

    /**
     * Launching camera app to request image capture
     */
    private void launchCameraIntent() {
        Intent intent = new Intent(this, ImagePickerActivity.class);
        // Option 0 selects the camera in ImagePickerActivity. The crop is locked to 1:1 and the
        // bitmap is capped at 1000 by 1000 pixels.
        intent.putExtra("image_picker_option", 0);

        // setting aspect ratio
        intent.putExtra("lock_aspect_ratio", true);
        intent.putExtra("aspect_ratio_x", 1);
        intent.putExtra("aspect_ratio_Y", 1);

        // setting maximum bitmap width and height
        intent.putExtra("set_bitmap_max_width_height", true);
        intent.putExtra("max_width", 1000);
        intent.putExtra("max_height", 1000);

        startActivityForResult(intent, REQUEST_IMAGE);
    }

    /**
     * Launching gallery app to request image selection
     */
    private void launchGalleryIntent() {
        Intent intent = new Intent(this, ImagePickerActivity.class);
        // Option 1 selects the gallery. The 1:1 crop lock is kept, but unlike the camera route no
        // maximum size is passed.
        intent.putExtra("image_picker_option", 1);

        // setting aspect ratio
        intent.putExtra("lock_aspect_ratio", true);
        intent.putExtra("aspect_ratio_x", 1);
        intent.putExtra("aspect_ratio_Y", 1);
        startActivityForResult(intent, REQUEST_IMAGE);
    }

    /**
     * On Result from IntentResults - Image capture and image choosing
     */

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_IMAGE) {
            if (resultCode == RESULT_OK) {
                Uri uri = null;
                // The branch follows the current preference, not the screen that answered.
                // Face-detection results carry a string extra holding the image location; picker
                // results carry a Parcelable Uri under path.
                if (SharedPref.isUseFaceDetectionCamera(getApplicationContext())){
                    if (data != null && data.hasExtra("image_uri")){
                        String imageStringUri = data.getStringExtra("image_uri");
                        uri = Uri.parse(imageStringUri);
                        Log.d("ImageUri: ",imageStringUri);
                    }
                } else
                    uri = data.getParcelableExtra("path");

                // A missing Uri from either route ends here with a toast and leaves any earlier
                // image in place.
                if (uri == null) {
                    Toast.makeText(mContext, "Failed to Capture. Please try again", Toast.LENGTH_SHORT).show();
                    return;
                }
                try {
                    Bitmap bitmap = null;
                    if (SharedPref.isUseFaceDetectionCamera(getApplicationContext())){
                        BitmapFactory.Options bfOptions = new BitmapFactory.Options();
                        bfOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
                        // decodeFile treats uri.toString() as a filesystem path, so the
                        // face-detection extra is read as a plain file location and not through
                        // the content resolver.
                        bitmap = BitmapFactory.decodeFile(uri.toString(), bfOptions);
                    } else {
                        bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);

                    }

                    // Effectively final copies let the anonymous task capture the Uri and the
                    // bitmap.
                    final Uri finalUri = uri;
                    Bitmap tempBitmap = bitmap;

                    new AsyncTask<String, String, String>() {
                        @Override
                        protected void onPreExecute(){
                            super.onPreExecute();
                            // The progress overlay stays visible while the watermark is drawn off
                            // the main thread.
                            layoutProgress.setVisibility(View.VISIBLE);
                        }


                        @Override
                        protected String doInBackground(String... strings) {
                            // The watermark uses the location fields as they stand when the task
                            // runs. The task returns whatever URI SharedPref holds after the call,
                            // the same value that preview and submission read.
                            ImageBottomEmbedTag.addWatermark(getApplicationContext(),getResources(), tempBitmap, finalUri,latitude,longitude, address);
                            return SharedPref.getEmbededImageUri(getApplicationContext());
                        }

                        @Override
                        protected void onPostExecute(String s){
                            super.onPostExecute(s);
                            // The stamped image, not the raw capture, becomes filePath and
                            // satisfies the submit check.
                            setPreviewCapturedImage(Uri.parse(s));
                            layoutProgress.setVisibility(View.GONE);
                        }
                    }.execute();


                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(mContext, "Failed to Capture. Please try again", Toast.LENGTH_SHORT).show();
                }
            } else if (resultCode == RESULT_NO_FACE_DETECTION){
                // Face detection is unavailable, so the user is offered the normal camera.
                showFaceDetectionErrorDialog();
            }
        }
        // Back from the app settings opened by openSettings.
        if (requestCode == 101) {
            // Request code 101 marks the return from openSettings. The location is fetched again
            // in case permission was granted there.
            getLastLocation();
        }
    }

    private void showFaceDetectionErrorDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("This device does not support Face Detection, switching to the normal camera!")
                .setPositiveButton("Continue",(dialog, id) -> {
                    // Continue turns the face-detection preference off persistently, so later
                    // captures and result handling take the picker route, then opens the camera at
                    // once.
                    SharedPref.setUseFaceDetectionCamera(getApplicationContext(),false);
                    launchCameraIntent();
                })
                .setNegativeButton("Cancel",(dialog, which) -> {dialog.dismiss();});
        final AlertDialog alertDialog = builder.create();
        // Back and outside touches cannot close the dialog, so one of the two buttons must be
        // chosen.
        alertDialog.setCancelable(false);
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // The dialog's buttons exist only once it is shown, so their colours are set in
                // the show listener.
                Button positiveBtn = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
                Button negativeBtn = alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE);

                positiveBtn.setTextColor(getResources().getColor(R.color.colorPrimary));
                negativeBtn.setTextColor(getResources().getColor(R.color.colorPrimary));
                positiveBtn.setBackgroundColor(getResources().getColor(R.color.color_white));
                negativeBtn.setBackgroundColor(getResources().getColor(R.color.color_white));
            }
        });
        alertDialog.show();
    }

    /**
     * Previewing image and showing message
     */
    private void setPreviewCapturedImage(Uri uri) {
        // A null Uri restores the empty capture state: no preview, no tick and the default capture
        // icon.
        if (uri == null) {
            imgPreview.setVisibility(View.GONE);
            imgPrevTick.setVisibility(View.GONE);
            addImage.setImageResource(R.drawable.ic_image_capture);
            return;
        }

        // Uri resolved stringUri of bitmap image here
        filePath = uri;
        imgPreview.setVisibility(View.VISIBLE);
        imgPrevTick.setVisibility(View.VISIBLE);
        addImage.setImageResource(R.drawable.ic_image_mobile_capture);
        Log.d("ImageFilePath", String.valueOf(filePath));
    }

    @OnClick(R.id.preview_img)
    void onPreviewImgClick() {
        // Opening the preview also refreshes the location. The preview shows the stamped URI
        // stored in SharedPref, not filePath.
        getLastLocation();
        Intent intent = new Intent(this, ImagePreviewActivity.class);
        intent.putExtra("image_preview_path",SharedPref.getEmbededImageUri(getApplicationContext()));
        startActivity(intent);
    }

    /**
     * Dialog to be shown if any permission is permanently denied
     */
    private void showSettingsDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.dialog_permission_title));
        builder.setMessage(getString(R.string.dialog_permission_message));
        // Go to settings closes the dialog and opens the app details page; cancel only closes it.
        builder.setPositiveButton(getString(R.string.go_to_settings), (dialog, which) -> {
            dialog.cancel();
            openSettings();
        });
        builder.setNegativeButton(getString(android.R.string.cancel), (dialog, which) -> dialog.cancel());
        builder.show();

    }

    // navigating user to app settings
    private void openSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        // Request code 101 lets onActivityResult refresh the location when the user comes back.
        startActivityForResult(intent, 101);
    }

    public Uri getImageUri(Context inContext, Bitmap inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        // Inserts the bitmap into the MediaStore image collection under the title Title and parses
        // the returned location string into a Uri.
        String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Title", null);
        return Uri.parse(path);
    }


    // Location Handler
    @SuppressWarnings("MissingPermission")
    private void getLastLocation() {

        // A successful task can still return null, for example when no location has been recorded
        // yet. In that case only a warning is logged and the coordinates keep their previous
        // values.
        mFusedLocationClient.getLastLocation()
                .addOnCompleteListener(this, new OnCompleteListener<Location>() {
                    @Override
                    public void onComplete(@NonNull Task<Location> task) {
                        if (task.isSuccessful() && task.getResult() != null) {
                            mLastLocation = task.getResult();
                            latitude = mLastLocation.getLatitude();
                            longitude = mLastLocation.getLongitude();
                            // The geocoder may look the address up over the network, so it runs
                            // off the main thread, in order with the watermark tasks.
                            AsyncTask.execute(() -> getAddress());
                        } else {
                            Log.w("Location", "getLastLocation:exception", task.getException());
                        }
                    }
                });
    }

    /**
     * Runs a reverse lookup limited to one result and returns that match. It returns null when the
     * geocoder finds nothing or throws an IOException.
     */
    public Address getAddress(double latitude, double longitude) {
        Geocoder geocoder = new Geocoder(this, Locale.getDefault());
        Address address = null;
        try {
            List<Address> addresses = geocoder.getFromLocation(latitude, longitude, 1);
            // The geocoder may find no address for the location
            if (addresses != null && !addresses.isEmpty())
                address = addresses.get(0);
        } catch (IOException ioException) {
            ioException.printStackTrace();
        }
        return address;
    }

    /**
     * Copies the first address line into the field the watermark reads; when no address is found
     * the field is left as it was.
     */
    public void getAddress() {
        Address locationAddress = getAddress(latitude, longitude);
        if (locationAddress != null) {
            String address = locationAddress.getAddressLine(0);
            this.address = address;
        }
    }

    // Bottom Sheet for Confirmation
    private void showConfirmationBottomSheet(int check) {
        // A one-element array lets the countdown runnables lower the seconds shared with this
        // sheet, starting from 5.
        final int[] seconds = {5};
        View sheetView = getLayoutInflater().inflate(R.layout.sheet_confirmation, null);
        BottomSheetDialog dialog = new BottomSheetDialog(this);
        dialog.setContentView(sheetView);

        MaterialButton btnContinue = dialog.findViewById(R.id.btn_continue);
        MaterialButton btnCancel = dialog.findViewById(R.id.btn_cancel);
        TextView textHead = dialog.findViewById(R.id.txt_sheet_head);
        ImageView imgHead = dialog.findViewById(R.id.image_icon);
        // The countdown starts before the sheet is shown and dismisses it about seven seconds
        // later if nothing is pressed.
        iterateCancelBtnText(seconds, dialog, btnCancel);

        // Check 0 is the cancel prompt, tinted red; any other value is the submit prompt, tinted
        // green. Image tint lists need Lollipop or later, so older devices keep the icon's default
        // colour.
        if (check == 0) {
            textHead.setText("Are you sure to cancel the submission?");
            btnContinue.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.color_red)));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                imgHead.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.color_red)));
        } else {
            textHead.setText("Are you sure to submit the schedule?");
            btnContinue.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.color_green)));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                imgHead.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.color_green)));
        }


        btnCancel.setOnClickListener(v -> {
            dialog.dismiss();
        });

        // Continue acts before it dismisses: it finishes for check 0 and opens the submitting
        // sheet otherwise.
        btnContinue.setOnClickListener(v -> {
            if (check == 0) {
                finishActivity();
            } else {
                 showSubmittingBottomSheet();
            }
            dialog.dismiss();
        });


        dialog.show();
    }

    // Counts the cancel button down once per second and dismisses the sheet when time runs out
    private void iterateCancelBtnText(int[] secondRef, BottomSheetDialog bottomSheetAuth, MaterialButton btnCanc) {
        // Each tick runs one second after it is posted. Starting from 5, the button reads 5 sec at
        // one second, then 4, 3, 2, 1 and 0, and at seven seconds the value is -1, so the sheet is
        // dismissed and no tick follows. The next tick is posted before the decrement, but it runs
        // a second later and sees the lowered value. If the sheet closed earlier, ticks keep
        // relabelling the button until the count runs out.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (secondRef[0] < 0) {
                    if (bottomSheetAuth != null && bottomSheetAuth.isShowing())
                        bottomSheetAuth.dismiss();
                    return;
                }
                btnCanc.setText("Cancel (" + (secondRef[0]) + " sec)");
                iterateCancelBtnText(secondRef, bottomSheetAuth, btnCanc);
                secondRef[0]--;
            }
        }, 1000);
    }


    // Bottom Sheet for Submitting Report
    private void showSubmittingBottomSheet() {
        // The sheet cannot be cancelled, so it stays until the delayed runnable in
        // submitTodayReport dismisses it.
        View sheetView = getLayoutInflater().inflate(R.layout.layout_sheet_submitting, null);
        bottomSheetSubmitting = new BottomSheetDialog(this);
        bottomSheetSubmitting.setContentView(sheetView);
        bottomSheetSubmitting.setCancelable(false);
        bottomSheetSubmitting.setCanceledOnTouchOutside(false);
        // txtSubmitting must be assigned here, before submitTodayReport runs, because its delayed
        // runnable writes the final message into it.
        txtSubmitting = bottomSheetSubmitting.findViewById(R.id.txt_submitting);
        txtSubmitting.setText("Submitting...");
        bottomSheetSubmitting.show();

        submitTodayReport();
    }

    /**
     * Method to submit today report
     */
    public void submitTodayReport() {
        // Hiding the submit button removes the way to start a second submission from this screen.
        layoutProgress.setVisibility(View.VISIBLE);
        fabSubmitReport.setVisibility(View.GONE);

        String submitJSON;
        // One timestamp is taken and passed to the JSON, the Realm record and the job, so all
        // three carry the same value.
        long currentUnixTS = System.currentTimeMillis();

        // The payload combines the stamped image URI and name from SharedPref, the mode flag,
        // class id, the ticked-topic map, the shared marks list, both text fields, today's ISO
        // 8601 date, the stored day, the class strength and the timestamp.
        submitJSON = OfflineJSON.createSubmitReportJson(
                SharedPref.getEmbededImageUri(getApplicationContext()),
                SharedPref.getEmbededImageName(getApplicationContext()),
                isClassHeld,
                SharedPref.getCurrentClassID(getApplicationContext()),
                TableTodayAdapter.checkedSelectedReport,
                MarksDynamicAdapter.studentListOfMarks,
                inputLayoutReason.getEditText().getText().toString(),
                inputLayoutAttendance.getEditText().getText().toString(),
                TimestampUtils.getCurrentISO8601Date(),
                SharedPref.getCurrentDay(getApplicationContext()),
                getApplicationContext(),
                SharedPref.getCurrentClassStrength(getApplicationContext()),
                currentUnixTS
        );
        LogsHelper.logInfo("SubmitJSON", submitJSON);


        // Record the submission in Realm with status 0 before queueing the job

        realm.beginTransaction();
        // createObject must run inside the open transaction. The fields it sets mirror the
        // constructor arguments of the job queued below.
        RealmJobReportSubmitSuccessModel submitSuccessModel = realm.createObject(RealmJobReportSubmitSuccessModel.class);
        submitSuccessModel.setFile_url(SharedPref.getEmbededImageUri(getApplicationContext()));
        submitSuccessModel.setFile_name(SharedPref.getEmbededImageName(getApplicationContext()));
        submitSuccessModel.setSubmitJSON(submitJSON);
        submitSuccessModel.setClassHeld(isClassHeld);
        submitSuccessModel.setClassId(SharedPref.getCurrentClassID(getApplicationContext()));
        submitSuccessModel.setDay(SharedPref.getCurrentDay(getApplicationContext()));
        submitSuccessModel.setSubmittedUnixDate(currentUnixTS);
        submitSuccessModel.setStatus(0);
        realm.commitTransaction();

        // addJobInBackground hands the job to the application's JobManager and returns without
        // waiting. This screen waits only for the fixed delays below, not for the upload.
        jobManager.addJobInBackground(
                new JobSubmitReport(SharedPref.getEmbededImageUri(getApplicationContext()),
                        SharedPref.getEmbededImageName(getApplicationContext()),
                        submitJSON,
                        isClassHeld,
                        SharedPref.getCurrentClassID(getApplicationContext()),
                        SharedPref.getCurrentDay(getApplicationContext()),
                        currentUnixTS
                )
        );

        Handler submitHandler = new Handler();
        // After processing_wait milliseconds the progress hides, the mode resets, today's ISO date
        // is saved as the submitted date and the image is dropped. After a further finish_activity
        // milliseconds the sheet closes, the JSON builder is reset and the activity finishes; both
        // delays are integer resources.
        submitHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                layoutProgress.setVisibility(View.GONE);
                // Resets the flag to "not held".
                isClassHeld = false;
                SharedPref.setSubmittedDate(getApplicationContext(), TimestampUtils.getCurrentISO8601Date());
                filePath = null;
                txtSubmitting.setText("Submitted : Added to the Queue!");
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        if (bottomSheetSubmitting != null && bottomSheetSubmitting.isShowing())
                            bottomSheetSubmitting.dismiss();
                        OfflineJSON.resetSubmitJSON();
                        finishActivity();
                    }
                }, getResources().getInteger(R.integer.finish_activity));
            }
        }, getResources().getInteger(R.integer.processing_wait));
    }
}
