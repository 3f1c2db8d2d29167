/*
 * Shows a live camera preview, runs face detection on each preview frame, and returns a captured
 * photo to the calling activity. CameraView hands frames to process, which wraps the NV21 bytes in
 * a vision image and waits for the face detector. It then switches the capture button and status
 * views, and draws face boxes onto a transparent overlay bitmap. Capture is enabled only after a
 * frame in which at least one face was found; the picture is saved as a JPEG in the external cache
 * and returned as an "image_uri" extra with RESULT_OK. An exception while processing a frame
 * instead closes the camera and finishes with result code 200.
 */
package com.belravan.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.util.SparseIntArray
import android.view.Surface
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.widget.ContentLoadingProgressBar
import com.belravan.R
import com.google.android.gms.tasks.OnCanceledListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Tasks
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.firebase.ml.vision.FirebaseVision
import com.google.firebase.ml.vision.common.FirebaseVisionImage
import com.google.firebase.ml.vision.common.FirebaseVisionImageMetadata
import com.google.firebase.ml.vision.face.FirebaseVisionFace
import com.google.firebase.ml.vision.face.FirebaseVisionFaceDetectorOptions
import com.otaliastudios.cameraview.BitmapCallback
import com.otaliastudios.cameraview.CameraListener
import com.otaliastudios.cameraview.CameraView
import com.otaliastudios.cameraview.PictureResult
import com.otaliastudios.cameraview.controls.Facing
import com.otaliastudios.cameraview.controls.Flash
import com.otaliastudios.cameraview.frame.Frame
import com.otaliastudios.cameraview.frame.FrameProcessor
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream

class FaceDetectionActivity : AppCompatActivity(), FrameProcessor {
    /**
     * The current lens. The toggle button in onCreate changes it, and detectFacesCamera reads it
     * to choose between mirroring and rotating the overlay.
     */
    private var cameraFacing = Facing.BACK
    /**
     * Result code sent back when frame processing throws. It is kept distinct from RESULT_OK.
     */
    private val RESULT_NO_FACE_DETECTION = 200
    /**
     * detectedViews enables this button, and resetViews disables it; it is also disabled as soon
     * as a picture is taken.
     */
    val btnCapture by lazy { findViewById<FloatingActionButton>(R.id.btn_capture) }
    private val progressBarHorizontal by lazy { findViewById<ContentLoadingProgressBar>(R.id.progress_horizontal) }
    var capturedBitmap: Bitmap? = null
    var frameCount = 0
    private val flash by lazy { findViewById<ImageView>(R.id.flash) }
    private val imgInfo by lazy { findViewById<ImageView>(R.id.img_info) }
    /**
     * The flash button flips this flag together with the camera's flash mode, so the two stay in
     * step.
     */
    var isFlashOn: Boolean = false
    /**
     * Size of the bitmap decoded from the last frame. process writes it, and the success callback
     * uses it to size the overlay bitmap.
     */
    var frameWidth = 0
    var frameHeight = 0
    private val ORIENTATIONS = SparseIntArray()

    /**
     * One detector for every frame: FAST mode with tracking, so the same face keeps one id across
     * frames. Closed in onDestroy.
     */
    private val firebaseVisionFaceDetector by lazy {
        FirebaseVision.getInstance().getVisionFaceDetector(
            FirebaseVisionFaceDetectorOptions.Builder().setPerformanceMode(FirebaseVisionFaceDetectorOptions.FAST)
                .enableTracking().build())
    }

    /**
     * Maps display rotation to degrees; for example, ROTATION_0 maps to 90 and ROTATION_90 maps to
     * 0.
     */
    init {
        ORIENTATIONS.append(Surface.ROTATION_0, 90)
        ORIENTATIONS.append(Surface.ROTATION_90, 0)
        ORIENTATIONS.append(Surface.ROTATION_180, 270)
        ORIENTATIONS.append(Surface.ROTATION_270, 180)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_face_detection)
        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.hide()

        findViewById<CameraView>(R.id.face_detection_camera_view).facing = cameraFacing
        // With the activity as lifecycle owner, CameraView opens and closes the camera along with
        // the activity.
        findViewById<CameraView>(R.id.face_detection_camera_view).setLifecycleOwner(this)

