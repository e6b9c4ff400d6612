// Stand-in for the closed NGA ad SDK (old API): what an ad load and show report.
package cn.alletia.nga.properties;

public interface NGAdListener {
    void onRequestAd();

    <T extends NGAdController> void onReadyAd(T controller);

    void onShowAd();

    void onClickAd();

    void onCloseAd();

    void onErrorAd(int errorCode, String errorMessage);
}
