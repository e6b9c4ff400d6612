/*
 * Singleton front end for reward video ads that callers drive through load, show, loadAndShow and
 * destroy. Each of these posts its work to the main thread through the platform. load checks the
 * activity and the network and sets the shared loaded flag. show needs that flag, creates the
 * plugin once, asks it for a fresh ad and shows it with innerListener attached. innerListener logs
 * every ad callback and passes it on to the caller's listener. Set the listener before load or
 * show, because errors found in those steps go only to the listener present at that moment.
 */
package com.zeus.ads.api.manager;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.zeus.ads.api.plugin.AdPlatform;
import com.zeus.ads.api.plugin.IAdPlugin;
import com.zeus.ads.api.reward.IRewardVideoAd;
import com.zeus.ads.api.reward.IRewardVideoAdListener;
import com.zeus.ads.api.reward.IZeusRewardVideoAd;
import com.zeus.ads.api.utils.NetworkUtils;
import com.zeus.ads.api.utils.ToastUtils;
import com.zeus.core.api.ZeusPlatform;

import java.lang.ref.WeakReference;

public class RewardVideoAdManager implements IZeusRewardVideoAd {

  private static final String TAG = "com.zeus.ads.api.a.k";

  /**
   * Created lazily by getInstance and kept for the life of the process.
   */
  private static RewardVideoAdManager instance;
  private static final Object LOCK = new Object();

  /**
   * Held weakly so the manager does not keep a finished activity alive.
   */
  private WeakReference<Activity> activityRef;
  private IAdPlugin adPlugin;
  private IRewardVideoAd rewardAd;
  private IRewardVideoAdListener listener;

  /**
   * Acts as the gate for show: load sets it once its checks pass, and innerListener.onAdShow and
   * destroy clear it, so each load allows one show.
   */
  private boolean loaded;
  private String scene;   // 广告场景

  private RewardVideoAdManager() {
  }

  /**
   * Double-checked creation: the second null test inside the lock stops two threads that both saw
   * null from each building an instance.
   */
  public static RewardVideoAdManager getInstance() {
    if (instance == null) {
      synchronized (LOCK) {
        if (instance == null) {
          instance = new RewardVideoAdManager();
        }
      }
    }
    return instance;
  }

  @Override
  public boolean isReady() {
    loaded = true;
    Log.d(TAG, "[reward video ad isReady] " + loaded);
    return loaded;
  }

  @Override
  public void load(Activity activity) {
    Log.d(TAG, "[load reward video ad] ");
    ZeusPlatform.getInstance().runOnMainThread(new Runnable() {
      @Override
      public void run() {
        // 记录activity，预留
        if (activity == null) {
          if (listener != null) {
            listener.onAdError(1601, "activity is null.");
          }
          Log.e(TAG, "[reward video ad error] activity is null.");
          return;
        }
        activityRef = new WeakReference<Activity>(activity);

        boolean networkAvailable = NetworkUtils.isNetworkAvailable(activity.getApplicationContext());
        if (!networkAvailable) {
          if (listener != null) {
            listener.onAdError(2004, "the network is unavailable.");
          }
          Log.e(TAG, "[reward video ad error] the network is unavailable.");
          return;
        }

        // No ad object is fetched here; loading only marks the manager ready and reports
        // onAdLoaded, while the actual ad is obtained in show.
        loaded = true;
        if (listener != null) {
          listener.onAdLoaded();
        }
      }
    });


  }

  @Override
  public void loadAndShow(Activity activity, String adScene) {
    // If load fails on the network check, the show step that follows finds loaded still false and
    // reports 1602 as well, provided the load work has already run on the main thread.
    load(activity);
    // load后立即show
    show(activity, adScene);
  }

  @Override
  public void setAdListener(IRewardVideoAdListener listener) {
    // Not posted to the main thread: the field changes at once, and innerListener reads it on
    // every callback, so a new listener also receives events from an ad that is already showing.
    Log.d(TAG, "[reward video ad setAdListener] " + listener);
    this.listener = listener;
  }

