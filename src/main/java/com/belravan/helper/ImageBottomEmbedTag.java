package com.belravan.helper;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;

import com.belravan.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Stamps the report photo with a strip at its bottom: date and time, coordinates and address.
 */
public class ImageBottomEmbedTag {
    /**
     * Writes the stamped copy to files/embedded under the picked file's name (kept there until the
     * upload, unlike the picker's cache) and stores its path and name in SharedPref.
     */
    public static void addWatermark(Context context, Resources resources, Bitmap bitmap, Uri uri, double latitude, double longitude, String address) {
        Bitmap stamped = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        int w = stamped.getWidth(), h = stamped.getHeight();
        float textSize = Math.max(12, w / 40f), top = h - textSize * 4.4f;
        Canvas canvas = new Canvas(stamped);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(resources.getColor(R.color.color_overlay));
        canvas.drawRect(0, top, w, h, paint);
        paint.setColor(Color.WHITE);
        paint.setTextSize(textSize);
        String[] lines = {new SimpleDateFormat("dd MMM yyyy, hh:mm a", Locale.getDefault()).format(new Date()),
                "Lat: " + latitude + ", Lng: " + longitude, address};
        for (int i = 0; i < lines.length; i++)
            canvas.drawText(lines[i], textSize / 2, top + textSize * (1.3f * i + 1.3f), paint);

        File dir = new File(context.getFilesDir(), "embedded");
        dir.mkdirs();
        String name = uri.getLastPathSegment();
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            stamped.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
        SharedPref.setEmbededImage(context, file.getAbsolutePath(), name);
    }
}
