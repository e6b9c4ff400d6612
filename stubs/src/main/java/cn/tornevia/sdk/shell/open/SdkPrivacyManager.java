// Stand-in for the closed UC game SDK: the app decides which device ids the SDK may read.
package cn.tornevia.sdk.shell.open;

public interface SdkPrivacyManager {
    String getImei();

    String getImsi();

    String getAndroidId();

    boolean hadShowPrivacyDlg();
}
