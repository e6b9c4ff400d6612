/*
 * Static helpers that the front end calls for device features: starting intents for URLs, store
 * pages, settings and mail, reading locale, timezone and rotation, copying to the clipboard,
 * haptic feedback, saving an image to the gallery, unzipping off the main thread, and pushing
 * network status changes. Results that arrive later are sent back through Common.response with the
 * caller's session id, so a boolean return value only says the request was accepted. Network
 * status flows one way: setNetworkStatusChangeListener stores a session id and registers one
 * NetworkCallback on the UI thread. Each callback event re-reads the current status, dispatches it
 * if it changed, and schedules one delayed recheck. unregisterNetworkStatusChangeListener tears
 * all of that state down.
 */
package qx.playcity.system;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.HapticFeedbackConstants;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;

import androidx.core.app.ActivityCompat;

import com.alibaba.fastjson.JSONObject;
import com.zeus.core.impl.utils.IoUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.lib.Cocos2dxActivity;

import qx.playcity.common.Common;
import qx.playcity.common.JSONUtils;
import qx.playcity.common.Logger;
import qx.playcity.common.NetworkUtils;

/**
 * All members are static, so the network listener state below is shared by the whole process:
 * there is at most one registered callback and one waiting session at a time.
 */
public final class SystemBridge {
    private static final String TAG = "SystemBridge";
    /**
     * Buffer size used only by extractFile; copyStream allocates its own 8192-byte buffer.
     */
    private static final int BUFFER_SIZE = 4096;
    /**
     * Delay before the follow-up status read that is scheduled after every network callback event.
     */
    private static final long NETWORK_STATUS_RECHECK_DELAY_MS = 300;

    /**
     * Only unZip submits work here, so up to four archives extract at the same time and any
     * further requests wait in the pool's queue.
     */
    private static final ExecutorService executor = Executors.newFixedThreadPool(4);
    // Android 原生网络监听回调的接入点：
    // A. 前端调用 setNetworkStatusChangeListener 注册监听
    // C. 系统 NetworkCallback 回调触发后重新读取当前网络状态
    // B. 把最新网络状态经 Common.response 回传给等待中的 session
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * The single registered callback, or null when none is registered; it is set on the UI thread
     * and reset by unregisterNetworkStatusChangeListener or by a failed registration.
     */
    private static ConnectivityManager.NetworkCallback networkStatusChangeCallback;
    /**
     * At most one pending recheck is kept; each new schedule removes the previous one from the
     * handler before replacing it.
     */
    private static Runnable delayedNetworkStatusRecheckRunnable;
    /**
     * Zero means no listener, and dispatchNetworkStatus drops every event in that case; a new
     * registration overwrites this value, so only the most recent session receives updates.
     */
    private static int networkStatusChangeSessionId = 0;
    /**
     * Last status actually sent, used for deduplication; while hasLastNetworkStatus is false the
     * first status always goes out.
     */
    private static boolean hasLastNetworkStatus = false;
    private static boolean lastNetworkConnected = false;
    private static String lastNetworkType = "none";

    public static String StartActivity(String params) {
        Activity act = Common.getActivity();
        if (act == null) {
            Logger.d(TAG, "StartActivity act is null");
            return "Activity is null";
        }

        JSONObject jsonObject = JSONUtils.toObject(params);
        if (jsonObject == null) {
            Logger.d(TAG, "StartActivity jsonObject is null");
            return "Invalid JSON parameters";
        }
        try {
            String currentPkgName = act.getPackageName();
            Intent intent = new Intent(Intent.ACTION_VIEW);
            if (jsonObject.containsKey("data")) {
                String data = jsonObject.getString("data");
                if (data != null && data.length() > 0) {
                    Uri uri = Uri.parse(data + currentPkgName);
                    intent.setData(uri);
                }
            }
            if (jsonObject.containsKey("package")) {
                String packagename = jsonObject.getString("package");
                if (packagename != null && packagename.length() > 0) {
                    intent.setPackage(packagename);
                }
            }
            act.startActivity(intent);
            return "success";
        } catch (Exception e) {
            Logger.d(TAG, "StartActivity error: " + e.getMessage());
            e.printStackTrace();
            return "Error: " + e.getMessage();
        }
    }

