/*
 * Banner ad backed by NGAdSdk express ads, reporting to an IBannerAdListener and to
 * ZeusAdsAnalytics. show requests one 320x50 dp banner once UCAd.sInit is set. mBannerListener
 * takes the first returned ad, replaces any previous one and calls showAd, which wires the
 * interaction and dislike listeners and puts the ad view into the container. mShowing, set by the
 * show callback, lets hide report a close only for a banner that was displayed; choosing a dislike
 * option also hides. destroy hides, detaches the container from the window manager and clears the
 * activity, container and listener.
 */
package com.zeus.ads.uc;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import cn.alletia.nga.NGAdSdk;
import cn.alletia.nga.ad.NGAdBase;
import cn.alletia.nga.ad.NGExpressAd;
import cn.alletia.nga.config.AdPlacement;
import cn.alletia.nga.dislike.NGAdDislike;

import com.zeus.ads.api.banner.IBannerAd;
import com.zeus.ads.api.banner.IBannerAdListener;
import com.zeus.ads.api.plugin.AdPlatform;
import com.zeus.ads.api.plugin.AdType;
import com.zeus.ads.api.utils.DimensUtils;
import com.zeus.ads.impl.analytics.api.ZeusAdsAnalytics;
import com.zeus.ads.impl.analytics.api.entity.AdsEventInfo;
import com.zeus.log.api.LogUtils;

import java.util.List;

public class UCBannerAd implements IBannerAd {

    private static final String TAG = UCBannerAd.class.getCanonicalName();

    private String mAppId;
    private String mPosId;
    private NGExpressAd mBannerAd;
    private Activity mActivity;
    private ViewGroup mContainer;
    private IBannerAdListener mListener;
    private String mScene;
    /**
     * True from the ad's show callback until hide; it ensures hide reports at most one onAdClose
     * per display.
     */
    private boolean mShowing;

    public UCBannerAd(Activity activity, String appId, String posId, ViewGroup container) {
        mActivity = activity;
        mContainer = container;
        mAppId = appId;
        mPosId = posId;
    }

    @Override
    public void setAdListener(IBannerAdListener listener) {
        this.mListener = listener;
    }

    @Override
    public void show(String scene) {
        // Without a started library or with a cleared activity no request is made; the error goes
        // to the listener when one is set.
        if (UCAd.sInit) {
            mScene = scene;
            if (mActivity != null) {
                // Requested size is 320x50 dp, converted to pixels through DimensUtils.dip2px.
                AdPlacement adPlacement = new AdPlacement.Builder()
                        .setCodeId(mPosId)
                        .setImageAcceptedSize(DimensUtils.dip2px(mActivity, 320.0F),
                                DimensUtils.dip2px(mActivity, 50.0F))
                        .build();
                NGAdBase adNative = NGAdSdk.getAdManager().createAdNative(mActivity);
                LogUtils.d(TAG, "[uc banner ad onRequestAd] " + mPosId);
                // Every analytics event here carries scene, BANNER type, platform and position id;
                // this one marks the request.
                AdsEventInfo eventInfo = new AdsEventInfo();
                eventInfo.setEventName("sdk_request_ad");
                eventInfo.setScene(mScene);
                eventInfo.setAdType(AdType.BANNER);
                eventInfo.setAdPlat(AdPlatform.UC_AD);
                eventInfo.setAdPosId(mPosId);
                ZeusAdsAnalytics.adEvent(eventInfo);
                adNative.loadBannerExpressAd(adPlacement, mBannerListener);
            } else {
                if (mListener != null) {
                    mListener.onAdError(-1, "uc banner ad is destroy.");
                }
            }
        } else {
            if (mListener != null) {
                mListener.onAdError(-1, "uc ad no init.");
            }
        }
    }

    /**
     * Load callbacks; each one notifies the listener first and then logs the matching analytics
     * event.
     */
    private NGAdBase.ExpressAdListener mBannerListener = new NGAdBase.ExpressAdListener() {
        @Override
        public void onError(int error, String msg) {
            LogUtils.e(TAG, "[uc banner ad onError] code=" + error + ", msg=" + msg);
            if (mListener != null) {
                mListener.onAdError(error, msg);
            }
            AdsEventInfo eventInfo = new AdsEventInfo();
            eventInfo.setEventName("sdk_request_ad_failed");
            eventInfo.setScene(mScene);
            eventInfo.setAdType(AdType.BANNER);
            eventInfo.setAdPlat(AdPlatform.UC_AD);
            eventInfo.setAdPosId(mPosId);
            eventInfo.setMsg(msg);
            ZeusAdsAnalytics.adEvent(eventInfo);
        }

        @Override
        public void onExpressAdLoad(List<NGExpressAd> ads) {
            LogUtils.d(TAG, "[uc banner ad onExpressAdLoad] " + ads);
            // An empty list or a null first entry counts as a failure with code -1.
            if (ads == null || ads.size() <= 0 || ads.get(0) == null) {
                LogUtils.e(TAG, "[uc banner ad onError] list is null");
                if (mListener != null) {
                    mListener.onAdError(-1, "list is null");
                }
                AdsEventInfo eventInfo = new AdsEventInfo();
                eventInfo.setEventName("sdk_request_ad_failed");
                eventInfo.setScene(mScene);
                eventInfo.setAdType(AdType.BANNER);
                eventInfo.setAdPlat(AdPlatform.UC_AD);
                eventInfo.setAdPosId(mPosId);
                eventInfo.setMsg("code=-1, msg=list is null");
                ZeusAdsAnalytics.adEvent(eventInfo);
            } else {
                if (mListener != null) {
                    mListener.onAdLoaded();
                }
                AdsEventInfo eventInfo = new AdsEventInfo();
                eventInfo.setEventName("sdk_request_ad_success");
                eventInfo.setScene(mScene);
                eventInfo.setAdType(AdType.BANNER);
                eventInfo.setAdPlat(AdPlatform.UC_AD);
                eventInfo.setAdPosId(mPosId);
                ZeusAdsAnalytics.adEvent(eventInfo);
                // The previous banner is destroyed before being replaced, unless the library
                // handed back the same object.
                if (mBannerAd != null && mBannerAd != ads.get(0)) {
                    mBannerAd.destroy();
                }
                mBannerAd = ads.get(0);
                showAd();
            }
        }
    };