        // Registers this activity as the frame processor, so process is called for preview frames.
        findViewById<CameraView>(R.id.face_detection_camera_view).addFrameProcessor(this)
        // Starts in the no-face state: capture disabled, progress bar showing and the info icon.
        resetViews()
        if (packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {
            flash.visibility = View.VISIBLE
        } else {
            flash.visibility = View.GONE
        }

        findViewById<ImageView>(R.id.face_detection_camera_toggle_button).setOnClickListener {
            // Switches between the two lenses; assigning facing on CameraView changes the active
            // camera.
            cameraFacing = if (cameraFacing == Facing.FRONT) Facing.BACK else Facing.FRONT
            findViewById<CameraView>(R.id.face_detection_camera_view).facing = cameraFacing
        }

        btnCapture.setOnClickListener {
            findViewById<CameraView>(R.id.face_detection_camera_view).takePicture()
        }

        findViewById<CameraView>(R.id.face_detection_camera_view).addCameraListener(object :
            CameraListener() {
            override fun onPictureTaken(result: PictureResult) {
                super.onPictureTaken(result)
                // Closing the camera here stops further frames from reaching process while the
                // picture is decoded and saved.
                findViewById<CameraView>(R.id.face_detection_camera_view).close()
                btnCapture.isEnabled = false

                // Decodes at the full picture size. If the callback receives null, nothing else
                // happens, and the activity stays open with capture disabled and the camera
                // closed.
                result.toBitmap(result.size.width, result.size.height, BitmapCallback {
                    if (it != null) {
                        val uri = bitmapToFile(it)
                        val intent = Intent()
                        // Without "image_uri" the caller asks for another capture.
                        if (uri != null) intent.putExtra("image_uri", uri.toString())
                        // RESULT_OK is set even when saving failed and the intent carries no uri.
                        setResult(Activity.RESULT_OK, intent)
                        finish()
                    }
                })
            }
        })

        flash.setOnClickListener {
            if (isFlashOn) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    flash.imageTintList =
                        ColorStateList.valueOf(resources.getColor(R.color.white))
                }
                flash.setImageResource(R.drawable.ic_flash_off)
                findViewById<CameraView>(R.id.face_detection_camera_view).flash = Flash.OFF
                isFlashOn = false
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    flash.imageTintList =
                        ColorStateList.valueOf(resources.getColor(R.color.coloryellow))
                }
                flash.setImageResource(R.drawable.ic_flash_on)
                // TORCH keeps the light on continuously, so the preview frames used for detection
                // are lit as well as the captured picture.
                findViewById<CameraView>(R.id.face_detection_camera_view).flash = Flash.TORCH
                isFlashOn = true
            }
        }
    }

    /**
     * Empties the "camera" folder in the external cache, then writes the bitmap there as a JPEG
     * named after the current time in milliseconds. Only the newest capture is kept. Returns null
     * if the write fails.
     */
    internal fun bitmapToFile(bitmap: Bitmap): Uri? {
        // Clear previously captured images before writing the new one
        val filesDir = File(applicationContext.externalCacheDir, "camera")
        if (filesDir.exists() && filesDir.isDirectory) {
            val childArray = filesDir.listFiles()!!
            // Deletes each direct child of the folder, so earlier captures are removed before the
            // new one is written.
            for (file in childArray) {
                file.delete()
            }
        }
        val fileName = "${System.currentTimeMillis()}.jpg"
        var file = File(externalCacheDir, "camera")
        // mkdirs creates the cache subfolder on first use.
        if (!file.exists()) {
            file.mkdirs()
        }

        file = File(file, fileName)

        try {
            // JPEG at quality 100. The stream is closed on every path; on IOException the trace
            // is printed and null is returned.
            FileOutputStream(file).use { stream: OutputStream ->
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream)
                stream.flush()
            }
        } catch (e: IOException) { // Catch the exception
            e.printStackTrace()
            return null
        }

        // Uri.parse on a bare absolute path yields a URI with no scheme, so the caller receives
        // the file path itself as the string.
        return Uri.parse(file.absolutePath)
    }

    /**
     * Converts the frame rotation in degrees to the matching metadata constant; for example, 90
     * becomes ROTATION_90. Any value other than 0, 90, 180 or 270 is logged and treated as
     * ROTATION_0.
     */
    private fun getRotationCompensation(
        activity: Activity,
        context: Context,
        rotation: Int,
    ): Int {

        // Get the device's current rotation relative to its "native" orientation
        // and look it up in the ORIENTATIONS table.
        val deviceRotation = activity.windowManager.defaultDisplay.rotation
        ORIENTATIONS.get(deviceRotation)

        // Map the frame rotation in degrees to the matching metadata rotation constant.
        when (rotation) {
            0 -> return FirebaseVisionImageMetadata.ROTATION_0
            90 -> return FirebaseVisionImageMetadata.ROTATION_90
            180 -> return FirebaseVisionImageMetadata.ROTATION_180
            270 -> return FirebaseVisionImageMetadata.ROTATION_270
            else -> Log.e(
                "Orientation",
                "Bad rotation value: $rotation"
            )
        }
        // Reached only for rotation values outside 0, 90, 180 and 270.
        return FirebaseVisionImageMetadata.ROTATION_0
    }


    /**
     * Tasks.await cannot run on the main thread, so this method runs on CameraView's frame thread.
     * For that reason, view changes here and in the helpers go through runOnUiThread.
     */
    override fun process(frame: Frame) {
        try {
            // Frames without a size are skipped.
            if (frame.size == null) return
            val width = frame.size.width
            val height = frame.size.height
            val rotationCompensation = getRotationCompensation(this, this, frame.rotation)
            val rotationDegree = frame.rotation
            // Describes the raw frame bytes as NV21, with the frame's own width and height and the
            // converted rotation.
            val metadata =
                FirebaseVisionImageMetadata.Builder().setWidth(width)
                    .setHeight(height)
                    .setFormat(FirebaseVisionImageMetadata.IMAGE_FORMAT_NV21)
                    .setRotation(rotationCompensation).build()
            val firebaseVisionImage =
                FirebaseVisionImage.fromByteArray(frame.getData() as ByteArray, metadata)

            // Set before detection starts, so the success callback can size the overlay to match
            // the decoded frame.
            frameWidth = firebaseVisionImage.bitmap.width
            frameHeight = firebaseVisionImage.bitmap.height

            // Blocks this frame thread until detection completes, so frames are handled one at a
            // time. If detection fails, the failure listener runs, and await also throws into the
            // catch block below.
            Tasks.await(
                firebaseVisionFaceDetector.detectInImage(firebaseVisionImage)
                    .addOnSuccessListener(object : OnSuccessListener<List<FirebaseVisionFace>> {
                        override fun onSuccess(firebaseVisionFaces: List<FirebaseVisionFace>) {
                            // A new ARGB bitmap the same size as the frame; it starts transparent,
                            // so only the drawn boxes show over the preview.
                            val bitmap =
                                Bitmap.createBitmap(frameWidth, frameHeight, Bitmap.Config.ARGB_8888)
                            findViewById<ImageView>(R.id.face_detection_camera_image_view).setImageBitmap(
                                null
                            )
                            // Any face enables capture, while an empty list puts the views back
                            // into the undetected state.
                            if (firebaseVisionFaces.size > 0) {
                                detectedViews(firebaseVisionFaces.size)
                            } else {
                                resetViews()
                            }
                            detectFacesCamera(
                                firebaseVisionFaces, bitmap, rotationDegree
                            )
                        }
                    }).addOnFailureListener(object : OnFailureListener {
                        // Clears the overlay so boxes from an earlier frame do not stay on screen.
                        override fun onFailure(e: Exception) {

                            findViewById<ImageView>(R.id.face_detection_camera_image_view).setImageBitmap(
                                null
                            )
                        }
                    }).addOnCanceledListener(object : OnCanceledListener {
                        override fun onCanceled() {
                            findViewById<ImageView>(R.id.face_detection_camera_image_view).setImageBitmap(
                                null
                            )
                        }
                    })
            )
        } catch (e: Exception) {
            // Any error in the frame path, including a detector failure rethrown by await, ends
            // the screen. The camera is released, RESULT_NO_FACE_DETECTION is returned and the
            // activity finishes. All of this is posted to the UI thread.
            runOnUiThread {
                findViewById<CameraView>(R.id.face_detection_camera_view).close()
                findViewById<CameraView>(R.id.face_detection_camera_view).destroy()
                e.printStackTrace()
                val intent = Intent()
                setResult(RESULT_NO_FACE_DETECTION, intent)
                finish()
            }
        }
    }

    /**
     * Draws each face's bounding box onto the overlay as a 2px white rounded rectangle, then
     * transforms the overlay to match the preview. It is mirrored for the front camera and rotated
     * for the back camera, and nothing happens if either argument is null.
     */
    private fun detectFacesCamera(
        mlKitFaces: List<FirebaseVisionFace>?, bitmap: Bitmap?,
        rotationDegree: Int
    ) {
        if (mlKitFaces != null && bitmap != null) {
            findViewById<ImageView>(R.id.face_detection_camera_image_view).setImageBitmap(null)
            val canvas = Canvas(bitmap)
            val rectPaint = Paint()
            rectPaint.color = Color.WHITE
            rectPaint.style = Paint.Style.STROKE
            rectPaint.strokeWidth = 2f
            for (face in mlKitFaces) {
                canvas.drawRoundRect(RectF(face.boundingBox), 4f, 4f, rectPaint)
            }
            if (cameraFacing == Facing.FRONT) {
                val matrix = Matrix()
                // preScale(-1, 1) flips left to right; createBitmap with this matrix returns a new
                // mirrored bitmap.
                matrix.preScale(-1.0f, 1.0f)
                val mirroredBitmap =
                    Bitmap.createBitmap(
                        bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true
                    )
                findViewById<ImageView>(R.id.face_detection_camera_image_view).setImageBitmap(
                    mirroredBitmap
                )
            } else {
                var rotateDegree = 0
                // Uses the same mapping as ORIENTATIONS: 0→90, 90→0, 180→270 and 270→180. Any
                // other value leaves the overlay unrotated.
                when (rotationDegree) {
                    0 -> rotateDegree = 90
                    90 -> rotateDegree = 0
                    180 -> rotateDegree = 270
                    270 -> rotateDegree = 180
                }
                val matrix = Matrix()
                // A rotation of 90 or 270 swaps width and height in the result; for example, a
                // 640x480 overlay becomes 480x640.
                matrix.setRotate(rotateDegree.toFloat())
                val rotatedBitmap =
                    Bitmap.createBitmap(
                        bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true
                    )
                findViewById<ImageView>(R.id.face_detection_camera_image_view).setImageBitmap(
                    rotatedBitmap
                )
            }
        }
    }

    /**
     * Puts the views into the detected state: capture enabled with a white tint, the detect text,
     * the progress bar hidden and the check icon.
     */
    private fun detectedViews(faceCount: Int) {
        runOnUiThread(object : Runnable {
            override fun run() {
                btnCapture.isEnabled = true
                // foregroundTintList is only available from API 23 (M) onward, hence the check.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    btnCapture.foregroundTintList =
                        ColorStateList.valueOf(resources.getColor(R.color.white))
                }
                findViewById<TextView>(R.id.txtFCCount).text = resources.getString(R.string.camera_detect_text)
                progressBarHorizontal.visibility = View.INVISIBLE
                imgInfo.setImageResource(R.drawable.ic_check)
            }
        })
    }

    /**
     * The reverse of detectedViews. It is called from onCreate and whenever a frame contains no
     * faces.
     */
    private fun resetViews() {
        runOnUiThread(object : Runnable {
            override fun run() {
                btnCapture.isEnabled = false
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    btnCapture.foregroundTintList =
                        ColorStateList.valueOf(resources.getColor(R.color.color_transparent))
                }
                findViewById<TextView>(R.id.txtFCCount).text = resources.getString(R.string.camera_undetect_text)
                progressBarHorizontal.visibility = View.VISIBLE
                imgInfo.setImageResource(R.drawable.ic_info)
            }
        })
    }

    /**
     * Releases the camera and the detector. Because the detector is lazy, closing it here creates
     * it first if no frame was ever processed.
     */
    override fun onDestroy() {
        super.onDestroy()
        findViewById<CameraView>(R.id.face_detection_camera_view).close()
        findViewById<CameraView>(R.id.face_detection_camera_view).destroy()
        firebaseVisionFaceDetector.close()
    }

}
