/*
 * Obtains the device OAID and hands it to registered services. init checks the switch and privacy
 * consent, then reuses a valid OAID from ZeusCache or, at most once, starts MdidSdkHelper with an
 * OaidListener plus an OaidFetchTask thread. cachedOaid is the shared in-memory value set by init
 * or saveOaid; notifyOaidFinish posts an OaidFinishTask to the main thread.
 */
package com.zeus.core.impl.oaid;

import android.content.Context;
import android.text.TextUtils;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.zeus.core.impl.ZeusSDK;
import com.zeus.core.impl.cache.ZeusCache;
import com.zeus.log.api.LogUtils;

public class OaidManager {

    static final String TAG = "com.zeus.core.impl.a.c.a.a.e";

    private static final String CACHE_KEY_OAID = "zeus_oaid";

    //开关
    private static boolean isOpen = true;

    //init是否已调用，保证其只能执行一次
    private static boolean initStarted;

    //是否已经回调过oaid
    static boolean callbacksNotified;

    private static String cachedOaid;

    /***
     * 初始化mdid,用以获取oaid
     */
    public static void init(Context context) {
        if (!isOpen) {
            LogUtils.w(TAG, "[MdidSdk init failed] isOpen=false");
            return;
        }

        if (!ZeusSDK.getInstance().isAgreePrivacyPolicy()) {
            LogUtils.w(TAG, "[MdidSdk init failed] PrivacyPolicy is false");
            return;
        }

        // Once cachedOaid is set, init does nothing further, not even notify.
        if (TextUtils.isEmpty(cachedOaid)) {
            //从本地获取oaid的缓存
            String cachedOaid = ZeusCache.getInstance().getString(CACHE_KEY_OAID);
            LogUtils.d(TAG, "[MdidSdk init] get cache's oaid=" + cachedOaid);

            if (isValidOaid(cachedOaid)) {
                //本地缓存有效则直接使用
                OaidManager.cachedOaid = cachedOaid;
                notifyOaidFinish(cachedOaid);
            } else {
                // initStarted stops a second SDK start if init runs again before any OAID arrives.
                // It is never reset, so a failed first attempt is not retried in this process.
                if (!initStarted) {
                    initStarted = true;

                    //尝试使用移动安全联盟的SDK获取oaid
                    try {
                        int result = MdidSdkHelper.InitSdk(context, true, new OaidListener());
                        LogUtils.d(TAG, "[MdidSdk init result] " + result);
                        // Result codes are only logged; whatever the result, the OaidFetchTask
                        // below still runs.
                        if (result == 1008614) {
                            LogUtils.w(TAG, "[MdidSdk init] result delay.");
                        } else if (result == 1008612) {
                            LogUtils.w(TAG, "[MdidSdk init failed] device don't support.");
                        } else if (result == 1008611) {
                            LogUtils.w(TAG, "[MdidSdk init failed] manufacturer don't support.");
                        } else if (result == 1008613) {
                            LogUtils.w(TAG, "[MdidSdk init failed] load supplierconfig.json file error.");
                        } else if (result == 1008615) {
                            LogUtils.w(TAG, "[MdidSdk init failed] call error.");
                        }
                    } catch (NoClassDefFoundError e) {
                        // Reached when the MdidSdk classes are absent at runtime; init goes on to
                        // the OaidFetchTask fallback.
                        LogUtils.w(TAG, "[MdidSdk init failed] Couldn't find msa sdk:" + e.getMessage());
                    } catch (Throwable e) {
                        LogUtils.w(TAG, "[MdidSdk init exception] " + e.getMessage());
                    }

                    //再尝试使用OaidHelper获取oaid
                    new Thread(new OaidFetchTask(context)).start();
                }
            }
        }
    }

    static String currentOaid() {
        return cachedOaid;
    }

    /***
     * 判断给定的oaid是否为有效值
     */
    public static boolean isValidOaid(String oaid) {
        // After the literal checks, separators and spaces are stripped and a value of one repeated
        // character is rejected. For example, " - " strips to "" and fails, "aaaa-aaaa" becomes
        // "aaaaaaaa" and fails, "7" skips the loop and fails, and "a1-b2" returns true at i=1.
        if (TextUtils.isEmpty(oaid)) {
            return false;
        }

        if (oaid.equalsIgnoreCase("00000000000000000000000000000000")) {
            return false;
        }

        if (oaid.equalsIgnoreCase("00000000-0000-0000-0000-000000000000")) {
            return false;
        }

        if ("unknown".equalsIgnoreCase(oaid)) {
            return false;
        }

        if ("null".equalsIgnoreCase(oaid)) {
            return false;
        }

        oaid = oaid.replace("-", "").replace("_", "").replace(" ", "").trim();
        if (oaid.isEmpty()) {
            return false;
        }

        //所有字符都相同的oaid视为无效
        char c0 = oaid.charAt(0);
        for (int i = 1; i < oaid.length(); i++) {
            if (c0 != oaid.charAt(i)) {
                return true;
            }
        }
        return false;
    }

    /***
     * 保存取到的oaid并且回调给业务层
     */
    public static void saveOaid(String oaid) {
        // Only the first valid value is kept in memory and persisted; later ones are not stored.
        // notifyOaidFinish runs even when oaid is invalid, passing the value as given.
        if (isValidOaid(oaid)) {
            if (TextUtils.isEmpty(cachedOaid)) {
                cachedOaid = oaid;

                //oaid保存到本地
                ZeusCache.getInstance().saveString(CACHE_KEY_OAID, cachedOaid);
            }
        }
        notifyOaidFinish(oaid);
    }

    /***
     * oaid获取结束回调
     */
    public static void notifyOaidFinish(String oaid) {
        // Passes 500 along to runOnMainThread. Because OaidFinishTask acts only on its first run,
        // only the first task to run delivers its value.
        ZeusSDK.getInstance().runOnMainThread(new OaidFinishTask(oaid), 500);
    }

    /***
     * oaid功能开关
     *
     * @param isOpen true表示开启，false表示关闭
     */
    public static void setOpen(boolean isOpen) {
        // Checked only by init; turning it off afterwards does not stop lookups or notifications
        // already started.
        OaidManager.isOpen = isOpen;
    }

    /***
     * 获取oaid,若没有调用{@link #init},则返回为null
     */
    public static String getOaid() {
        return cachedOaid;
    }
}
