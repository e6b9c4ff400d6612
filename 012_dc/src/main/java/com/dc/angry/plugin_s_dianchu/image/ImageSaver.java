/*
 * Saves an image stream into the device's shared pictures collection through MediaStore, and shows
 * custom toasts for share results. saveImage names the file "IMG_" plus the current millis plus
 * the suffix. insertImage then creates the MediaStore row: on Android Q and later it sets a
 * relative path and a pending flag, and on earlier versions it sets an absolute file path chosen
 * so it does not clash with an existing one. openOutputStream opens that row and copyStream writes
 * into it, closing both streams. finishPending then publishes the row. The static directory field
 * is read by insertImage on both branches.
 */
package com.dc.angry.plugin_s_dianchu.image;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.dc.angry.plugin_s_dianchu.R;
import com.dc.angry.plugin_s_dianchu.manager.ShareManager;
import com.dc.angry.plugin_s_dianchu.share.FileHolder;
import com.dc.angry.utils.common.UIUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class ImageSaver {

    public static final String TAG = "ImageExt";

    /**
     * Public and mutable, and read on every insertImage call. On Q and later it is the start of
     * RELATIVE_PATH; earlier it is passed to getExternalStoragePublicDirectory. Changing it
     * redirects all later saves.
     */
    public static String directory = Environment.DIRECTORY_PICTURES;

    /**
     * The suffix is appended directly, so it must carry its dot: suffix ".png" with millis 123
     * gives "IMG_123.png". IOException can come from copyStream.
     */
    public static void saveImage(InputStream inputStream, Context context, String suffix, String subDir) throws IOException {
        // 获取ContentResolver
        ContentResolver resolver = context.getContentResolver();
        // insertImage fills this holder only on pre-Q devices, with the file it picked.
        // finishPending reads that file's length for the SIZE column.
        FileHolder fileHolder = new FileHolder();
        // 设置保存参数到ContentValues中
        Uri imageUri = insertImage(resolver, "IMG_" + System.currentTimeMillis() + suffix, subDir, fileHolder);

        // Null comes from a refused insert, or from a pre-Q directory that could not be created.
        // No row exists, so there is nothing to undo.
        if (imageUri == null) {
            Log.w(TAG, "insert: error: uri == null");
            return;
        }
        // Null here means opening failed and was already logged by openOutputStream.
        OutputStream outputStream = openOutputStream(resolver, imageUri);
        if (outputStream == null) {
            return;
        }
        // The input is checked only after the row was created, so the stream is closed and the row
        // deleted to avoid leaving an empty image entry.
        if (inputStream == null) {
            outputStream.close();
            resolver.delete(imageUri, null, null);
            return;
        }
        // copyStream closes both streams itself, so finishPending runs only after the data is
        // flushed.
        copyStream(inputStream, outputStream);
        finishPending(imageUri, context, resolver, fileHolder.getFile());
    }

    /**
     * Copies in chunks of up to 8192 bytes until read returns -1, writing exactly the count read
     * each time. The output is closed first, and the inner finally still closes the input if
     * closing the output throws. Both streams are closed even when a read or write fails.
     */
    public static void copyStream(InputStream bitmap, OutputStream outputStream) throws IOException {
        byte[] cache = new byte[8192];
        try {
            int num = bitmap.read(cache);
            while (num >= 0) {
                outputStream.write(cache, 0, num);
                num = bitmap.read(cache);
            }
            outputStream.flush();
        } finally {
            try {
                outputStream.close();
            } finally {
                bitmap.close();
            }
        }
    }


    public static Uri insertImage(ContentResolver resolver, String imageFileName, String subDir,
                                   FileHolder fileHolder) {
        ContentValues values = new ContentValues();
        // An empty result leaves MIME_TYPE out of the values rather than storing "".
        String mimeType = getMimeType(imageFileName);
        if (!TextUtils.isEmpty(mimeType)) {
            values.put(MediaStore.Images.Media.MIME_TYPE, mimeType);
        }
        // MediaStore date columns are in seconds, hence millis / 1000.
        long dateSecond = System.currentTimeMillis() / 1000;
        values.put(MediaStore.Images.Media.DATE_ADDED, dateSecond);
        values.put(MediaStore.Images.Media.DATE_MODIFIED, dateSecond);
        Uri contentUri;
        // With directory "Pictures" and subDir "share", the relative path is "Pictures/share".
        // IS_PENDING 1 keeps the row hidden until finishPending sets it to 0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            String relativeDir = directory;
            if (!TextUtils.isEmpty(subDir)) {
                relativeDir += File.separator + subDir;
            }
            values.put(MediaStore.Images.Media.DISPLAY_NAME, imageFileName);
            values.put(MediaStore.Images.Media.RELATIVE_PATH, relativeDir);
            values.put(MediaStore.Images.Media.IS_PENDING, 1);
            contentUri = MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY);
        } else {
            // Before Q the absolute path goes into the DATA column, so the directory must exist on
            // disk first.
            File imageDir = Environment.getExternalStoragePublicDirectory(directory);
            if (!TextUtils.isEmpty(subDir)) {
                imageDir = new File(imageDir, subDir);
            }
            // Proceeds if the directory already exists or mkdirs creates it; otherwise there is no
            // row to insert.
            if (!(imageDir.exists() || imageDir.mkdirs())) {
                Log.e(TAG, "save: error: can't create Pictures directory");
                return null;
            }
            File imageFile = new File(imageDir, imageFileName);
            // Holds the full name until the split below strips the extension.
            String imageFileNameNoSuffix = imageFile.getName();
            int mineTypeIndex = imageFileNameNoSuffix.lastIndexOf(".");
            String mineType;
            if (mineTypeIndex == -1) {
                mineType = imageFileNameNoSuffix;
            } else {
                // For "IMG_5.png" the base becomes "IMG_5" and the extension becomes "png".
                mineType = imageFileNameNoSuffix.substring(mineTypeIndex + 1);
                imageFileNameNoSuffix = imageFileNameNoSuffix.substring(0, mineTypeIndex);
            }
            // Append an increasing index to the name until no existing image uses it
            Uri existsUri = queryImageUri(resolver, imageFile.getAbsolutePath());
            int index = 1;
            // If IMG_5.png is taken, the loop tries IMG_51.png, then IMG_52.png, and so on, with
            // no separator, until queryImageUri returns null.
            while (existsUri != null) {
                String imageName = imageFileNameNoSuffix + index + "." + mineType;
                imageFile = new File(imageDir, imageName);
                existsUri = queryImageUri(resolver, imageFile.getAbsolutePath());
                index++;
            }
            values.put(MediaStore.Images.Media.DISPLAY_NAME, imageFile.getName());
            String path = imageFile.getAbsolutePath();
            Log.v(TAG, "save file: " + path);
            values.put(MediaStore.Images.Media.DATA, path);
            // Recorded so finishPending can later write this file's length.
            fileHolder.setFile(imageFile);
            contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        }
        return resolver.insert(contentUri, values);
    }

    /**
     * Always returns null on Q and later. Otherwise a readable file on disk counts as taken even
     * with no MediaStore row; failing that, MediaStore rows whose DATA equals the path are
     * checked.
     */
    public static Uri queryImageUri(ContentResolver resolver, String imagePath) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return null;
        }
        Uri uri = null;
        File imageFile = new File(imagePath);
        if (imageFile.canRead() && imageFile.exists()) {
            Log.v(TAG, "query: path: $imagePath exists");
            return Uri.fromFile(imageFile);
        }
        Cursor cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA},
                MediaStore.Images.Media.DATA + " == ?", new String[]{imagePath},
                null);
        if (cursor == null) {
            return null;
        }
        // If several rows share the path, the last one read decides the returned uri.
        while (cursor.moveToNext()) {
            long id = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns._ID));
            Uri existsUri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
            Log.v(TAG, "query: path: $imagePath exists uri: $existsUri");
            uri = existsUri;
        }
        cursor.close();
        return uri;
    }

    /**
     * Matching ignores case, so "A.PNG" gives "image/png". Any other ending, including ".jpeg",
     * gives "".
     */
    public static String getMimeType(String imageFileName) {
        imageFileName = imageFileName.toLowerCase();
        if (imageFileName.endsWith(".png")) {
            return "image/png";
        } else if (imageFileName.endsWith(".jpg")) {
            return "image/jpeg";
        } else if (imageFileName.endsWith(".webp")) {
            return "image/webp";
        } else if (imageFileName.endsWith(".gif")) {
            return "image/gif";
        } else {
            return "";
        }
    }

    public static void finishPending(Uri imageUri, Context context, ContentResolver resolver, File imageFile) {
        ContentValues values = new ContentValues();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            // The file is null when the holder was never set, and SIZE is then left out.
            if (imageFile != null) {
                values.put(MediaStore.Images.Media.SIZE, imageFile.length());
            }
            resolver.update(imageUri, values, null, null);
            // The media-scan broadcast lets gallery apps pick up the new file.
            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, imageUri);
            context.sendBroadcast(mediaScanIntent);
        } else {
            // Clearing IS_PENDING makes the row visible to other apps.
            values.put(MediaStore.Images.Media.IS_PENDING, 0);
            resolver.update(imageUri, values, null, null);
        }
    }


    /**
     * Turns FileNotFoundException into a logged null, so callers test for null instead of
     * catching.
     */
    public static OutputStream openOutputStream(ContentResolver resolver, Uri imageUri) {
        try {
            return resolver.openOutputStream(imageUri);
        } catch (FileNotFoundException e ) {
            Log.e(TAG, "save: open stream error: " + e.getMessage());
            return null;
        }
    }

    /**
     * The result is a string resource id. ShareManager resolves it, and the toast is shown from
     * its callback with no detail line.
     */
    public static void showResultToast(int result, final Activity activity) {
        ShareManager.getInstance().resolveStringResource(activity, result, resultStr ->
                showToastWithDetail(resultStr, "", activity));
    }

    public static void showToast(String result, Context context) {
        showToastWithDetail(result, "", context);
    }

    /**
     * Same as showResultToast, but the resolved string gets a second line holding text.
     */
    public static void showResultToastWithText(int result, String text, Activity activity) {
        ShareManager.getInstance().resolveStringResource(
                activity, result, resultStr -> showToastWithDetail(resultStr, text, activity));
    }

    /**
     * Takes any Context despite the parameter name. Any exception while building the custom view
     * falls back to a plain short toast of resultStr, which drops the detail text.
     */
    public static void showToastWithDetail(String resultStr, String text, Context activity) {
        try {
            Toast toast = new Toast(activity);
            toast.setDuration(Toast.LENGTH_SHORT);
            // Share type 2 centers the toast; any other type puts it at the bottom, raised by
            // UIUtils' width value for 200.
            if (ShareManager.getInstance().getShareType() == 2) {
                toast.setGravity(Gravity.CENTER, 0, 0);
            } else {
                toast.setGravity(Gravity.BOTTOM, 0, UIUtils.getUIUtils().getWidth(200));
            }
            View toastView = View.inflate(activity, R.layout.s_toast_view, null);
            TextView textView = toastView.findViewById(R.id.s_view_toast);
            View textContentView = toastView.findViewById(R.id.s_view_toast_content);
            TextView textView1 = toastView.findViewById(R.id.s_view_toast1);
            textView.setText(resultStr);
            textView1.setText(text);
            // An empty detail hides the second line entirely, so it takes no space.
            if (!TextUtils.isEmpty(text)) {
                textView1.setVisibility(View.VISIBLE);
            } else {
                textView1.setVisibility(View.GONE);
            }
            textView.setTextColor(activity.getResources().getColor(R.color.white));
            textView1.setTextColor(activity.getResources().getColor(R.color.white));
            textView.setGravity(Gravity.CENTER);
            textView1.setGravity(Gravity.CENTER);
            textView.setBackgroundResource(R.drawable.s_bg_btn_434343);
            textView1.setBackgroundResource(R.drawable.s_bg_btn_434343);
            textContentView.setBackgroundResource(R.drawable.s_bg_btn_434343);
            toast.setView(toastView);
            toast.show();
        } catch (Exception e) {
            Toast.makeText(activity, resultStr, Toast.LENGTH_SHORT).show();
        }
    }
}
