package com.dc.angry.plugin_s_dianchu.share;

/** One entry of the share panel: the share service's key, its icon and its label. */
public class ShareItem {
    public final String key;
    public final int iconId;
    public final String label;

    public ShareItem(String key, int iconId, String label) {
        this.key = key;
        this.iconId = iconId;
        this.label = label;
    }
}
