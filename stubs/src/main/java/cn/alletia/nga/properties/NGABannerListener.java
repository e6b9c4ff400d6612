// Stand-in for the closed NGA ad SDK (old API): the listener of a banner ad.
package cn.alletia.nga.properties;

public interface NGABannerListener extends NGAdListener {
}
