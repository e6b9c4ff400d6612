// Stand-in for the closed NGA ad SDK (old API): hands out the one ad SDK object.
package cn.alletia.nga;

public class NGASDKFactory {
    private static final NGASDK SDK = new NGASDK();

    public static NGASDK getNGASDK() {
        return SDK;
    }
}
