/*
 * Keeps a persistent list of ad placements, preloads them in the background, and records for each
 * code ID whether its preload reports ready. saveCache writes an encoded JSON form of each
 * placement to one store. getCachedAds reads that store back and startPreload loads rewarded,
 * full-screen and banner ads from it. The load callbacks write a ready flag per code ID to a
 * second store, which isCacheReady reads. A third store holds splash counters: recordSplashShown
 * and rollSplashCountIfNewDay update them, shouldCacheSplash reads them, and preloadSplash uses
 * that result to decide whether to load a splash ad.
 */
package cn.alletia.adsdk.inner;

import android.content.Context;

import cn.alletia.nga.NGAdSdk;
import cn.alletia.nga.ad.NGAdBase;
import cn.alletia.nga.ad.NGAdError;
import cn.alletia.nga.ad.NGExpressAd;
import cn.alletia.nga.ad.NGFullScreenVideoAd;
import cn.alletia.nga.ad.NGRewardVideoAd;
import cn.alletia.nga.ad.NGSplashAd;
import cn.alletia.nga.cache.AdCache;
import cn.alletia.nga.config.AdPlacement;
import cn.alletia.nga.inner.CollectionUtil;
import cn.alletia.nga.inner.SdkLogger;
import cn.alletia.nga.inner.TaskExecutor;
import cn.alletia.nga.inner.ThreadType;

