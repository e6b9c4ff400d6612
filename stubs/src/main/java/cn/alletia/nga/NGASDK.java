// Stand-in for the closed NGA ad SDK (old API), an ad service: each load answers through the
// properties' listener with request and ready (a controller); the controller's showAd answers with
// show, and for an interstitial or video with close (a video first with completed). A banner puts a
// plain "AD" view into its container.
package cn.alletia.nga;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.widget.TextView;

import cn.alletia.nga.properties.NGABannerController;
import cn.alletia.nga.properties.NGABannerProperties;
import cn.alletia.nga.properties.NGAInsertController;
import cn.alletia.nga.properties.NGAInsertProperties;
import cn.alletia.nga.properties.NGAProperties;
import cn.alletia.nga.properties.NGAVideoController;
import cn.alletia.nga.properties.NGAVideoListener;
import cn.alletia.nga.properties.NGAVideoProperties;
import cn.alletia.nga.properties.NGAdController;
import cn.alletia.nga.properties.NGAdListener;

public class NGASDK {
    private static final String TAG = "NGASDK";
    private final Handler main = new Handler(Looper.getMainLooper());

    public void loadAd(NGAProperties properties) {
        NGAdListener listener = properties.getListener();
        Log.i(TAG, "loadAd " + properties.getClass().getSimpleName() + " " + properties.getPositionId());
        NGAdController controller;
        if (properties instanceof NGABannerProperties) {
            controller = (NGABannerController) () -> showBanner((NGABannerProperties) properties);
        } else if (properties instanceof NGAVideoProperties) {
            controller = (NGAVideoController) () -> show(properties, () -> ((NGAVideoListener) listener).onCompletedAd());
        } else {
            controller = (NGAInsertController) () -> show(properties, () -> { });
        }
        main.post(() -> {
            listener.onRequestAd();
            listener.onReadyAd(controller);
        });
    }

    private void show(NGAProperties properties, Runnable completed) {
        Log.i(TAG, "showAd " + properties.getPositionId());
        main.post(() -> {
            properties.getListener().onShowAd();
            completed.run();
            properties.getListener().onCloseAd();
        });
    }

    private void showBanner(NGABannerProperties properties) {
        Log.i(TAG, "showAd " + properties.getPositionId());
        TextView banner = new TextView(properties.getActivity());
        banner.setText("AD");
        banner.setGravity(Gravity.CENTER);
        banner.setTextColor(Color.WHITE);
        banner.setBackgroundColor(Color.rgb(0x30, 0x60, 0xC0));
        properties.getContainer().addView(banner);
        main.post(() -> properties.getListener().onShowAd());
    }
}
