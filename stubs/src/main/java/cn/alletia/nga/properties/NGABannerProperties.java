// Stand-in for the closed NGA ad SDK (old API): a banner ad to load into a container.
package cn.alletia.nga.properties;

import android.app.Activity;
import android.view.ViewGroup;

public class NGABannerProperties extends NGAProperties {
    private final ViewGroup container;

    public NGABannerProperties(Activity activity, String appId, String positionId, ViewGroup container) {
        super(activity, appId, positionId);
        this.container = container;
    }

    public ViewGroup getContainer() {
        return container;
    }

    public void setListener(NGABannerListener listener) {
        listen(listener);
    }
}
