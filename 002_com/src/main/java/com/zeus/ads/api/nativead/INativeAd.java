/*
 * A single ad network's native ad. It loads with a result callback, then is drawn into the given
 * container for a scene, then hidden or destroyed.
 */
package com.zeus.ads.api.nativead;

import android.app.Activity;
import android.view.ViewGroup;

import com.zeus.ads.api.plugin.OnAdLoadListener;

/** A network's native ad. */
public interface INativeAd {
    void setAdListener(INativeAdListener listener);

    boolean isReady();

    /**
     * The outcome of the load goes to this listener and not to the one set by setAdListener.
     */
    void load(OnAdLoadListener listener);

    void show(Activity activity, ViewGroup container, String scene);

    void hide();

    void destroy();
}
