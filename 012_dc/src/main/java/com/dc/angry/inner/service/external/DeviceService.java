/*
 * Provides device facts, identifiers and device actions behind IDeviceService and
 * IDeviceInnerService, mostly by delegating to Android system services and the DeviceUtil,
 * AppUtils and PermissionUtils helpers. onServiceLoad stores the Config, which every
 * isChineseMainland check reads, so it must run before any getter that consults that flag.
 * onServiceStart loads the GDPR region table on a background thread and subscribes to the host
 * lifecycle: a consent event turns on isAgreeProtocol, and onCreate adapts the window to display
 * cutouts, starts battery tracking and replays a consent saved earlier. On the Chinese mainland,
 * the identifier getters return empty strings until isAgreeProtocol is true, and exit, image
 * saving and the advertising-ID lookups run through a monitor, permission prompts and asynchronous
 * tasks.
 */
package com.dc.angry.inner.service.external;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Build;
import android.os.Debug;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.DisplayCutout;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONCreator;
import com.alibaba.fastjson.annotation.JSONField;
import com.dc.angry.abstraction.compat.OldSDKCompatUtil;
import com.dc.angry.abstraction.dispatch.DispatchHelp;
import com.dc.angry.abstraction.ui.TipsDialog;
import com.dc.angry.api.R;
import com.dc.angry.api.interfaces.IExitMonitor;
import com.dc.angry.api.service.IServiceLifecycle;
import com.dc.angry.api.service.external.IAdjustMonitor;
import com.dc.angry.api.service.external.IAppsFlyer;
import com.dc.angry.api.service.external.IBigDataMonitorService;
import com.dc.angry.api.service.external.IDeviceService;
import com.dc.angry.api.service.external.IMsaMdidService;
import com.dc.angry.api.service.external.IPackageService;
import com.dc.angry.api.service.internal.IAndroidService;
import com.dc.angry.api.service.internal.IDeviceInnerService;
import com.dc.angry.api.service.internal.IDevicePushInnerService;
import com.dc.angry.base.apt.ano.ServiceProvider;
import com.dc.angry.base.apt.ano.ServiceProviders;
import com.dc.angry.base.arch.action.Action0;
import com.dc.angry.base.arch.action.Action1;
import com.dc.angry.base.arch.func.Func0;
import com.dc.angry.base.arch.func.Func1;
import com.dc.angry.base.ex.DcEx;
import com.dc.angry.base.task.IAwait;
import com.dc.angry.base.task.ITask;
import com.dc.angry.base.task.Tasker;
import com.dc.angry.base.task.api.IDisposable;
import com.dc.angry.plugins.id_google.GoogleIDSDK;
import com.dc.angry.utils.common.AppUtils;
import com.dc.angry.utils.common.BarUtils;
import com.dc.angry.utils.common.ClipboardUtils;
import com.dc.angry.utils.common.DeviceUtil;
import com.dc.angry.utils.common.FileUtils;
import com.dc.angry.utils.common.NetworkUtils;
import com.dc.angry.utils.common.PermissionUtils;
import com.dc.angry.utils.common.SDCardUtils;
import com.dc.angry.utils.common.StringUtils;
import com.dc.angry.utils.common.UIHandler;
import com.dc.angry.utils.common.Utils;
import com.dc.angry.utils.log.Agl;
import com.dc.angry.utils.sp.PreferManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Registers the one instance under both the external and the inner device service interfaces, so
 * state such as the consent flag and the engine device id is shared by callers of either.
 */
@ServiceProviders({
        @ServiceProvider(IDeviceService.class),
        @ServiceProvider(IDeviceInnerService.class)
})
public class DeviceService implements IDeviceService, IDeviceInnerService, IServiceLifecycle<DeviceService.Config> {

    // Preference key under which getAaid persists the last usable advertising id, so a later start
    // can answer without Google services.
    public static final String AAID_KEY = "aaid_key";
    // Upper-cased country code to flag value from the region/gdpr.txt asset. It is filled on a
    // background thread in onServiceStart and read by isGDPRPermissionRequired on the caller's
    // thread, hence the concurrent map.
    private final Map<String, String> GDPRRegionMap = new ConcurrentHashMap<>();

