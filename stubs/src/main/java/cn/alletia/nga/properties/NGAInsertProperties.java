// Stand-in for the closed NGA ad SDK (old API): an interstitial ad to load.
package cn.alletia.nga.properties;

import android.app.Activity;
import android.view.ViewGroup;

public class NGAInsertProperties extends NGAProperties {
    public NGAInsertProperties(Activity activity, String appId, String positionId, ViewGroup container) {
        super(activity, appId, positionId);
    }

    public void setListener(NGAInsertListener listener) {
        listen(listener);
    }
}
