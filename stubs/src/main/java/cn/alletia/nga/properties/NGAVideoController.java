// Stand-in for the closed NGA ad SDK (old API): a loaded video ad.
package cn.alletia.nga.properties;

public interface NGAVideoController extends NGAdController {
}
