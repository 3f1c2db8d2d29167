package com.google.firebase.ml.vision.face;

import android.graphics.Rect;

/**
 * Stand-in for Firebase ML Vision's detected face: its bounding box.
 */
public class FirebaseVisionFace {

    private final Rect boundingBox;

    public FirebaseVisionFace(Rect boundingBox) {
        this.boundingBox = boundingBox;
    }

    public Rect getBoundingBox() {
        return boundingBox;
    }
}
