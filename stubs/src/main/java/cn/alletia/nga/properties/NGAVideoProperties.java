// Stand-in for the closed NGA ad SDK (old API): a reward video ad to load.
package cn.alletia.nga.properties;

import android.app.Activity;

public class NGAVideoProperties extends NGAProperties {
    public NGAVideoProperties(Activity activity, String appId, String positionId) {
        super(activity, appId, positionId);
    }

    public void setListener(NGAVideoListener listener) {
        listen(listener);
    }
}
