// Stand-in for the closed NGA ad SDK (old API): a loaded banner ad.
package cn.alletia.nga.properties;

public interface NGABannerController extends NGAdController {
}
