package com.dc.angry.utils.common;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/** Images in files. */
public final class FileIOUtils {
    private FileIOUtils() {
    }

    /** The image of the file, sampled down to at most {@code maxSide} pixels a side; null when it does not decode. */
    public static Bitmap decodeBitmapBytesFromPath(String path, int maxSide) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / options.inSampleSize > maxSide) {
            options.inSampleSize *= 2;
        }
        return BitmapFactory.decodeFile(path, options);
    }
}
