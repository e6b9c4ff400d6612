/*
 * Copies an image stream into a named album under the shared Pictures folder. From Android 10 on,
 * it inserts a MediaStore row with a relative path and writes through the returned URI. On older
 * versions, it writes a file under the public Pictures folder and broadcasts a media scan so
 * galleries pick it up. The private copy loop serves both paths.
 */
package com.dc.angry.utils.common;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** Files in shared storage. */
public final class FileUtils {
    private FileUtils() {
    }

    /**
     * Saves an image to the album {@code album} under Pictures, named by the time and
     * {@code suffix} (for example ".png"), and closes the stream.
     */
    public static void saveToAlbum(InputStream in, Activity activity, String suffix, String album) throws IOException {
        // The name is the current time in milliseconds plus the suffix, so two saves with the same
        // suffix in the same millisecond get the same name.
        String name = System.currentTimeMillis() + suffix;
        // Taking over the caller's stream in try-with-resources closes it on every path, including
        // a thrown IOException.
        try (InputStream input = in) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                ContentResolver resolver = activity.getContentResolver();
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
                String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(suffix.replace(".", ""));
                values.put(MediaStore.Images.Media.MIME_TYPE, type == null ? "image/*" : type);
                values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + "/" + album);
                Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                // insert returns null when the provider declines the row, and the save is then
                // reported as an IOException.
                if (uri == null) throw new IOException("the album refused " + name);
                try (OutputStream out = resolver.openOutputStream(uri)) {
                    copy(input, out);
                }
            } else {
                File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), album);
                // Fails only when the folder is missing and cannot be created.
                if (!dir.isDirectory() && !dir.mkdirs()) throw new IOException("cannot make " + dir);
                File file = new File(dir, name);
                try (OutputStream out = new FileOutputStream(file)) {
                    copy(input, out);
                }
                // The scan broadcast is sent only after the output stream is closed, so the
                // scanner sees the complete file.
                activity.sendBroadcast(new android.content.Intent(android.content.Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
            }
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        // openOutputStream may return null, so the copy rejects a missing stream instead of
        // failing inside the loop.
        if (out == null) throw new IOException("no output stream");
        byte[] buffer = new byte[8192];
        int length;
        // Copies in 8 KB chunks until read returns -1 at end of stream; the method closes neither
        // stream, which is left to the callers' try blocks.
        while ((length = in.read(buffer)) != -1) {
            out.write(buffer, 0, length);
        }
    }
}