    IAndroidService androidService;
    private IExitMonitor mExitMonitor;
    private boolean isDispatchAgreeProtocol;
    // Battery fraction from 0 to 1, updated by the ACTION_BATTERY_CHANGED receiver; it stays 1
    // until the first broadcast arrives.
    private float powerScale = 1;
    // Starts from Config.careExit and is cleared by exit() just before the process is ended.
    private boolean mCareAboutExit;
    // Set from the saved preference at start, from lifecycle callbacks and from setAgreeProtocol,
    // and read on any thread by the privacy-gated getters.
    private volatile boolean isAgreeProtocol;
    // True only after onCreate has set the short-edges cutout mode; until then getSafeRectArea
    // reports zero insets.
    private boolean isAdapted = false;
    private String virtualRetailId;
    private String mEngineDeviceId;
    // Null means the advertising id has not been looked up yet; after the first background lookup
    // it holds the result, possibly an empty string, and getAaid returns it without asking again.
    private String googleId = null;
    private Config config;
    private String clientIp;
    // Lookup from Build.MODEL to a configured safe area; onServiceLoad sets it to a function that
    // returns null when no mappings were configured, so it is never null after load.
    private Func1<SafeRectArea, String> specialScreenMappings;

    IBigDataMonitorService mBigDataMonitorService;
    IMsaMdidService msaMdidService;
    IPackageService mPackageService;
    IAppsFlyer mAppsFlyer;
    IAdjustMonitor mAdjustMonitor;
    IDevicePushInnerService devicePushInnerService;

