// Stand-in for the closed NGA ad SDK (old API): the listener of an interstitial ad.
package cn.alletia.nga.properties;

public interface NGAInsertListener extends NGAdListener {
}
