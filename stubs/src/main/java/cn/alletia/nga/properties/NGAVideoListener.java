// Stand-in for the closed NGA ad SDK (old API): the listener of a reward video ad.
package cn.alletia.nga.properties;

public interface NGAVideoListener extends NGAdListener {
    void onCompletedAd();
}