    // Copies an image file to the photo album as a task that fails with code 899002 when the file
    // is missing, 899003 when storage permission is denied and 899004 on an I/O error.
    private ITask<Void> savePicture(String path) {
        try {
            final File file = new File(path);
            if (!file.exists()) {
                return Tasker.error(DcEx.DcCommonExFactory.COMMON_SAVE_IMAGE_TO_PHOTO_ERROR.create(null, 899002, "file is not find."));
            }
            String fileName = file.getName();
            // A recognised image suffix replaces the name with just that extension; any other path
            // keeps the file's own name.
            if (path.endsWith(".png")) {
                fileName = ".png";
            } else if (path.endsWith(".jpg")) {
                fileName = ".jpg";
            } else if (path.endsWith(".gif")) {
                fileName = ".gif";
            } else if (path.endsWith(".webp")) {
                fileName = ".webp";
            }
            final String finalFileName = fileName;
            final List<String> permissionList = new ArrayList<>();
            permissionList.add("android.permission.READ_EXTERNAL_STORAGE");
            permissionList.add("android.permission.WRITE_EXTERNAL_STORAGE");
            // The work runs inside hookMap so the permission callback can finish the task later
            // through await rather than returning a value directly.
            return Tasker.empty()
                    .<Void>hookMap((n, await) -> {
                        try {
                            FileInputStream in = new FileInputStream(file);
                            // Below Android Q the opened stream only proves the file is readable;
                            // it is closed and storage permission is requested before a fresh
                            // stream is saved. From Q on, the stream is saved at once.
                            if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                                in.close();
                                requestPermission(permissionList, aBoolean -> {
                                    if (aBoolean) {
                                        try {
                                            FileUtils.saveToAlbum(new FileInputStream(file), androidService.getActivity(), finalFileName, "Dianchu");
                                            await.onSuccess(null);
                                        } catch (IOException e) {
                                            await.onError(DcEx.DcCommonExFactory.COMMON_SAVE_IMAGE_TO_PHOTO_ERROR.create(e, 899004, e.getMessage()));
                                        }
                                    } else {
                                        await.onError(DcEx.DcCommonExFactory.COMMON_SAVE_IMAGE_TO_PHOTO_ERROR.create(null, 899003, "麻烦到须弥山配置里的权限管理服务（IPermissionManageService）配置android.permission.WRITE_EXTERNAL_STORAGE和android.permission.READ_EXTERNAL_STORAGE权限"));
                                    }
                                });
                            } else {
                                FileUtils.saveToAlbum(in, androidService.getActivity(), finalFileName, "Dianchu");
                                await.onSuccess(null);
                            }
                        } catch (Exception e) {
                            // Opening or saving failed, so storage permission is requested and the
                            // save is retried once with a new stream.
                            requestPermission(permissionList, aBoolean -> {
                                if (aBoolean) {
                                    try {
                                        FileUtils.saveToAlbum(new FileInputStream(file), androidService.getActivity(), finalFileName, "Dianchu");
                                        await.onSuccess(null);
                                    } catch (IOException e1) {
                                        await.onError(DcEx.DcCommonExFactory.COMMON_SAVE_IMAGE_TO_PHOTO_ERROR.create(e1, 899004, e1.getMessage()));
                                    }
                                } else {
                                    await.onError(DcEx.DcCommonExFactory.COMMON_SAVE_IMAGE_TO_PHOTO_ERROR.create(null, 899003, "麻烦到须弥山配置里的权限管理服务（IPermissionManageService）配置android.permission.WRITE_EXTERNAL_STORAGE和android.permission.READ_EXTERNAL_STORAGE权限"));
                                }
                            });
                        }
                    }
                    )
                    .toTask();
        } catch (Exception e) {
            // Errors thrown while building the task, before any permission prompt, are turned into
            // a failed task with code 899004.
            return Tasker.error(DcEx.DcCommonExFactory.COMMON_SAVE_IMAGE_TO_PHOTO_ERROR.create(e, 899004, e.getMessage()));
        }
    }

    @Override
    public void copyClipboard(String data) {
        // The clipboard is written on the UI thread, whichever thread calls this.
        UIHandler.INSTANCE.runOnUiThread(() -> ClipboardUtils.copyText(data));
    }

    @Override
    public void exit() {
        // A registered monitor that reports the third party will handle exit makes this call do
        // nothing, leaving push and the process untouched.
        if (mExitMonitor != null && mExitMonitor.willThirdPartInvokeExit()) {
            return;
        }
        mCareAboutExit = false;
        if (devicePushInnerService != null) {
            devicePushInnerService.stopPushService();
        }
        AppUtils.exitApp();
    }

    @Override
    public String getAndroidId() {
        // Same privacy gate as the other identifier getters: on the Chinese mainland an empty
        // string is returned until the user has agreed to the protocol.
        if (isChineseMainland() && !isAgreeProtocol) {
            Agl.i("Sensitive information getAndoridId isAgree = false");
            return "";
        }
        return DeviceUtil.getAndroidID();
    }

    @Override
    public long getCPUMaxFrequency() {
        long frequency = 0;
        try {
            // Reads the first line of the cpufreq file for cpu0, which the kernel reports in kHz;
            // a missing file, empty file or unparsable number leaves the result at 0.
            BufferedReader br = new BufferedReader(new FileReader("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq"));
            String line = br.readLine();
            frequency = line != null ? Long.parseLong(line) : 0;
            br.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return frequency;
    }

    @Override
    public long getCPUMinFrequency() {
        long frequency = 0;
        try {
            BufferedReader br = new BufferedReader(new FileReader("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_min_freq"));
            String line = br.readLine();
            frequency = line != null ? Long.parseLong(line) : 0;
            br.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return frequency;
    }

    @Override
    public String getClientIPAddress() {
        // Gated like the device identifiers; when allowed it returns the address last passed to
        // updateClientIp.
        if (isChineseMainland() && !isAgreeProtocol) {
            Agl.i("Sensitive information getAndoridId isAgree = false");
            return "";
        }
        return getIpAddress();
    }

    @Override
    public String getClientVersion() {
        return AppUtils.getAppVersionName();
    }

    @Override
    public String getClientVersionCode() {
        long code = AppUtils.getAppVersionCode();
        return String.valueOf(code);
    }

    @Override
    public DcMemory getCurrentMemory() {
        ActivityManager am = (ActivityManager) androidService.getContext().getSystemService(Context.ACTIVITY_SERVICE);
        // Asks only for this process's pid, so element 0 of the returned array is this process's
        // memory info.
        Debug.MemoryInfo memoryInfo = am.getProcessMemoryInfo(new int[]{android.os.Process.myPid()})[0];
        long totalPrivateClean = memoryInfo.getTotalPrivateDirty();
        long totalPss = memoryInfo.getTotalPss();
        DcMemory memory = new DcMemory();
        // Both figures come in kB and are divided by 1024 to give MB; for example a total PSS of
        // 204800 kB becomes 200.0.
        memory.uniqueMemory = (float) (totalPrivateClean * 1.0 / 1024);
        memory.totalMemory = (float) (totalPss * 1.0 / 1024);
        return memory;
    }

    @Override
    public String getDcDeviceId() {
        if (isChineseMainland() && !isAgreeProtocol) {
            Agl.i("Sensitive information getDcDeviceId isAgree = false");
            return "";
        }
        return DeviceUtil.getDeviceId();
    }

    @Override
    public String getDeviceCountryCode() {
        // A non-empty dc_system_country preference overrides the locale's country, which lets the
        // region be forced for testing.
        String debugCountry = PreferManager.get("dc_system_country", "");
        if (TextUtils.isEmpty(debugCountry)) {
            return Locale.getDefault().getCountry();
        } else {
            return debugCountry;
        }
    }

    @Override
    public String getDeviceLanguage() {
        String local = PreferManager.get("dc_system_local", "");
        // A stored dc_system_local override is returned as-is but lower-cased.
        if (!TextUtils.isEmpty(local)) {
            return local.toLowerCase();
        }
        String lan = Locale.getDefault().getLanguage();
        String country = Locale.getDefault().getCountry();
        // Without a country only underscores are turned into hyphens; otherwise language and
        // country are joined, so zh with CN gives zh-cn.
        if (TextUtils.isEmpty(country)) {
            lan = lan.replace("_", "-");
        } else {
            lan = lan + "-" + country;
        }
        return lan.toLowerCase();
    }

    @Override
    public String getDeviceLanguageCode() {
        // A non-empty dc_system_lan preference overrides the locale's language code.
        String debugLan = PreferManager.get("dc_system_lan", "");
        if (TextUtils.isEmpty(debugLan)) {
            return Locale.getDefault().getLanguage();
        } else {
            return debugLan;
        }
    }

    @Override
    public String getDeviceOs() {
        return "android";
    }

    @Override
    public String getDeviceType() {
        return Build.MODEL;
    }

    @Override
    public float getDeviceVolume() {
        AudioManager audioManager = (AudioManager) androidService.getApplication().getSystemService(Context.AUDIO_SERVICE);
        float max = audioManager.getStreamMaxVolume(AudioManager.STREAM_SYSTEM);
        float current = audioManager.getStreamVolume(AudioManager.STREAM_SYSTEM);
        // Zero and full volume are returned exactly; other ratios are rounded to five decimals,
        // for example 3 of 7 gives round(42857.14) = 42857, then 0.42857.
        if (current == 0) {
            return 0;
        }
        if (max == current) {
            return 1;
        }
        return (float) Math.round(current * 100000 / max) / 100000;
    }

    @Override
    public String getEngineDeviceId() {
        // The engine-supplied id is used only when one was set and the app key passes the compat
        // check; otherwise the gated SDK device id is returned.
        if (TextUtils.isEmpty(mEngineDeviceId) || !OldSDKCompatUtil.checkIfCompatCoronaDeviceId(mPackageService.getAppKey())) {
            return getDcDeviceId();
        } else {
            return mEngineDeviceId;
        }
    }

    @Override
    public String getEngineInfo(String key) {
        return DeviceUtil.getEngineInfo(key);
    }

    @Override
    public String getIMEI() {
        if (isChineseMainland() && !isAgreeProtocol) {
            Agl.i("Sensitive information getIMEI isAgree = false");
            return "";
        }
        return DeviceUtil.getIMEI();
    }

    @Override
    public String getIMSI() {
        return "";
    }

    @Override
    public String getIpAddress() {
        // Never returns null, even before updateClientIp has been called.
        return TextUtils.isEmpty(clientIp) ? "" : clientIp;
    }

    @Override
    public String getMacAddress() {
        if (isChineseMainland() && !isAgreeProtocol) {
            Agl.i("Sensitive information1 getMacAddress isAgree = false");
            return "";
        }
        return DeviceUtil.getMacAddress();
    }

    @Override
    public String getNetworkCode() {
        TelephonyManager telephonyManager = (TelephonyManager) androidService.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
        return telephonyManager.getNetworkOperator();
    }

    @Override
    public String getNetworkType() {
        return NetworkUtils.getNetworkType().name();
    }

    @Override
    public void getOaid(final Action1<String> callBack) {
        // Every path ends in exactly one callback call; the gate, a missing MSA service and a
        // lookup error all report an empty string.
        if (isChineseMainland() && !isAgreeProtocol) {
            Agl.i("Sensitive information getOaid isAgree = false");
            callBack.call("");
            return;
        }
        if (msaMdidService == null) {
            callBack.call("");
            return;
        }
        msaMdidService.getMdidOaid()
                .await(new IAwait<String>() {
                    @Override
                    public void onSubscribe(IDisposable d) {

                    }

                    @Override
                    public void onSuccess(String data) {
                        callBack.call(data);
                    }

                    @Override
                    public void onError(Throwable error) {
                        callBack.call("");
                    }
                });
    }

    // Returns cutout insets as left, right, top and bottom, or all zeros when adaptation is off,
    // below Android P, or when no insets or cutout are available.
    @Override
    public SafeRectArea getSafeRectArea() {
        if (!isAdapted) {
            return new SafeRectArea(0, 0, 0, 0);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String deviceType = getDeviceType();
            // A configured mapping for this model wins over the insets the system reports.
            if (specialScreenMappings.call(deviceType) != null) {
                return specialScreenMappings.call(deviceType);
            }
            Window window = androidService.getActivity().getWindow();
            // Root insets are null while the decor view is not attached to a window, which falls
            // through to the zero area.
            WindowInsets windowInsets = window.getDecorView().getRootWindowInsets();
            if (windowInsets != null) {
                DisplayCutout displayCutout = windowInsets.getDisplayCutout();
                if (displayCutout != null) {
                    return new SafeRectArea(displayCutout.getSafeInsetLeft(),
                            displayCutout.getSafeInsetRight(),
                            displayCutout.getSafeInsetTop(),
                            displayCutout.getSafeInsetBottom());
                }
            }
        }
        return new SafeRectArea(0, 0, 0, 0);
    }

    @Override
    public String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    @Override
    public String getPackageName() {
        return androidService.getPackageName();
    }

    @Override
    public String getPackageResourcePath() {
        return androidService.getApplication().getPackageResourcePath();
    }

    @Override
    public float getPower() {
        return powerScale;
    }

    @Override
    public String getTimeZone() {
        // Uses the short, non-daylight display name of the default zone.
        return TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT);
    }

    @Override
    public long getTotalMemory() {
        ActivityManager activityManager = (ActivityManager) androidService.getContext().getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        // totalMem is in bytes; two integer divisions by 1024 give whole MiB, so 3221225472 bytes
        // becomes 3072.
        return memoryInfo.totalMem / 1024 / 1024;
    }

    @Override
    public String getVirtualRetailId() {
        return virtualRetailId;
    }

    @Override
    public void hideBar() {
        try {
            Activity activity = androidService.getActivity();
            BarUtils.setNavBarVisibility(activity, false);
        } catch (Exception e) {
            Agl.e("HideBarLuaFunction : ", e);
        }
    }

    // Tri-state result: 1 when the package manager reports the Google Play PC feature, 0 when it
    // does not, and -1 when the manager is null or the query throws.
    @Override
    public int isAndroidOnPC() {
        try {
            PackageManager pm = androidService.getContext().getPackageManager();
            if (pm != null) {
                return pm.hasSystemFeature("com.google.android.play.feature.HPE_EXPERIENCE") ? 1 : 0;
            }
        } catch (Throwable e) {
            Agl.i("Error getting information about whether Google PC: " + Log.getStackTraceString(e));
        }
        return -1;
    }

    @Override
    public boolean isAgreeProtocol() {
        return isAgreeProtocol;
    }

    @Override
    public boolean isChineseMainland() {
        // Reads the loaded Config, so this and every gated getter depend on onServiceLoad having
        // run first.
        return config.isChineseMainland;
    }

    @Override
    public boolean isDeviceIdFromCache() {
        return DeviceUtil.isDeviceIdFromCache();
    }

    @Override
    public int isEmulator() {
        // On the Chinese mainland no emulator check is made and -1 is returned.
        if (isChineseMainland()) {
            return -1;
        }
        return DeviceUtil.isEmulator();
    }

    @Override
    public boolean isNotchScreen() {
        return false;
    }

    @Override
    public ITask<Boolean> isMuted() {
        return
                Tasker
                        .empty()
                        .runOnSubThread(UIHandler.INSTANCE.sub())
                        .map((a) -> {
                            AudioManager audioManager = (AudioManager) androidService.getApplication().getSystemService(Context.AUDIO_SERVICE);
                            int volume = audioManager.getStreamVolume(
                                    AudioManager.STREAM_SYSTEM
                            );
                            return volume == 0;
                        }).toTask();
    }

    @Override
    public boolean isPermissionGranted(List<String> permissionList) {
        return PermissionUtils.isGranted(permissionList);
    }

    @Override
    public boolean isRoot() {
        return DeviceUtil.isDeviceRooted();
    }

    @Override
    public boolean isStorageEnough(long needMB) {
        // Converts megabytes to bytes, so 50 MB becomes 52428800 bytes, before asking SDCardUtils.
        long needInSDCardByte = needMB * 1024 * 1024;
        return SDCardUtils.isSDCardEnough(needInSDCardByte);
    }

    @Override
    public boolean isSupportGoogleServices() {
        // The mainland flag short-circuits, so Google services are not probed there.
        return !isChineseMainland() && GoogleIDSDK.isHaveGoogleService(androidService.getApplication());
    }

    @Override
    public void mockDeviceId(String deviceId) {
        DeviceUtil.mockADeviceId(deviceId);
    }

    @Override
    public void onServiceLoad(Config config) {
        // The mainland flag is passed on to DeviceUtil as well, so both make the same privacy
        // decisions.
        this.config = config;
        DeviceUtil.setChineseMainland(config.isChineseMainland);
        mCareAboutExit = this.config.careExit;
        // Method-reference wrapping gives getSafeRectArea one lookup form whether or not mappings
        // were configured.
        if (this.config.mappings != null) {
            specialScreenMappings = this.config.mappings::get;
        } else {
            specialScreenMappings = (k) -> null;
        }
    }

    @Override
    public void onServiceStart() {
        UIHandler.INSTANCE.runOnSubThread(() -> {
            try {
                // Clearing first means a second start rebuilds the table instead of merging into
                // old entries. Until this background load ends, every lookup misses and
                // isGDPRPermissionRequired answers true.
                GDPRRegionMap.clear();
                Properties properties = new Properties();
                properties.load(Utils.getApp().getAssets().open("region/gdpr.txt"));
                for (String name : properties.stringPropertyNames()) {
                    // Keys are upper-cased so lookups with any letter case of a country code
                    // match.
                    GDPRRegionMap.put(name.toUpperCase(), properties.getProperty(name));
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        });
        // Restores a consent stored by an earlier run before any lifecycle event arrives.
        isAgreeProtocol = PreferManager.get("is_agree_to_the_agreement_new", false);
        // Consent switches the gate open and prefetches device information in DeviceUtil.
        androidService.getLifeCycle().getOnAgreeProtocol().subscribe((b) -> {
            isAgreeProtocol = true;
            Agl.i("Sensitive information DeviceService getOnAgreeProtocol() preGetDeviceInfo mock = %s", b);
            DeviceUtil.preGetDeviceInfo();
        });
        // Runs when the host activity is created, since window attributes need an activity.
        androidService.getLifeCycle().getOnCreate().subscribe((bundle) -> {
            Agl.i("Sensitive information DeviceService getOnCreate() replays a consent given before");
            // Short-edges cutout mode lets content extend into the cutout; isAdapted then allows
            // getSafeRectArea to report real insets.
            if (config.screen) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    WindowManager.LayoutParams lp = androidService.getActivity().getWindow().getAttributes();
                    lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                    androidService.getActivity().getWindow().setAttributes(lp);
                    isAdapted = true;
                }
            }
            // The battery receiver is registered on the UI thread and stays registered against the
            // application for the process lifetime.
            UIHandler.INSTANCE.runOnUiThread(() -> {
                AppUtils.registerReceiver(androidService.getApplication(), new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        int level = intent.getIntExtra("level", 0);
                        int scale = intent.getIntExtra("scale", 100);
                        // Guards a zero scale, which would otherwise make the float division give
                        // NaN or Infinity; normally for example level 45 of scale 100 gives 0.45.
                        if (scale == 0) {
                            powerScale = 0;
                        } else {
                            powerScale = (float) level / scale;
                        }
                    }
                }, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
            });
            // The consent of an earlier start is dispatched again; a first consent is ProtocolService's.
            if (PreferManager.get("is_agree_to_the_agreement_new", false)) {
                // Fires onAgreeProtocol through the lifecycle dispatcher, which also reaches the
                // subscription above, so isAgreeProtocol and the device prefetch follow on every
                // start.
                DispatchHelp.singleDispatch("onAgreeProtocol", androidService.getLifeCycleDispatcher().getOnAgreeProtocol(), true);
            }
        });
    }

    @Override
    public void onServiceUnload() {

    }

    @Override
    public boolean careAboutExit() {
        return mCareAboutExit;
    }

    @Override
    public void openThirdAppTips(Action1<Integer> permission, Activity activity) {
        // Builds a browser-open prompt: the negative button only dismisses, while the positive
        // button dismisses and passes its button id to the callback.
        TipsDialog dialog = new TipsDialog.Builder(activity).
                setDialogModel(3).
                setContentRes(0).
                setNegativeButton(0, (dialog1, which) -> {
                    dialog1.dismiss();
                })
                .setPositiveButton(R.string.dc_system_browser_open, (dialog1, which) -> {
                    dialog1.dismiss();
                    permission.call(which);
                }).
                        setContentRes(R.string.dc_system_browser_content).
                        setTitleRes(R.string.dc_system_browser_title).checkBoxIsHide(false).create();
        dialog.show();
    }

    @Override
    public String pasteClipboard() {
        CharSequence charSequence = ClipboardUtils.getText();
        if (charSequence != null) {
            return charSequence.toString();
        }
        return "";
    }

    @Override
    public boolean provideExitUI() {
        // False when no monitor is registered.
        return mExitMonitor != null && mExitMonitor.isProvideUI();
    }

    @Override
    public void registerExitMonitor(IExitMonitor monitor) {
        mExitMonitor = monitor;
    }

    @Override
    public void registerExitMonitor(Func0<Boolean> monitor) {
        // Wraps a plain callback as a monitor whose isProvideUI is always true and whose exit
        // decision is the callback's result.
        registerExitMonitor(new IExitMonitor() {
            @Override
            public boolean willThirdPartInvokeExit() {
                return monitor.call();
            }

            @Override
            public boolean isProvideUI() {
                return true;
            }
        });
    }

    @Override
    public void relaunchApplication() {
        AppUtils.relaunchApp(true);
    }

    @Override
    public void requestPermission(List<String> permissionList, Action1<Boolean> success) {
        // The list is turned into an array for PermissionUtils; the callback gets true when
        // granted and false when denied.
        PermissionUtils.permission(permissionList.toArray(new String[]{})).callback(new PermissionUtils.SimpleCallback() {
            @Override
            public void onGranted() {
                success.call(true);
            }

            @Override
            public void onDenied() {
                success.call(false);
            }
        }).request();
    }

    @Override
    public ITask<Void> saveImageToPhoto(String path) {
        return savePicture(path);
    }

    @Override
    public void setAgreeProtocol(boolean isAgree) {
        isAgreeProtocol = isAgree;
    }

    @Override
    public void setEngineDeviceId(String engineDeviceId) {
        // The id is stored only for app keys that pass the compat check, matching the condition
        // that getEngineDeviceId uses to read it.
        if (OldSDKCompatUtil.checkIfCompatCoronaDeviceId(mPackageService.getAppKey())) {
            mEngineDeviceId = engineDeviceId;
        }
    }

    @Override
    public void setMemoryWarningMonitor(Action0 warning) {
        // Each call registers another component callback, and onLowMemory invokes the given action
        // when it is not null.
        androidService.getContext().registerComponentCallbacks(new ComponentCallbacks() {
            @Override
            public void onConfigurationChanged(Configuration newConfig) {

            }

            @Override
            public void onLowMemory() {
                if (warning != null) {
                    warning.call();
                }
            }
        });
    }

    @Override
    public void setVirtualRetailId(String id) {
        // Empty or null ids are ignored, so the last non-empty id is kept; before any valid call
        // the getter returns null.
        if (TextUtils.isEmpty(id)) {
            return;
        }
        virtualRetailId = id;
    }

    @Override
    public void unregisterExitMonitor() {
        mExitMonitor = null;
    }

    @Override
    public void updateClientIp(String ip) {
        clientIp = ip;
    }

    @Override
    public void getAaid(final Action1<String> callBack) {
        // Fast path: once a lookup has stored googleId, it is returned straight away on the
        // caller's thread.
        if (googleId != null) {
            callBack.call(googleId);
            return;
        }
        // The mainland check comes after the cache check and returns an empty id without starting
        // the lookup.
        if (isChineseMainland()) {
            callBack.call("");
            return;
        }
        UIHandler.INSTANCE.runOnSubThread(() -> {
            // Locking on the service and checking again makes concurrent first calls perform a
            // single lookup; later waiters get the stored id.
            synchronized (DeviceService.this) {
                if (googleId != null) {
                    callBack.call(googleId);
                    return;
                }
                // Starts from the id saved by an earlier run, or an empty string, which is what
                // the callback gets if Google services are absent or the lookup throws.
                googleId = PreferManager.get(AAID_KEY, "");

                Agl.i("Sensitive information1 DeviceService getAaid()");
                if (!GoogleIDSDK.isHaveGoogleService(androidService.getApplication())) {
                    callBack.call(googleId);
                    return;
                }
                String adId;
                try {
                    adId = GoogleIDSDK.getGoogleID(androidService.getApplication());
                } catch (Exception exception) {
                    callBack.call(googleId);
                    return;
                }
                // A fresh id that StringUtils does not flag as dirty is saved; when it equals the
                // saved one the callback gets it and no monitor event is sent.
                if (!StringUtils.isDirtyDeviceId(adId)) {
                    PreferManager.set(AAID_KEY, adId);
                    if (adId.equals(googleId)) {
                        callBack.call(adId);
                        return;
                    } else {
                        googleId = adId;
                    }
                }
                // Reached with a changed id or with a dirty fresh id, in which case the saved id
                // is kept; the callback runs before the get_aaid event is reported.
                callBack.call(googleId);

                HashMap<String, String> params = new HashMap<>();
                params.put("event_name", "get_aaid");
                JSONObject payload = new JSONObject();
                payload.put("aaid", googleId);
                params.put("event_payload", payload.toJSONString());
                mBigDataMonitorService.doMonitor("client_sdk_event", params);
            }
        });
    }

    @Override
    public void getAfPreInstalled(final Action1<String> callBack) {
        if (mAppsFlyer == null) {
            callBack.call("");
            return;
        }
        mAppsFlyer.getAfPreInstalled()
                .await(new IAwait<String>() {
                    @Override
                    public void onSubscribe(IDisposable s) {

                    }

                    @Override
                    public void onSuccess(String id) {
                        callBack.call(id);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        callBack.call("");
                    }
                });
    }

    @Override
    public String getAdjustId() {
        if (mAdjustMonitor != null) {
            return mAdjustMonitor.getAdjustId();
        }
        return "";
    }

    @Override
    public String getAppsflyerId() {
        if (mAppsFlyer != null) {
            return mAppsFlyer.getAfId();
        }
        return "";
    }

    // Looks up the network country, or the SIM country when that is empty, in the region table;
    // only a value of 1 counts as required.
    @Override
    public boolean isGDPRPermissionRequired() {
        String countryCode = "";
        if (androidService != null) {
            TelephonyManager telephonyManager = (TelephonyManager) androidService.getActivity().getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager != null) {
                countryCode = telephonyManager.getNetworkCountryIso();
                if (TextUtils.isEmpty(countryCode)) {
                    countryCode = telephonyManager.getSimCountryIso();
                }
            }
        }
        boolean isNeedGDPR = false;
        // A missing or empty table entry for the telephony country does not decide anything and
        // leads to the fallback below.
        if (!TextUtils.isEmpty(countryCode)) {
            String gdprValue = GDPRRegionMap.get(countryCode.toUpperCase());
            if (!TextUtils.isEmpty(gdprValue)) {
                isNeedGDPR = "1".equals(gdprValue);
            }
        }
        // When the telephony lookup did not say 1, the device country from the locale or its debug
        // override is tried. For example network us with value 0 and locale US with value 0 gives
        // false.
        if (!isNeedGDPR) {
            countryCode = this.getDeviceCountryCode();
            String gdprValue = GDPRRegionMap.get(countryCode.toUpperCase());
            // A country absent from the table, including while the table is still loading, is
            // treated as needing GDPR consent.
            if (gdprValue == null) {
                isNeedGDPR = true;
            } else {
                isNeedGDPR = "1".equals(gdprValue);
            }
        }

        return isNeedGDPR;
    }

    // Immutable settings for the service, built from JSON by fastjson through the annotated
    // constructor.
    public static class Config {
        private final boolean isChineseMainland;
        private final boolean careExit;
        private final Map<String, SafeRectArea> mappings;
        private final boolean screen;

        /**
         * JSON names map to fields: is_chinese_mainland, intercept_exit to careExit,
         * special_screen_mappings keyed by device model, and adapt_special_screen to screen.
         */
        @JSONCreator
        public Config(@JSONField(name = "is_chinese_mainland") boolean isChineseMainland, @JSONField(name = "intercept_exit") boolean careExit, @JSONField(name = "special_screen_mappings") Map<String, SafeRectArea> mappings, @JSONField(name = "adapt_special_screen") boolean screen) {
            this.isChineseMainland = isChineseMainland;
            this.careExit = careExit;
            this.mappings = mappings;
            this.screen = screen;
        }
    }
}
