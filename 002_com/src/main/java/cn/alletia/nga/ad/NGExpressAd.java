package cn.alletia.nga.ad;

import android.view.View;

import cn.alletia.nga.mediation.MediationBaseManager;

/** A loaded banner (express) ad. */
public interface NGExpressAd {
    void setExpressInteractionListener(ExpressAdInteractionListener listener);

    View getExpressAdView();

    MediationBaseManager getMediationManager();

    void destroy();

    String getAdType();

    interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);
    }
}
