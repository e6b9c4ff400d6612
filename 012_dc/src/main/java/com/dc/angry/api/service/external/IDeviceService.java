/*
 * Declares the device service: synchronous getters for ids, locale, network, memory and screen,
 * and callback or task methods for values that arrive later (OAID, AAID, pre-install, mute state,
 * photo saving). It also declares actions such as clipboard, permissions, bar hiding, relaunch and
 * exit. SafeRectArea and DcMemory are the value types it returns.
 */
package com.dc.angry.api.service.external;

import com.alibaba.fastjson.annotation.JSONCreator;
import com.alibaba.fastjson.annotation.JSONField;
import com.dc.angry.base.arch.action.Action0;
import com.dc.angry.base.arch.action.Action1;
import com.dc.angry.base.task.ITask;

import java.util.List;

/** The device as a game sees it: ids (behind the privacy consent on the mainland), locale, memory, screen, clipboard, permissions, exit. */
public interface IDeviceService {
    void copyClipboard(String data);

    void exit();

    String getAndroidId();

    long getCPUMaxFrequency();

    long getCPUMinFrequency();

    String getClientVersion();

    String getClientVersionCode();

    DcMemory getCurrentMemory();

    String getDcDeviceId();

    String getDeviceCountryCode();

    String getDeviceLanguage();

    String getDeviceLanguageCode();

    String getDeviceOs();

    String getDeviceType();

    float getDeviceVolume();

    String getEngineDeviceId();

    String getIMEI();

    String getIMSI();

    String getIpAddress();

    String getMacAddress();

    String getNetworkCode();

    String getNetworkType();

    /**
     * This id is delivered through the callback instead of a return value, as with getAaid and
     * getAfPreInstalled.
     */
    void getOaid(Action1<String> callBack);

    SafeRectArea getSafeRectArea();

    String getOsVersion();

    String getPackageName();

    String getPackageResourcePath();

    float getPower();

    String getTimeZone();

    long getTotalMemory();

    String getVirtualRetailId();

    void hideBar();

    int isAndroidOnPC();

    int isEmulator();

    boolean isNotchScreen();

    ITask<Boolean> isMuted();

    boolean isPermissionGranted(List<String> permissionList);

    boolean isRoot();

    boolean isStorageEnough(long needMB);

    boolean isSupportGoogleServices();

    void mockDeviceId(String deviceId);

    String pasteClipboard();

    void relaunchApplication();

    /**
     * The whole list gets one Boolean answer through success, just as isPermissionGranted answers
     * one boolean for the list.
     */
    void requestPermission(List<String> permissionList, Action1<Boolean> success);

    ITask<Void> saveImageToPhoto(String path);

    void setEngineDeviceId(String engineDeviceId);

    void setMemoryWarningMonitor(Action0 warning);

    void getAaid(Action1<String> callBack);

    void getAfPreInstalled(Action1<String> callBack);

    String getAdjustId();

    String getAppsflyerId();

    boolean isGDPRPermissionRequired();

    /** The part of the screen that no cutout covers, as insets in pixels. */
    class SafeRectArea {
        private final int left;
        private final int right;
        private final int top;
        private final int bottom;

        /**
         * fastjson builds instances through this constructor, mapping the JSON keys left, right,
         * top and bottom to the parameters, so the fields can stay final and the class needs no
         * setters.
         */
        @JSONCreator
        public SafeRectArea(@JSONField(name = "left") int left, @JSONField(name = "right") int right,
                            @JSONField(name = "top") int top, @JSONField(name = "bottom") int bottom) {
            this.left = left;
            this.right = right;
            this.top = top;
            this.bottom = bottom;
        }

        public int getLeft() {
            return left;
        }

        public int getRight() {
            return right;
        }

        public int getTop() {
            return top;
        }

        public int getBottom() {
            return bottom;
        }
    }

    /** The app's memory in MB: its own pages and its share of all. */
    class DcMemory {
        /**
         * Plain public fields with no constructor; both stay 0 until a caller sets them.
         */
        public float uniqueMemory;
        public float totalMemory;
    }
}
