/*
 * Static ad policy switches: block flags kept in memory and persisted asynchronously, a random
 * choice between native and normal formats, interstitial cooldowns, a no-ad-user test based on
 * payment and play time, and a remote show_ad switch. Configured values come from
 * ZeusStorageManager, and persisted flags from ZeusCache. shouldShowAd applies the no-ad-user
 * test, then the normal-ad block flag, then the remote switch, stopping at the first that forbids
 * ads.
 */
package com.zeus.ads.impl.policy;

import android.text.TextUtils;

import com.zeus.ads.api.plugin.AdPlatform;
import com.zeus.ads.api.plugin.AdType;
import com.zeus.ads.impl.thread.AdTaskExecutor;
import com.zeus.ads.impl.manager.AdManager;
import com.zeus.core.impl.KeyType;
import com.zeus.core.impl.ZeusSDK;
import com.zeus.core.impl.cache.ZeusCache;
import com.zeus.core.impl.storage.ZeusStorageManager;
import com.zeus.log.api.LogUtils;

import java.util.Random;

public abstract class AdSwitch {

    private static final String TAG = "";

    /**
     * In-memory copies; loadBlockConfig restores them from the cache, and setBlockAd overwrites
     * them.
     */
    private static boolean blockNormalAd;
    private static boolean blockSplashAd;

    /**
     * Set by loadBlockConfig; while null or empty, isUseNative always returns false for that type.
     */
    private static String nativeBannerKey;
    private static String nativeInterstitialKey;

    /**
     * Reads a stored percentage for the type. With 40, r is 1 to 100 and native is chosen when r
     * is 40 or less, which is 40 of 100 values. Zero, a negative value or any other ad type gives
     * false.
     */
    public static boolean isUseNative(AdType adType) {
        int payAmount = 0;
        if (adType == AdType.NATIVE_BANNER && !TextUtils.isEmpty(nativeBannerKey)) {
            payAmount = ZeusStorageManager.getInstance().getInt(nativeBannerKey);
        } else if (adType == AdType.NATIVE_INTERSTITIAL && !TextUtils.isEmpty(nativeInterstitialKey)) {
            payAmount = ZeusStorageManager.getInstance().getInt(nativeInterstitialKey);
        }

        int max = payAmount > 0 ? payAmount : 0;
        boolean isNative = false;
        if (max > 0) {
            int r = (new Random().nextInt(100) + 1); // 生成1~100的数字
            if (r > max) {
                isNative = false;
            } else {
                isNative = true;
            }
        }
        LogUtils.d(TAG, "[isUseNative] " + isNative);
        return isNative;
    }

    /**
     * Wall-clock milliseconds, kept per process. They stay 0 until the first record call, so no
     * cooldown applies before an ad has been recorded.
     */
    private static long lastInterstitialTime;
    private static long lastVideoInterstitialTime;

    public static void recordInterstitialTime() {
        lastInterstitialTime = System.currentTimeMillis();
    }

    public static void recordVideoInterstitialTime() {
        lastVideoInterstitialTime = System.currentTimeMillis();
    }

    /**
     * Both cooldowns are in whole seconds, and the elapsed time is truncated. For example, with cd
     * 30 and the last interstitial 29,900 ms ago, 29 is less than 30, so it returns false. A cd of
     * 0 or less disables that check.
     */
    public static boolean isInterstitialCdPassed() {
        // 读取配置控制的cd时间
        int interstitialCD = ZeusStorageManager.getInstance().getInt("");
        if (interstitialCD > 0 && lastInterstitialTime > 0) {
            long currentTime = System.currentTimeMillis();
            long offsetTime = currentTime - lastInterstitialTime;
            long offsetSeconds = offsetTime / 1000;
            if (offsetSeconds < interstitialCD) {
                LogUtils.e(TAG, "[is interstitial-interstitial ad cd time] " + interstitialCD);
                return false;
            }
        }

        int interstitialVideoCD = ZeusStorageManager.getInstance().getInt("");
        if (interstitialVideoCD > 0 && lastVideoInterstitialTime > 0) {
            long currentTime = System.currentTimeMillis();
            long offsetTime = currentTime - lastVideoInterstitialTime;
            long offsetSeconds = offsetTime / 1000;
            if (offsetSeconds < interstitialVideoCD) {
                LogUtils.e(TAG, "[is video-interstitial ad cd time] " + interstitialVideoCD);
                return false;
            }
        }

        return true;
    }

    public static boolean isShowAd() {
        return getRemoteConfig("show_ad");
    }

    /**
     * 获取关闭广告的充值金额
     */
    public static float getShowAdPay() {
        return ZeusStorageManager.getInstance().getFloat("show_ad_pay");
    }

    /**
     * 获取关闭广告的累计在线时长
     */
    public static int getShowAdDuration() {
        return ZeusStorageManager.getInstance().getInt("show_ad_duration");
    }