    /**
     * No-op when nothing is pending; otherwise removes the queued recheck so it cannot dispatch
     * after teardown.
     */
    private static void cancelDelayedNetworkStatusRecheck() {
        if (delayedNetworkStatusRecheckRunnable == null) {
            return;
        }
        Logger.i(TAG, "[native-network-callback][B] cancel delayed recheck");
        mainHandler.removeCallbacks(delayedNetworkStatusRecheckRunnable);
        delayedNetworkStatusRecheckRunnable = null;
    }

    /**
     * Shows a chooser so the user picks a mail client; the message/rfc822 type limits the choices
     * to apps that handle email, and any failure is only printed.
     */
    public static void contactUs(String email, String subject) {
        try {
            String[] recipients = new String[]{email};

            Intent mail = new Intent(Intent.ACTION_SEND);
            mail.putExtra(android.content.Intent.EXTRA_EMAIL, recipients);
            mail.putExtra(Intent.EXTRA_SUBJECT,  subject);
            mail.setType("message/rfc822");
            Common.getActivity().startActivity(Intent.createChooser(mail, "Sending mail"));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies until end of stream and flushes, but closes neither stream; callers keep ownership of
     * both.
     */
    private static void copyStream(InputStream inputStream, OutputStream outputStream) throws IOException {
        byte[] buffer = new byte[8192];
        int bytesRead;
        while ((bytesRead = inputStream.read(buffer)) != -1) {
            outputStream.write(buffer, 0, bytesRead);
        }
        outputStream.flush();
    }

    /**
     * The clipboard is written on the UI thread, so the method returns before the text is actually
     * copied.
     */
    public static void copyString(final String message) {
        Common.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ClipboardManager clipboardManager = (ClipboardManager) Common.getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                if (clipboardManager != null){
                    ClipData clipData = ClipData.newPlainText("kk", message);
                    clipboardManager.setPrimaryClip(clipData);
                }else{
                    Logger.i(TAG,"copy fail = " + message);
                }
            }
        });
    }

    /**
     * Reads connectivity fresh instead of using the callback's Network argument, so onAvailable,
     * onLost and onCapabilitiesChanged all report the same view. When disconnected, the type is
     * forced to "none" so the deduplication always compares a consistent pair.
     */
    private static void dispatchCurrentNetworkStatus() {
        Cocos2dxActivity act = Common.getActivity();
        if (act == null) {
            Logger.w(TAG, "dispatchCurrentNetworkStatus activity is null");
            return;
        }
        boolean isConnected = NetworkUtils.isAvaliable(act);
        String networkType = isConnected ? NetworkUtils.getNetworkType(act) : "none";
        Logger.i(TAG, "[native-network-callback][B] dispatchCurrentNetworkStatus"
                + " isConnected = " + isConnected
                + ", networkType = " + networkType
                + ", sessionId = " + networkStatusChangeSessionId);
        dispatchNetworkStatus(isConnected, networkType);
    }

    /**
     * Drops events when no session is waiting, and also when the status matches the last one sent.
     * For example, if the last status was (true, "wifi"), a new (true, "wifi") is dropped, while
     * (false, "none") is recorded and sent. The dedup state is updated before the response goes
     * out.
     */
    private static void dispatchNetworkStatus(boolean isConnected, String networkType) {
        // ======== 核心桥接步骤 ========
        // B. 把新的网络状态重新返回给等待中的前端 session
        // ===============================
        if (networkStatusChangeSessionId == 0) {
            Logger.w(TAG, "[native-network-callback][B] dispatchNetworkStatus skipped, sessionId = 0");
            return;
        }
        if (hasLastNetworkStatus
                && lastNetworkConnected == isConnected
                && TextUtils.equals(lastNetworkType, networkType)) {
            Logger.i(TAG, "[native-network-callback][B] dispatchNetworkStatus dedup"
                    + ", isConnected = " + isConnected
                    + ", networkType = " + networkType);
            return;
        }

        hasLastNetworkStatus = true;
        lastNetworkConnected = isConnected;
        lastNetworkType = networkType;

        JSONObject resultJson = new JSONObject();
        resultJson.put("isConnected", isConnected);
        resultJson.put("networkType", networkType);
        Logger.i(TAG, "[native-network-callback][B] dispatchNetworkStatus response payload = " + JSONUtils.toObjectJSONString(resultJson));
        Common.response(networkStatusChangeSessionId, JSONUtils.toObjectJSONString(resultJson));
    }

    /**
     * Writes the bytes of the zip stream's current entry to filePath, creating parent folders
     * first. read returns -1 at the end of the entry rather than the end of the archive, so the
     * caller can move on to the next entry afterwards. Only the output file is closed here, and an
     * IOException is logged and reported as false.
     */
    private static boolean extractFile(ZipInputStream zipInputStream, String filePath) {
        try {
            String path = filePath.substring(0, filePath.lastIndexOf("/"));
            File folder = new File(path);
            if (!folder.exists()) {
                folder.mkdirs();
            }
            try (BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(filePath))) {
                byte[] bufferrr = new byte[BUFFER_SIZE];
                int read = 0;
                while ((read = zipInputStream.read(bufferrr)) != -1) {
                    bufferedOutputStream.write(bufferrr, 0, read);
                }
            }
        } catch (IOException e) {
            Logger.i(TAG, e.toString());
            return false;
        }
        return true;
    }

    /**
     * Canonical paths resolve ".." segments and symbolic links before the comparison. The trailing
     * separator stops a sibling from matching: with dir "/d/out", "/d/output/x" is rejected while
     * "/d/out/x" is accepted.
     */
    private static boolean isInsideDirectory(String dirCanonicalPath, File file) throws IOException {
        String fileCanonicalPath = file.getCanonicalPath();
        if (fileCanonicalPath.equals(dirCanonicalPath)) {
            return true;
        }
        String prefix = dirCanonicalPath.endsWith(File.separator) ? dirCanonicalPath : dirCanonicalPath + File.separator;
        return fileCanonicalPath.startsWith(prefix);
    }

    public static String getCountry() {
        Logger.i(TAG,"getCountry = " + Locale.getDefault().getCountry());
        return Locale.getDefault().getCountry();
    }

    /**
     * Maps display rotation to this bridge's own codes: 1 for 0°, 3 for 90°, 2 for 180°, 4 for
     * 270°, and 0 for anything else.
     */
    public static int getCurOrientation() {
        WindowManager wm = (WindowManager) Common.getActivity().getSystemService(Context.WINDOW_SERVICE);
        switch (wm.getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
                Logger.i(TAG,"SCREEN_ORIENTATION_LANDSCAPE");
                return 3;
            case Surface.ROTATION_180:
                Logger.i(TAG, "SCREEN_ORIENTATION_REVERSE_PORTRAIT");
                return 2;
            case Surface.ROTATION_270:
                Logger.i(TAG,"SCREEN_ORIENTATION_REVERSE_LANDSCAPE");
                return 4;
            case Surface.ROTATION_0:
                Logger.i(TAG,"SCREEN_ORIENTATION_PORTRAIT");
                return 1;
            default:
                Logger.i(TAG,"SCREEN_ORIENTATION_UNKNOW");
                return 0;
        }
    }

    /// 获取设备当前语言
    /// @return当前语言
    public static String getLanguage() {
        Logger.i(TAG,"getLanguage = " + Locale.getDefault().getLanguage());
        return Locale.getDefault().getLanguage();
    }

    /**
     * Full locale string combining language and country, for example "en_US", where getLanguage
     * gives "en" and getCountry gives "US".
     */
    public static String getLocale() {
        Logger.i(TAG,"getLocale = " + Locale.getDefault().toString());
        return Locale.getDefault().toString();
    }

    public static String getRandomUUID(){
        String uuid = UUID.randomUUID().toString();
        return uuid;
    }

    /**
     * Returns a zone ID such as "Europe/Paris", or an empty string when no ID can be read.
     */
    public static String getTimezone() {
        try {
            TimeZone tz = TimeZone.getDefault();
            if (tz != null) {
                String timezone = tz.getID();
                if (timezone != null) {
                    return timezone;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Delegates to NetworkUtils.isAvaliable with the current activity.
     */
    public static boolean hasNet() {
        boolean isAvaliable = NetworkUtils.isAvaliable(Common.getActivity());
        Logger.i(TAG,"hasNet = " + isAvaliable);
        return isAvaliable;
    }

    ///判断目标包名的应用是否已安装
    public static boolean isPackageExist(String targetPackage) {
        // Collects every package name the PackageManager returns and checks membership. On Android
        // 11 and later that list only covers packages visible to this app under package visibility
        // rules.
        PackageManager pm = Common.getActivity().getPackageManager();
        List<PackageInfo> infos = pm.getInstalledPackages(0);
        List<String> names = new ArrayList<String>();
        if (infos != null) {
            for (int i = 0; i < infos.size(); i++) {
                String name = infos.get(i).packageName;
                names.add(name);
            }
        }
        if (!names.contains(targetPackage)) {
            return false;
        }
        return true;
    }

    /**
     * Reports whether the GL view has haptic feedback enabled, not whether the device has a
     * vibrator; it returns false when there is no activity or view.
     */
    public static boolean isSupportVibration() {
        Cocos2dxActivity act = (Cocos2dxActivity) Common.getActivity();
        if (act == null) {
            return false;
        }
        View view = act.getGLSurfaceView();
        if (view == null) {
            return false;
        }
        return view.isHapticFeedbackEnabled();
    }

    public static void jumpToUrl(String url)
    {
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        Common.getActivity().startActivity(intent);
    }

    public static void launchAppDetail(String targetPackage) {
        try {
            String packageName = Common.getActivity().getPackageName();
            if (TextUtils.isEmpty(packageName))
                return;

            Uri uri = Uri.parse("market://details?id=" + packageName);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            if (!TextUtils.isEmpty(targetPackage)) {
                intent.setPackage(targetPackage);
            }

            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Common.getActivity().startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    ///跳转系统程序界面
    public static void openAppSystemSetting()
    {
        Activity act = Common.getActivity();
        Intent mIntent = new Intent();
        mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        mIntent.setData(Uri.fromParts("package", act.getPackageName(), null));
        act.startActivity(mIntent);
    }

    ///跳转url
    ///url地址
    public static void openURL2(final String backupUrl, final String schemeUrl)
    {
        try
        {
            Activity act = Common.getActivity();
            if (!schemeUrl.isEmpty())
            {
                PackageManager pm = act.getPackageManager();

                Uri uri = Uri.parse(schemeUrl);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);

                List<ResolveInfo> list = pm.queryIntentActivities(intent, 0);
                if (list.isEmpty())
                {
                    Uri backupUri = Uri.parse(backupUrl);
                    act.startActivity(new Intent(Intent.ACTION_VIEW, backupUri));
                }
                else
                {
                    act.startActivity(intent);
                }
            }
            else
            {
                Uri uri = Uri.parse(backupUrl);
                act.startActivity(new Intent(Intent.ACTION_VIEW, uri));
            }
        }
        catch (ActivityNotFoundException ex)
        {
            ex.getMessage();
        }
    }

    /**
     * Returns false only when there is no activity, and no response is sent in that case.
     * Otherwise it returns true and reports the outcome through Common.response: -5 when the
     * source cannot be read, -6 when the write fails, -7 when permission is missing, -8 when the
     * folder cannot be created, or success. The source stream is opened first, so every later
     * branch must close it before returning.
     */
    public static boolean saveImageToGallery(final int sessionId, final String imagePath) {
        Logger.i(TAG, "保存图片到相册: " + imagePath);
        final AppActivity act = (AppActivity) Common.getActivity();
        if (act == null) {
            return false;
        }

        InputStream stream = null;
        try
        {
            // Paths starting with "assets/" are read from the APK's asset manager; any other path
            // is opened as a regular file.
            if (imagePath.startsWith("assets/"))
            {
                stream = act.getAssets().open(imagePath);
            }
            else
            {
                stream = new FileInputStream(imagePath);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            stream = null;
        }
        if (stream == null)
        {
            Common.response(sessionId, JSONUtils.getFailedJSONString(-5, "Failed to read file " + imagePath));
            return true;
        }

        // On API 29 and later the image is inserted through MediaStore into a subfolder of
        // Pictures, which needs no storage permission. The MIME type is always image/jpeg,
        // whatever the source file is.
        if (Build.VERSION.SDK_INT >= 29) {
            ContentResolver resolver = act.getContentResolver();
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DISPLAY_NAME, new File(imagePath).getName());
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + "/cookingcity");
            Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            try {
                try (OutputStream outputStream = resolver.openOutputStream(uri)) {
                    copyStream(stream, outputStream);
                }
            } catch (Exception e) {
                e.printStackTrace();
                IoUtils.close(stream);
                Common.response(sessionId, JSONUtils.getFailedJSONString(-6, "Failed to save file " + imagePath));
                return true;
            }
        }
        else
        {
            // Below API 29, writing public storage needs WRITE_EXTERNAL_STORAGE. If it is missing,
            // a request with code 100 is posted and this call fails with -7 at once, so the front
            // end must call again once permission is granted.
            if (!act.checkPermissionGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE))
            {
                final Activity a = act;
                act.runOnGLThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        String[] request = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
                        ActivityCompat.requestPermissions(a, request, 100);
                    }
                });
                IoUtils.close(stream);
                Common.response(sessionId, JSONUtils.getFailedJSONString(-7, "No permission"));
                return true;
            }

            File file = new File(imagePath);
            // The target is the Pictures subfolder plus the source file's name, and
            // FileOutputStream replaces any existing file of that name.
            File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            dir = new File(dir, "cookingcity");
            if (!dir.exists())
            {
                if (!dir.mkdirs())
                {
                    IoUtils.close(stream);
                    Common.response(sessionId, JSONUtils.getFailedJSONString(-8, "Failed to create dir " + imagePath));
                    return true;
                }
            }
            file = new File(dir, file.getName());

            try {
                try (OutputStream outputStream = new FileOutputStream(file)) {
                    copyStream(stream, outputStream);
                }
            } catch (Exception e) {
                e.printStackTrace();
                IoUtils.close(stream);
                Common.response(sessionId, JSONUtils.getFailedJSONString(-6, "Failed to save file " + imagePath));
                return true;
            }

            // Asks the media scanner to index the new file so galleries list it; the MediaStore
            // branch needs no scan because the insert already registers the item.
            MediaScannerConnection.scanFile(act, new String[]{file.getAbsolutePath()}, null, null);
        }

        IoUtils.close(stream);
        Common.response(sessionId, JSONUtils.getSuccessJSONString());
        return true;
    }

    /**
     * Runs on the main looper. Replacing the pending runnable means a burst of callbacks produces
     * one recheck, 300 ms after the last event. The recheck picks up a status that was still
     * changing when the callback ran, and dispatchNetworkStatus drops it if nothing changed.
     */
    private static void scheduleDelayedNetworkStatusRecheck(final String trigger) {
        // 回调发生后延迟再补查一次当前网络状态
        if (delayedNetworkStatusRecheckRunnable != null) {
            mainHandler.removeCallbacks(delayedNetworkStatusRecheckRunnable);
        }
        delayedNetworkStatusRecheckRunnable = new Runnable() {
            @Override
            public void run() {
                Logger.i(TAG, "[native-network-callback][B] delayed recheck fired"
                        + ", trigger = " + trigger
                        + ", delayMs = " + NETWORK_STATUS_RECHECK_DELAY_MS);
                dispatchCurrentNetworkStatus();
            }
        };
        Logger.i(TAG, "[native-network-callback][B] schedule delayed recheck"
                + ", trigger = " + trigger
                + ", delayMs = " + NETWORK_STATUS_RECHECK_DELAY_MS);
        mainHandler.postDelayed(delayedNetworkStatusRecheckRunnable, NETWORK_STATUS_RECHECK_DELAY_MS);
    }

    /**
     * Returns the API level; the logging only runs when the logger is enabled.
     */
    public static int sdkVersion() {
        if (Logger.getEnable()) {
            Logger.i(TAG, "sdkVersion: " + Build.VERSION.SDK_INT);
            Logger.i(TAG, "sdkVersion Build.VERSION_CODES.LOLLIPOP: " + Build.VERSION_CODES.LOLLIPOP);
        }
        return Build.VERSION.SDK_INT;
    }

    /**
     * The session id is stored before the activity check, so it stays set even when this returns
     * false. Registration happens later on the UI thread, so true only means the work was posted.
     * A failed registration is only logged, and it leaves the callback null so a later call tries
     * again. An existing callback is reused, so a second call just redirects updates to the new
     * session.
     */
    public static boolean setNetworkStatusChangeListener(int sessionId) {
        Logger.i(TAG, "setNetworkStatusChangeListener sessionId = " + sessionId);

        // ======== 注册逻辑的入口 ========
        // A. 把本次前端调用的 sessionId 保存下来
        // 后续 B 会靠这个 id 把结果返回
        // ================================
        networkStatusChangeSessionId = sessionId;
        Logger.i(TAG, "[native-network-callback][A] setNetworkStatusChangeListener store sessionId = " + networkStatusChangeSessionId);
        Activity activity = Common.getActivity();
        if (activity == null) {
            Logger.w(TAG, "setNetworkStatusChangeListener activity is null");
            return false;
        }

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Logger.i(TAG, "[native-network-callback][A] setNetworkStatusChangeListener runOnUiThread"
                        + ", callbackExists = " + (networkStatusChangeCallback != null));
                if (networkStatusChangeCallback == null) {
                    // ======== 注册 Android 原生网络监听 ========
                    // C. 真正监听系统网络变化的入口
                    // 当系统网络可用/断开/能力变化时，这里会被触发
                    // =========================================
                    networkStatusChangeCallback = new ConnectivityManager.NetworkCallback() {
                        @Override
                        public void onAvailable(Network network) {
                            Logger.i(TAG, "[native-network-callback][C] onAvailable, network = " + network);
                            dispatchCurrentNetworkStatus();
                            scheduleDelayedNetworkStatusRecheck("onAvailable");
                        }

                        @Override
                        public void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
                            Logger.i(TAG, "[native-network-callback][C] onCapabilitiesChanged, network = " + network);
                            dispatchCurrentNetworkStatus();
                            scheduleDelayedNetworkStatusRecheck("onCapabilitiesChanged");
                        }

                        @Override
                        public void onLost(Network network) {
                            Logger.i(TAG, "[native-network-callback][C] onLost, network = " + network);
                            dispatchCurrentNetworkStatus();
                            scheduleDelayedNetworkStatusRecheck("onLost");
                        }
                    };
                    // Resetting the field on failure keeps the rule that a non-null callback is a
                    // registered one.
                    if (!NetworkUtils.registerNetworkStatusChangeListener(activity, networkStatusChangeCallback)) {
                        Logger.e(TAG, "setNetworkStatusChangeListener register failed");
                        networkStatusChangeCallback = null;
                        return;
                    }
                    Logger.i(TAG, "[native-network-callback][A] register network callback success, sessionId = " + networkStatusChangeSessionId);
                } else {
                    Logger.i(TAG, "[native-network-callback][A] reuse existing network callback, sessionId = " + networkStatusChangeSessionId);
                }
            }
        });
        return true;
    }

    /**
     * Returns true at once and extracts on the pool, reporting back through Common.response. The
     * codes are -2 when the target folder cannot be created, -4 for an entry outside the target or
     * a failed file write, -3 when an entry folder cannot be created, and -1 for any other
     * IOException. Entries are handled in archive order, and files already written stay in place
     * when a later entry fails.
     */
    public static boolean unZip(final int sessionId, final String pathZip, final String targetDir) {
        Logger.i(TAG, "unzip zip_file_path = " + pathZip + ", dest_directory = " + targetDir);
        executor.submit(() -> {
            File destDirectory = new File(targetDir);
            if (!destDirectory.exists()) {
                // 创建目标目录
                if (!destDirectory.mkdirs()) {
                    // 目录创建失败
                    Common.response(sessionId, JSONUtils.getFailedJSONString(-2, "Failed to create directory destDirectory = " + targetDir));
                    return;
                }
            }

            ZipInputStream zipInputStream = null;
            try {
                String destCanonicalPath = destDirectory.getCanonicalPath();
                zipInputStream = new ZipInputStream(new FileInputStream(pathZip));
                ZipEntry zipEntry;
                while ((zipEntry = zipInputStream.getNextEntry()) != null) {
                    // The path is built from the raw entry name and then checked in canonical
                    // form. For example, the entry "../x" resolves to the parent of targetDir and
                    // is rejected with -4 before anything is written.
                    String filePath = targetDir + File.separator + zipEntry.getName();
                    if (!isInsideDirectory(destCanonicalPath, new File(filePath))) {
                        zipInputStream.close();
                        Common.response(sessionId, JSONUtils.getFailedJSONString(-4, "Entry is outside the target directory filePath = " + filePath));
                        return;
                    }
                    if (!zipEntry.isDirectory()) {
                        if (!extractFile(zipInputStream, filePath)) {
                            IoUtils.close(zipInputStream);
                            Common.response(sessionId, JSONUtils.getFailedJSONString(-4, "Failed to extract file filePath = " + filePath));
                            return;
                        }
                    } else {
                        // 创建目录（已存在则跳过）
                        File entryDir = new File(filePath);
                        if (!entryDir.exists() && !entryDir.mkdirs()) {
                            // 目录创建失败
                            IoUtils.close(zipInputStream);
                            Common.response(sessionId, JSONUtils.getFailedJSONString(-3, "Failed to create directory filePath = " + filePath));
                            return;
                        }
                    }

                    // Closes the current entry so that getNextEntry starts cleanly on the next
                    // one.
                    zipInputStream.closeEntry();
                }

                zipInputStream.close();
                Common.response(sessionId, JSONUtils.getSuccessJSONString());
            } catch (IOException e) {
                Logger.i(TAG, e.toString());
                IoUtils.close(zipInputStream);
                Common.response(sessionId, JSONUtils.getFailedJSONString(-1, e.toString()));
            }
        });
        return true;
    }

    /**
     * Clears the recheck first so it cannot fire during teardown. The callback is captured into a
     * local because the field is cleared right away, while the actual unregister runs later on the
     * UI thread. Resetting the session and dedup state means the next registration sends its first
     * status even if it equals the last one sent.
     */
    public static void unregisterNetworkStatusChangeListener() {
        Logger.i(TAG, "unregisterNetworkStatusChangeListener");
        cancelDelayedNetworkStatusRecheck();
        Activity activity = Common.getActivity();
        final ConnectivityManager.NetworkCallback callback = networkStatusChangeCallback;
        if (activity != null && callback != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    NetworkUtils.unregisterNetworkStatusChangeListener(activity, callback);
                }
            });
        }
        networkStatusChangeCallback = null;
        networkStatusChangeSessionId = 0;
        hasLastNetworkStatus = false;
        lastNetworkConnected = false;
        lastNetworkType = "none";
    }

    /**
     * Levels accepted by vibrate; any value other than 0 or 1 is treated as heavy.
     */
    public static final int VIBRATION_LIGHT = 0;
    public static final int VIBRATION_MEDIUM = 1;
    public static final int VIBRATION_HEAVY = 2;

    public static void vibrate(int level) {

        Cocos2dxActivity act = (Cocos2dxActivity) Common.getActivity();
        if (act == null) {
            return;
        }

        View view = act.getGLSurfaceView();
        if (view == null) {
            return;
        }

        if(level == VIBRATION_LIGHT)
            view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
        else if(level == VIBRATION_MEDIUM)
            view.performHapticFeedback(HapticFeedbackConstants.CLOCK_TICK);
        else {
            // VIRTUAL_KEY_RELEASE exists only from API 27 (O_MR1), so older devices use LONG_PRESS
            // for the heavy level.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O_MR1) {
                view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY_RELEASE);
            } else {
                view.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
            }
        }
    }
}
