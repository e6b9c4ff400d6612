// Stand-in for the closed NGA ad SDK (old API): what to load (activity, app and position ids) and who
// hears about it.
package cn.alletia.nga.properties;

import android.app.Activity;

public abstract class NGAProperties {
    private final Activity activity;
    private final String positionId;
    private NGAdListener listener;

    protected NGAProperties(Activity activity, String appId, String positionId) {
        this.activity = activity;
        this.positionId = positionId;
    }

    public Activity getActivity() {
        return activity;
    }

    public String getPositionId() {
        return positionId;
    }

    public NGAdListener getListener() {
        return listener;
    }

    protected void listen(NGAdListener listener) {
        this.listener = listener;
    }
}
