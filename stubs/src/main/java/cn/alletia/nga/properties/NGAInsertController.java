// Stand-in for the closed NGA ad SDK (old API): a loaded insert ad.
package cn.alletia.nga.properties;

public interface NGAInsertController extends NGAdController {
}