    /**
     * Restores the block flags from the cache. A failed key decryption is printed and leaves the
     * native keys unchanged, so native selection stays off.
     */
    public static void loadBlockConfig() {
        // 广告过滤
        blockNormalAd = ZeusCache.getInstance().getBoolean("ads_block_normal_ad");
        blockSplashAd = ZeusCache.getInstance().getBoolean("ads_block_splash_ad");
        LogUtils.d(TAG, "" + blockNormalAd + ","
                + blockSplashAd);

        try {
            nativeBannerKey = ZeusSDK.getInstance()
                    .decryption("", KeyType.TYPE_C);
            nativeInterstitialKey = ZeusSDK.getInstance().decryption("",
                    KeyType.TYPE_C);
            LogUtils.d(TAG, "[key] " + nativeBannerKey);
            LogUtils.d(TAG, "[key] " + nativeInterstitialKey);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static boolean isNoVideoShowInterstitial() {
        return ZeusStorageManager.getInstance().getBoolean("no_video_show_interstitial");
    }

    public static boolean isBlockNormalAd() {
        return blockNormalAd;
    }

    public static boolean isBlockSplashAd() {
        return blockSplashAd;
    }

    /**
     * Returns true if the no-ad flag is cached, or if the pay meets a positive threshold (which
     * persists the flag). It also returns true while the play time is below a positive minimum in
     * minutes. The duration case is not persisted, so it stops applying once enough play time
     * accrues.
     */
    public static boolean isNoAdUser() {
        boolean hasNoAd = ZeusCache.getInstance().getBoolean("");
        if (!hasNoAd) {
            float noAdAmount = getShowAdPay();
            float payAmount = AdManager.getInstance().getPayAmount2();
            if (noAdAmount > 0 && payAmount >= noAdAmount) {
                ZeusCache.getInstance().saveBoolean("", true); // 关闭广告了，不再请求广告
                LogUtils.e(TAG, "[pay amount] >= " + noAdAmount + "");
                return true;
            } else {
                int showAdDuration = getShowAdDuration();
                // Divides by 1000 and then by 60 with integer truncation; for example, 540,000
                // becomes 9, which is below a minimum of 10, so ads stay off.
                int duration = (int) (ZeusSDK.getInstance().getPlayDuration() / 1000 / 60);
                if (showAdDuration > 0 && duration < showAdDuration) {
                    LogUtils.e(TAG, "[play duration] < " + showAdDuration + "");
                    return true;
                }
            }
        } else {
            LogUtils.e(TAG, "[this user already no ad] ");
            return true;
        }
        return false;
    }

    /**
     * Memory is updated at once so later reads see the new flags immediately. The cache write is
     * posted to AdTaskExecutor, so persistence happens later.
     */
    public static void setBlockAd(final boolean blockNormal, final boolean blockSplash) {
        LogUtils.d(TAG, "[setBlockAd] " + blockNormal + ","
                + blockSplash);
        AdSwitch.blockNormalAd = blockNormal;
        AdSwitch.blockSplashAd = blockSplash;
        AdTaskExecutor.getInstance().post(new Runnable() {
            @Override
            public void run() {
                ZeusCache.getInstance().saveBoolean("ads_block_normal_ad", blockNormal);
                ZeusCache.getInstance().saveBoolean("ads_block_splash_ad", blockSplash);
            }
        });
    }

    public static void setAdPlatform2(AdPlatform adPlatform) {
        // A null platform is ignored and leaves the stored platform unchanged.
        if (adPlatform != null) {
            ZeusStorageManager.getInstance().setAdPlatform(adPlatform.getValue());
        }
    }

    public static boolean shouldShowAd() {
        if (isNoAdUser()) {
            return false;
        }
        if (isBlockNormalAd()) {
            return false;
        }
        return isShowAd();
    }

    /**
     * Returns false for an empty key, or when neither ad integration flag is set. Otherwise it
     * returns true when the key is absent from storage, and the stored boolean when it is present.
     */
    private static boolean getRemoteConfig(String key) {
        boolean hasConfig = false;
        if (!TextUtils.isEmpty(key)) {
            LogUtils.d(TAG, "[get remote config] " + key);
            boolean isOverseas = ZeusSDK.getInstance().isAddAd() || ZeusSDK.getInstance().isAddHermesAd();
            if (isOverseas) {
                if (ZeusStorageManager.getInstance().containsKey(key)) {
                    boolean result = ZeusStorageManager.getInstance().getBoolean(key);
                    if (!result) {
                        LogUtils.e(TAG, "[get remote config " + key + " result is false!!!] ");
                    }
                    return result;
                } else {
                    LogUtils.w(TAG, "[not found remote config " + key + ", return true.] ");
                    return true;
                }
            }
        }
        return hasConfig;
    }

}
