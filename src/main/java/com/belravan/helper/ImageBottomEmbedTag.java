package com.belravan.helper;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;

/**
 * Skeleton: completed by its issue.
 */
public class ImageBottomEmbedTag  {
    public static void addWatermark(Context context, Resources resources, Bitmap bitmap, Uri uri, double latitude, double longitude, String address) {
    }
}
