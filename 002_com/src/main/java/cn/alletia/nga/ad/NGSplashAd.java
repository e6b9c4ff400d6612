/*
 * A loaded splash ad, shown into a container view, with a listener for show, click and close,
 * where close includes a close type. It can also supply a card view and a "click eye" view, each
 * shown into a container and given its own listener. getMediationManager and getMediaExtraInfo
 * expose the mediation side and extra data.
 */
package cn.alletia.nga.ad;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import cn.alletia.nga.mediation.MediationSplashManager;

import java.util.Map;

public interface NGSplashAd {
    /**
     * Places the splash in the given container; getSplashView returns the view itself for a caller
     * that adds it on its own.
     */
    void showSplashView(ViewGroup container);

    /** null when the ad is no longer ready. */
    View getSplashView();

    void setSplashAdListener(SplashAdListener listener);

    void setSplashClickEyeListener(SplashClickEyeListener listener);

    void showSplashClickEyeView(ViewGroup container);

    void startClickEye();

    int[] getSplashClickEyeSizeToDp();

    View getSplashClickEyeView();

    /**
     * The card needs both a container and the activity it is shown on.
     */
    void showSplashCardView(ViewGroup container, Activity activity);

    void setSplashCardListener(SplashCardListener listener);

    View getSplashCardView();

    Map<String, Object> getMediaExtraInfo();

    MediationSplashManager getMediationManager();

    String getAdType();

    interface SplashAdListener {
        void onSplashAdShow(NGSplashAd ad);

        void onSplashAdClick(NGSplashAd ad);

        void onSplashAdClose(NGSplashAd ad, int closeType);
    }

    /** The small "click eye" window that a splash can shrink into; no network offers it here. */
    interface SplashClickEyeListener {
    }

    interface SplashCardListener {
        void onSplashCardReadyToShow(NGSplashAd ad);

        void onSplashCardClick();

        void onSplashCardClose();
    }
}
