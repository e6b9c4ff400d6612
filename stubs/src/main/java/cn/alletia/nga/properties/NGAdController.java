// Stand-in for the closed NGA ad SDK (old API): a loaded ad that can be shown.
package cn.alletia.nga.properties;

public interface NGAdController {
    void showAd();
}
