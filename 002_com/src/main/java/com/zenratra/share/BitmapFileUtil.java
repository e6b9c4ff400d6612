/*
 * Saves a Bitmap into the device's shared image collection. insertToPictures compresses it to JPEG
 * bytes in memory and passes them as a stream to insertToAlbum. insertToAlbum creates a MediaStore
 * row, then writeToFile copies the bytes into that row's output stream. The returned Uri is null
 * when the insert fails. Write errors are only printed, so a non-null Uri does not prove the bytes
 * were written.
 */
package com.zenratra.share;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;

public class BitmapFileUtil {

    //保存到相册
    private static Uri insertToAlbum(Context context, InputStream fis, String prefix) {
        File dirPath = null;
        // The name is the prefix plus the current milliseconds, so it is unique per call unless
        // two calls fall in the same millisecond; prefix "Media" at 1234 ms gives
        // "Media_1234.jpg".
        String displayName = prefix + "_" + System.currentTimeMillis() + ".jpg";
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, displayName);
// 设置保存到相册的路径
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + File.separator + "YOUR_PATH");
        } else {
            dirPath = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "YOUR_PATH");
            if (!dirPath.exists()) {
                dirPath.mkdirs();
            }
            File file = new File(dirPath, displayName);
            values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
        }
// 通过内容解析器插入相册
        Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

// 将文件内容写入Uri指向的输出流
        if (uri != null) {
            // Bytes are written only when the insert produced a row.
            writeToFile(context, uri, fis);
        }
        return uri;
    }

    //仅仅插入Pictures路径下
    public static Uri insertToPictures(Context context, Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Quality 100 keeps the most detail; the whole encoded image is held in memory as one byte
        // array.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        InputStream fis = new ByteArrayInputStream(baos.toByteArray());
        return insertToAlbum(context, fis, "Media");
    }

    /**
     * Copies the stream in 1 KB chunks until read returns -1. try-with-resources closes the output
     * stream, but the input stream is left to the caller.
     */
    private static void writeToFile(Context context, Uri uri, InputStream fis) {
        try (OutputStream out = context.getContentResolver().openOutputStream(uri)) {
            byte[] buffer = new byte[1024];
            int bytesRead;
            while ((bytesRead = fis.read(buffer)) != -1) {
                out.write(buffer, 0, bytesRead);
                // Flushes after every chunk, so a partial image reaches the provider even if a
                // later read fails.
                out.flush();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
