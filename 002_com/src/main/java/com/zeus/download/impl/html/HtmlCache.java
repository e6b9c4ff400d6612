/*
 * Keeps local copies of three bundled HTML pages and maps a page URL to its cached file. init
 * stores the application context, creates an html folder under the download cache directory, and
 * queues AssetCopyTask, which calls copyFileFromAssets for each page. getHtmlFileCachePath builds
 * its result from cacheDir, so it depends on init having set that folder.
 */
package com.zeus.download.impl.html;

import android.content.Context;
import android.text.TextUtils;

import com.zeus.core.impl.ZeusSDK;
import com.zeus.core.impl.base.thread.TaskPool;
import com.zeus.core.impl.utils.AppUtils;
import com.zeus.core.impl.utils.IoUtils;
import com.zeus.download.impl.cache.CacheDirProvider;
import com.zeus.log.api.LogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public class HtmlCache {

    private static final String TAG = "com.zeus.download.impl.a.b.b";

    private static final String PRIVACY_POLICY_PATH = "." + File.separator + "privacypolicy.html";
    private static final String TERMS_OF_SERVICE_PATH = "." + File.separator + "termsofservice.html";
    private static final String THIRD_PARTY_LIST_PATH = "." + File.separator + "Third-party_SDK_list.html";

    /**
     * Holds the application context rather than the caller's context, and is read by
     * AssetCopyTask.
     */
    static Context appContext;

    /**
     * Set only by initSaveFileDir, and stays null when the cache root path is empty.
     */
    private static String cacheDir;

    /**
     * Returns null when the URL names none of the three pages, otherwise the same-named file
     * inside cacheDir.
     */
    public static String getHtmlFileCachePath(String url) {
        String fileName = matchHtmlFileName(url);
        String filePath = null;
        if (!TextUtils.isEmpty(fileName)) {
            filePath = cacheDir + File.separator + fileName;
        }
        LogUtils.d(TAG, "[getHtmlFileCachePath] " + url);
        LogUtils.d(TAG, "[getHtmlFileCachePath] " + filePath);
        return filePath;
    }

    public static void init(Context aContext) {
        appContext = aContext.getApplicationContext();
        // Once the privacy policy is accepted, only the main process copies the bundled pages
        if (!ZeusSDK.getInstance().isAgreePrivacyPolicy() || AppUtils.isMainProcess(aContext)) {
            // The folder must be set before the copy task is queued, because the task builds its
            // target paths from cacheDir.
            initSaveFileDir();
            TaskPool.getInstance().execute(new AssetCopyTask());
        }
    }

    static String getCacheDir() {
        return cacheDir;
    }

    /**
     * Matching is by substring in a fixed order, so a URL ending in termsofservice.html?lang=en
     * maps to termsofservice.html; a null or empty URL gives null.
     */
    private static String matchHtmlFileName(String url) {
        String fileName = null;
        if (!TextUtils.isEmpty(url)) {
            if (url.contains("privacypolicy.html")) {
                fileName = "privacypolicy.html";
            } else if (url.contains("termsofservice.html")) {
                fileName = "termsofservice.html";
            } else if (url.contains("Third-party_SDK_list.html")) {
                fileName = "Third-party_SDK_list.html";
            }
        }
        return fileName;
    }

    static void copyFileFromAssets(Context context, String srcFile, String targetFile) {
        if (context == null || TextUtils.isEmpty(srcFile) || TextUtils.isEmpty(targetFile)) {
            return;
        }
        LogUtils.d(TAG, "[copyFileFromAssetsDir] " + "srcFile=" + srcFile + ",targetFile=" + targetFile);
        InputStream in = null;
        FileOutputStream fos = null;
        try {
            File orderFile = new File(targetFile);
            if (orderFile.exists()) {
                orderFile.delete();
            }
            in = context.getAssets().open(srcFile);
            fos = new FileOutputStream(orderFile);
            // Copies in 8 KiB chunks until read signals end of stream.
            byte[] buffer = new byte[8192];
            int count = 0;
            while ((count = in.read(buffer)) > 0) {
                fos.write(buffer, 0, count);
            }
            fos.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            IoUtils.close(in);
            IoUtils.close(fos);
        }
    }

    /**
     * Creates the folder, with any missing parents, only when the cache root path is known.
     */
    private static void initSaveFileDir() {
        String cacheDirPath = CacheDirProvider.getCacheDirPath(appContext);
        if (!TextUtils.isEmpty(cacheDirPath)) {
            cacheDir = cacheDirPath + File.separator + "html";
            File dir = new File(cacheDir);
            if (!dir.exists()) {
                dir.mkdirs();
            }
        }
        LogUtils.d(TAG, "[initSaveFileDir] " + cacheDir);
    }
}
