/*
 * Unlike the library, holds only performance mode and tracking, with no landmark, contour,
 * classification or face-size settings.
 */
package com.google.firebase.ml.vision.face;

/**
 * Stand-in for Firebase ML Vision's face detector options: performance mode and tracking.
 */
public class FirebaseVisionFaceDetectorOptions {

    public static final int FAST = 1;
    public static final int ACCURATE = 2;

    final int performanceMode;
    final boolean tracking;

    private FirebaseVisionFaceDetectorOptions(int performanceMode, boolean tracking) {
        this.performanceMode = performanceMode;
        this.tracking = tracking;
    }

    public static class Builder {
        private int performanceMode = FAST;
        private boolean tracking;

        public Builder setPerformanceMode(int performanceMode) {
            this.performanceMode = performanceMode;
            return this;
        }

        public Builder enableTracking() {
            tracking = true;
            return this;
        }

        public FirebaseVisionFaceDetectorOptions build() {
            return new FirebaseVisionFaceDetectorOptions(performanceMode, tracking);
        }
    }
}