  @Override
  public void destroy() {
    // After this the plugin is recreated on the next show and the listener is null until
    // setAdListener is called again.
    Log.d(TAG, "[reward video ad destroy] ");
    ZeusPlatform.getInstance().runOnMainThread(new Runnable() {
      @Override
      public void run() {
        if (rewardAd != null) {
          rewardAd.destroy();
          rewardAd = null;
        }
        loaded = false;
        listener = null;
        adPlugin = null;
      }
    });
  }

  @Override
  public void show(Activity activity, String adScene) {
    Log.d(TAG, "[call show reward video ad] " + adScene);
    ZeusPlatform.getInstance().runOnMainThread(new Runnable() {
      @Override
      public void run() {
        // 记录activity
        if (activity == null) {
          if (listener != null) {
            listener.onAdError(1601, "activity is null.");
          }
          Log.e(TAG, "[reward video ad error] activity is null.");
          return;
        }
        activityRef = new WeakReference<Activity>(activity);
        scene = adScene;

        // The toast comes before the loaded check, so it appears even when this show then fails
        // with 1602.
        if (!TextUtils.isEmpty(adScene)) {
          ToastUtils.showLong(activity, "广告场景：" + adScene);
        } else {
          ToastUtils.showLong(activity, "广告场景未传，请传入广告场景id！");
        }

        if (!loaded) {
          if (listener != null) {
            listener.onAdError(1602, "reward video ad is not loaded.");
          }
          Log.e(TAG, "[reward video ad is not loaded] please load ad first before show ad.");
          return;
        }

        // The plugin is built on first use and reused until destroy clears it.
        if (adPlugin == null) {
          adPlugin = new DefaultAdPlugin();
        }
        // 展示 reward video ad
        rewardAd = adPlugin.getRewardVideoAd(activity, "default");
        // The inner listener is attached before show so that callbacks fired during show are not
        // lost.
        rewardAd.setAdListener(innerListener);
        rewardAd.show(activity, adScene);
      }
    });
  }

  /**
   * 监听广告回调，打印日志并传递到外部
   */
  private IRewardVideoAdListener innerListener = new IRewardVideoAdListener() {
    @Override
    public void onAdShow(AdPlatform adPlatform, String scene) {
      Log.d(TAG, "[reward video ad onAdShow] adPlatform=" + adPlatform + ",scene=" + scene);
      // Clearing the flag here means a second show needs a new load first.
      loaded = false;
      if (listener != null) {
        listener.onAdShow(adPlatform, scene);
      }
    }

    @Override
    public void onAdClick(AdPlatform adPlatform, String scene) {
      Log.d(TAG, "[reward video ad onAdClick] adPlatform=" + adPlatform + ",scene=" + scene);
      if (listener != null) {
        listener.onAdClick(adPlatform, scene);
      }
    }

    @Override
    public void onAdClose(AdPlatform adPlatform, String scene) {
      Log.d(TAG, "[reward video ad onAdClose] adPlatform=" + adPlatform + ",scene=" + scene);
      if (listener != null) {
        listener.onAdClose(adPlatform, scene);
      }
    }

    @Override
    public void onAdError(int errorCode, String errorMsg) {
      Log.e(TAG, "[reward video ad onAdError] code=" + errorCode + ",msg=" + errorMsg);
      if (listener != null) {
        listener.onAdError(errorCode, errorMsg);
      }
    }

    @Override
    public void onAdLoaded() {
      Log.d(TAG, "[reward video ad onAdLoaded] ");
      if (listener != null) {
        listener.onAdLoaded();
      }
    }

    @Override
    public void onVideoPlayFinish() {
      Log.d(TAG, "[reward video ad onVideoPlayFinish] ");
      if (listener != null) {
        listener.onVideoPlayFinish();
      }
    }

    @Override
    public void onVideoPlayStart() {
      Log.d(TAG, "[reward video ad onVideoPlayStart] ");
      if (listener != null) {
        listener.onVideoPlayStart();
      }
    }

    @Override
    public void onAdReward() {
      Log.d(TAG, "[reward video ad onAdReward] ");
      if (listener != null) {
        listener.onAdReward();
      }
    }

    @Override
    public void onAdRewardFailed() {
      Log.d(TAG, "[reward video ad onAdRewardFailed] ");
      if (listener != null) {
        listener.onAdRewardFailed();
      }
    }
  };
}
