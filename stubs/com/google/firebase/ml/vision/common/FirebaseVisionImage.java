package com.google.firebase.ml.vision.common;

import android.graphics.Bitmap;
import android.graphics.Color;

/**
 * Stand-in for Firebase ML Vision's image: an NV21 frame whose bitmap is its luminance plane in
 * grey.
 */
public class FirebaseVisionImage {

    private final byte[] data;
    private final FirebaseVisionImageMetadata metadata;

    private FirebaseVisionImage(byte[] data, FirebaseVisionImageMetadata metadata) {
        this.data = data;
        this.metadata = metadata;
    }

    public static FirebaseVisionImage fromByteArray(byte[] data, FirebaseVisionImageMetadata metadata) {
        return new FirebaseVisionImage(data, metadata);
    }

    /**
     * Keeps only luminance, so the bitmap is grey, unlike Firebase, which decodes the frame in
     * colour.
     */
    public Bitmap getBitmap() {
        int width = metadata.width, height = metadata.height;
        int[] pixels = new int[width * height];
        for (int i = 0; i < pixels.length && i < data.length; i++) {
            int y = data[i] & 0xff;
            pixels[i] = Color.rgb(y, y, y);
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }
}
