/*
 * Platform helpers for vibration, file hashing and copying, APK install, dialogs, URL and settings
 * navigation, installed-package checks, and asset reading. Asynchronous results come back either
 * as an ITask or through Action callbacks.
 */
package com.dc.angry.api.service.external;

import com.dc.angry.base.arch.action.Action1;
import com.dc.angry.base.arch.action.Action2;
import com.dc.angry.base.task.ITask;

import java.io.IOException;

/**
 * 一些平台工具
 */
public interface IUtilityService {

    class DialogStyle {
        public String content;
        public String title;
        public String positiveButton;
        public String negativeButton;

        /**
         * By default a dialog is not cancellable and windowSize is 0. Content, title and button
         * texts start as null.
         */
        public boolean cancellable = false;
        public int windowSize = 0;
    }

    /**
     * Four distinct int codes, 0 to 3, one for each way a dialog can be closed.
     */
    class DismissBy {
        public static final int CANCEL = 0;
        public static final int NEGATIVE = 1;
        public static final int POSITIVE = 2;
        public static final int SINGLE = 3;
    }

    void vibrate(Long param);

    /**
     * 获取文件MD5值。
     *
     * @param path 文件路径
     */
    ITask<String> getFileMd5(String path);

    /**
     * 获取通知。
     */
    void getNotification();

    /**
     * install a apk package from local file.
     */
    void installAPK(String path);

    /**
     * show a dialog follow the style.
     */
    ITask<Integer> showDialog(DialogStyle style);

    /**
     * 跳转到URL。
     */
    void gotoURL(String url, Action1<Boolean> callback);

    void gotoAppSettingsView(Action1<Boolean> callback);

    /**
     * 复制文件到目标路径
     *
     * @param handler 复制完成回调
     */
    void copyFileTo(String src, String dst, Action2<Boolean, String> handler);

    /**
     * 是否安装过的包
     */

    boolean isAppInstalled(String packageName);

    /**
     * It is declared to throw IOException, so every caller must catch or propagate it, as with
     * loadAssetsByteArray.
     */
    String loadAssetsString(String fileName) throws IOException;

    byte[] loadAssetsByteArray(String fileName) throws IOException;

}
