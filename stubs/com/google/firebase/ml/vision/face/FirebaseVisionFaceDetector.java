package com.google.firebase.ml.vision.face;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.ml.vision.common.FirebaseVisionImage;

import java.util.List;

/**
 * Stand-in for Firebase ML Vision's face detector: no detector exists on this machine, so
 * detection always ends in a failed task.
 */
public class FirebaseVisionFaceDetector {

    private final FirebaseVisionFaceDetectorOptions options;

    public FirebaseVisionFaceDetector(FirebaseVisionFaceDetectorOptions options) {
        this.options = options;
    }

    public Task<List<FirebaseVisionFace>> detectInImage(FirebaseVisionImage image) {
        return Tasks.forException(new UnsupportedOperationException("No face detector is available on this machine"));
    }

    /** Nothing to release: the stand-in holds no native detector. */
    public void close() {
    }
}