    /**
     * Displays only a loaded banner whose mediation manager exists and reports ready; otherwise it
     * returns silently and the ad stays in mBannerAd until hide.
     */
    private void showAd() {
        if (mBannerAd == null) {
            return;
        }
        if (mBannerAd.getMediationManager() == null || !mBannerAd.getMediationManager().isReady()) {
            return;
        }
        mBannerAd.setExpressInteractionListener(mBannerInteractionListener);
        mBannerAd.setDislikeCallback(mActivity, mDislikeCallback);
        mBannerAd.uploadDislikeEvent("mediation_dislike_event");
        View adView = mBannerAd.getExpressAdView();
        if (adView != null && mContainer != null) {
            // Clears earlier views so the container holds one banner at a time, and makes it
            // visible again in case hide had set it GONE.
            mContainer.removeAllViews();
            mContainer.addView(adView);
            mContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Also destroys the loaded ad, so a later show has to request a new one.
     */
    @Override
    public void hide() {
        if (mContainer != null) {
            mContainer.removeAllViews();
            mContainer.setVisibility(View.GONE);
        }
        if (mShowing) {
            mShowing = false;
            if (mListener != null) {
                mListener.onAdClose(AdPlatform.UC_AD, mPosId);
            }
        }
        if (mBannerAd != null) {
            mBannerAd.destroy();
            mBannerAd = null;
        }
    }

    @Override
    public void destroy() {
        hide();
        if (mContainer != null && mActivity != null) {
            WindowManager wm = (WindowManager) mActivity.getSystemService(Context.WINDOW_SERVICE);
            if (wm != null) {
                try {
                    // The container is removed from the window manager only when it has a parent;
                    // removeView failures are printed and ignored.
                    if (mContainer.getParent() != null) {
                        wm.removeView(mContainer);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // With these cleared, a later show sends no request and reports no error.
        mContainer = null;
        mActivity = null;
        mListener = null;
    }

    private NGExpressAd.ExpressAdInteractionListener mBannerInteractionListener = new NGExpressAd.ExpressAdInteractionListener() {

        @Override
        public void onAdShow(View view, int type) {
            LogUtils.d(TAG, "[uc banner ad onAdShow] ");
            if (mListener != null) {
                mListener.onAdShow(AdPlatform.UC_AD, mPosId);
            }
            // Set after the listener hears of the show, so hide can pair it with one close.
            mShowing = true;
            AdsEventInfo eventInfo = new AdsEventInfo();
            eventInfo.setEventName("show_ad");
            eventInfo.setScene(mScene);
            eventInfo.setAdType(AdType.BANNER);
            eventInfo.setAdPlat(AdPlatform.UC_AD);
            eventInfo.setAdPosId(mPosId);
            ZeusAdsAnalytics.adEvent(eventInfo);
        }

        @Override
        public void onAdClicked(View view, int type) {
            LogUtils.d(TAG, "[uc banner ad onAdClicked] ");
            if (mListener != null) {
                mListener.onAdClick(AdPlatform.UC_AD, mPosId);
            }
            AdsEventInfo eventInfo = new AdsEventInfo();
            eventInfo.setEventName("click_ad");
            eventInfo.setScene(mScene);
            eventInfo.setAdType(AdType.BANNER);
            eventInfo.setAdPlat(AdPlatform.UC_AD);
            eventInfo.setAdPosId(mPosId);
            ZeusAdsAnalytics.adEvent(eventInfo);
        }
    };

    /**
     * Choosing any dislike option hides and releases the banner; showing or cancelling the dialog
     * does nothing.
     */
    private NGAdDislike.DislikeInteractionCallback mDislikeCallback = new NGAdDislike.DislikeInteractionCallback() {
        @Override
        public void onShow() {
        }

        @Override
        public void onSelected(int position, String value, boolean enforce) {
            LogUtils.d(TAG, "[uc banner ad onSelected] ");
            hide();
        }

        @Override
        public void onCancel() {

        }
    };
}