import com.bytedance.sdk.openadsdk.TTAdSdk;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AdCacheManager {

  /**
   * Store names given to SpUtils; each group of keys goes to its own store so getAll on
   * CACHE_STORE returns only saved placements.
   */
  public static final String CACHE_STORE          = "cn.alletia.nga.ad.cache";
  public static final String CACHE_TYPE_STORE     = "cn.alletia.nga.ad.cache.type";
  public static final String SPLASH_STORE         = "cn.alletia.nga.ad.cache.splash";
  public static final String KEY_LAST_SPLASH_TIME = "lastSplashTime";
  public static final String KEY_SPLASH_COUNT     = "splashCount";
  public static final String KEY_PREV_DAY_SPLASH_COUNT = "prevDaySplashCount";
  /**
   * Three hours; shows closer together than this are counted as one run by recordSplashShown.
   */
  public static final long   SPLASH_INTERVAL_MS = 3 * 60 * 60 * 1000L;
  public static final long   ONE_DAY_MS         = 24 * 60 * 60 * 1000L;
  public static final String TAG = "CacheTask#";

  /**
   * Volatile so the unlocked first check in startPreloadOnce sees a value set by another thread.
   */
  public volatile boolean preloadStarted = false;

  public static AdCacheManager instance;

  public static synchronized AdCacheManager getInstance() {
    if (instance == null) {
      instance = new AdCacheManager();
    }
    return instance;
  }

  public List<AdCache> cachedAds = null;

  /**
   * Keyed by the encoded codeId, so saving a placement with an existing codeId replaces the
   * earlier entry; if either encoding returns null nothing is written.
   */
  public void saveCache(AdCache ad) {
    String origin = JsonUtils.toJson(ad).toString();
    String key = CacheCodec.encode(ad.codeId);
    String value = CacheCodec.encode(origin);

    if (key == null || value == null) return;
    SpUtils.putString(CACHE_STORE, key, value);
  }

  /**
   * Double-checked locking: the flag is set inside the lock, so at most one caller per instance
   * reaches startPreload.
   */
  public void startPreloadOnce(Context context) {
    if (preloadStarted) return;
    synchronized (this) {
      if (preloadStarted) return;
      preloadStarted = true;
    }
    startPreload(context);
  }

  public void startPreload(Context context) {
    if (!ConfigManager.getInstance().getConfig().preLoad) {
      SdkLogger.log(TAG, "startPreload preload false. ");
      return;
    } else {
      SdkLogger.log(TAG, "startPreload preload true. ");
    }

    SdkLogger.log(TAG, "startPreload isSdkReady = " + TTAdSdk.isSdkReady());
    // Waits 50 ms if the TTAdSdk reports ready, otherwise 500 ms, before the network task runs.
    final int delay = TTAdSdk.isSdkReady() ? 50 : 500;

    TaskExecutor.execute(ThreadType.NETWORK, () -> {
      NGAdBase ad = NGAdSdk.getAdManager().createAdNative(context);
      for (AdCache adCache : getCachedAds()) {
        SdkLogger.log(TAG, "adCache = " + adCache.toString());
        AdPlacement placement = AdPlacementConverter.convert(adCache);
        // Only types 7, 10 and 1 are loaded; any other type, including splash type 3, is skipped
        // here.
        switch (adCache.type) {
          case 7:
            ad.loadRewardVideoAd(placement, new NGAdBase.RewardVideoAdListener() {
              @Override
              public void onRewardVideoAdLoad(NGRewardVideoAd ad) {
              }

              @Override
              public void onRewardVideoCached(NGRewardVideoAd ad) {
                if (ad != null) {
                  // The ready flag is written on the cached callback, not on load, so isCacheReady
                  // stays false until the media is cached.
                  setCacheReady(adCache.codeId, ad.getMediationManager().isReady());
                }
              }

              @Override
              public void onError(int code, String msg) {
                SdkLogger.log(TAG, "onError: code = " + code + " msg = " + msg);
              }
            });
            break;
          case 10:
            ad.loadFullScreenVideoAd(placement, new NGAdBase.FullScreenVideoAdListener() {
              @Override
              public void onFullScreenVideoAdLoad(NGFullScreenVideoAd ngFullScreenVideoAd) {
              }

              @Override
              public void onFullScreenVideoCached(NGFullScreenVideoAd ad) {
                if (ad != null) {
                  setCacheReady(adCache.codeId, ad.getMediationManager().isReady());
                }
              }

              @Override
              public void onError(int code, String msg) {
                SdkLogger.log(TAG, "onError: code = " + code + " msg = " + msg);
              }
            });
            break;
          case 1:
            ad.loadBannerExpressAd(placement, new NGAdBase.ExpressAdListener() {
              @Override
              public void onExpressAdLoad(List<NGExpressAd> list) {
                // Only the first express ad of a non-empty list decides the ready flag for this
                // code ID.
                if (!CollectionUtil.isEmpty(list)) {
                  NGExpressAd expressAd = list.get(0);
                  setCacheReady(adCache.codeId, expressAd.getMediationManager().isReady());
                }
              }

              @Override
              public void onError(int code, String msg) {
                SdkLogger.log(TAG, "onError: code = " + code + " msg = " + msg);
              }
            });
            break;
        }
      }
    }, delay);
  }

  /**
   * Defaults to false when nothing was stored or the code ID cannot be encoded.
   */
  public boolean isCacheReady(String codeId) {
    codeId = CacheCodec.encode(codeId);
    if (codeId == null) return false;
    return SpUtils.getBoolean(CACHE_TYPE_STORE, codeId, false);
  }

  public void setCacheReady(String codeId, boolean isReady) {
    codeId = CacheCodec.encode(codeId);
    if (codeId != null) {
      SpUtils.putBoolean(CACHE_TYPE_STORE, codeId, isReady);
    }
  }

  /**
   * Memoized after the first non-empty read; later saveCache calls do not change the returned
   * list. An empty store returns a fresh list without memoizing, so the next call reads the store
   * again.
   */
  public final List<AdCache> getCachedAds() {
    if (cachedAds != null) return cachedAds;

    Map<String, ?> all = SpUtils.getAll(CACHE_STORE);
    if (all.isEmpty()) return new ArrayList<>();
    cachedAds = new ArrayList<>(all.size());
    for (String key : all.keySet()) {
      String save = (String) all.get(key);
      String decodedSave = CacheCodec.decode(save);
      SdkLogger.log(TAG, " cache = " + decodedSave);
      // Entries that fail to decode or parse are dropped, so the list can be shorter than the
      // store.
      if (decodedSave != null) {
        AdCache ad = JsonUtils.fromJson(decodedSave, AdCache.class);
        if (ad != null) {
          cachedAds.add(ad);
        }
      }
    }
    return cachedAds;
  }

  public void preloadSplash(Context context) {
    // Runs only when the splash counters allow it and the config enables preload; the load starts
    // 2000 ms later on a network thread.
    if (shouldCacheSplash() && ConfigManager.getInstance().getConfig().preLoad) {
      SdkLogger.log(TAG, "cacheSplash");
      TaskExecutor.execute(ThreadType.NETWORK, () -> {
        // Takes the first saved placement of type 3; if none exists nothing is loaded.
        AdCache adCache = CollectionUtil.findFirst(getCachedAds(), it -> it.type == 3);
        SdkLogger.log(TAG, "adCache = " + adCache);
        if (adCache != null) {
          NGAdBase ad = NGAdSdk.getAdManager().createAdNative(context);
          ad.loadSplashAd(AdPlacementConverter.convert(adCache), new NGAdBase.SplashAdListener() {
            @Override
            public void onSplashLoadSuccess(NGSplashAd ngSplashAd) {
            }

            @Override
            public void onSplashLoadFail(NGAdError ngAdError) {
              SdkLogger.log(TAG, "onSplashLoadFail: code= " + ngAdError.getCode()
                  + " msg = " + ngAdError.getMsg());
            }

            @Override
            public void onSplashRenderSuccess(NGSplashAd ngSplashAd) {
              if (ngSplashAd != null) {
                setCacheReady(adCache.codeId, ngSplashAd.getMediationManager().isReady());
              }
            }

            @Override
            public void onSplashRenderFail(NGSplashAd ngSplashAd, NGAdError ngAdError) {
              SdkLogger.log(TAG, "onSplashRenderFail: code= " + ngAdError.getCode()
                  + " msg = " + ngAdError.getMsg());
            }
          }, 3500);
        }
      }, 2000);
    } else {
      SdkLogger.log(TAG, "cacheSplash false.");
    }
  }


  /**
   * Counts shows in a run: a show within three hours of the last one adds one, a later one
   * restarts at 1. Example: last show at 10:00 with count 2, a show at 11:00 gives 3, a show at
   * 14:30 gives 1. Math.abs also treats a clock moved back by three hours or more as a new run;
   * with no stored time the difference is large, so the count starts at 1.
   */
  public void recordSplashShown() {
    long now = System.currentTimeMillis();
    long lastTime = SpUtils.getLong(SPLASH_STORE, KEY_LAST_SPLASH_TIME, 0);
    long diff = now - lastTime;

    if (Math.abs(diff) >= SPLASH_INTERVAL_MS) {
      SpUtils.putLong(SPLASH_STORE, KEY_LAST_SPLASH_TIME, now);
      SpUtils.putInt(SPLASH_STORE, KEY_SPLASH_COUNT, 1);
    } else if (Math.abs(diff) < SPLASH_INTERVAL_MS){
      int currentCount = SpUtils.getInt(SPLASH_STORE, KEY_SPLASH_COUNT, 0);
      SpUtils.putLong(SPLASH_STORE, KEY_LAST_SPLASH_TIME, now);
      SpUtils.putInt(SPLASH_STORE, KEY_SPLASH_COUNT, currentCount + 1);
    }
  }

  /**
   * Days are whole multiples of ONE_DAY_MS since the epoch, so they change at UTC midnight.
   * Example: last time in day 19000 and now in day 19001 moves the count to the previous-day key
   * and zeroes today's count. Writing now as the last time also means a show within three hours
   * after the roll counts up from 0.
   */
  public void rollSplashCountIfNewDay() {
    long lastTime = SpUtils.getLong(SPLASH_STORE, KEY_LAST_SPLASH_TIME, 0);
    long now = System.currentTimeMillis();

    long todayStart = System.currentTimeMillis() / ONE_DAY_MS;
    long lastDayStart = lastTime / ONE_DAY_MS;

    if (todayStart > lastDayStart) {
      // 跨天：把昨天的积累赋给 prevDayCount，当天计数清零
      int prevDayCount = SpUtils.getInt(SPLASH_STORE, KEY_SPLASH_COUNT, 0);
      SpUtils.putInt(SPLASH_STORE, KEY_PREV_DAY_SPLASH_COUNT, prevDayCount);
      SpUtils.putLong(SPLASH_STORE, KEY_LAST_SPLASH_TIME, now);
      SpUtils.putInt(SPLASH_STORE, KEY_SPLASH_COUNT, 0);
    }
  }

  /**
   * 判断是否应该预加载开屏广告。
   * <p>
   * 逻辑：
   * 1. 如果昨日的曝光次数大于 1；
   * 2. 且今天曝光次数小于等于昨日曝光次数减 1；
   *    -> 满足上述条件，返回 true（预加载下一次开屏广告）
   * <p>
   * 否则返回 false（不预加载）。
   */
  public final boolean shouldCacheSplash() {
    // Example: prev 3 allows preload while today is 0, 1 or 2 and stops at 3; prev 0 or 1 never
    // allows it.
    int prev  = SpUtils.getInt(SPLASH_STORE, KEY_PREV_DAY_SPLASH_COUNT, 0);
    int today = SpUtils.getInt(SPLASH_STORE, KEY_SPLASH_COUNT, 0);
    return prev > 1 && prev - 1 >= today;
  }

}
