package cn.alletia.nga.ad;

import android.app.Activity;
import android.view.View;

import cn.alletia.nga.dislike.NGAdDislike;

import cn.alletia.nga.mediation.MediationBaseManager;

/** A loaded banner (express) ad. */
public interface NGExpressAd {
    void setExpressInteractionListener(ExpressAdInteractionListener listener);

    View getExpressAdView();

    MediationBaseManager getMediationManager();

    void destroy();

    String getAdType();

    /** Who hears the player's "not interested" on this ad. */
    void setDislikeCallback(Activity activity, NGAdDislike.DislikeInteractionCallback callback);

    /** Reports a dislike event of the mediation to the ad network. */
    void uploadDislikeEvent(String event);

    interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);
    }
}
