package cn.alletia.nga.config;

/** What the app lets the ad SDK read about the device; override to change the defaults. */
public class NGCustomController {
    /** An OAID that the app supplies itself, null for none. */
    public String getDevOaid() {
        return null;
    }

    public boolean isCanUseLocation() {
        return true;
    }

    public boolean isCanUsePhoneState() {
        return true;
    }

    public boolean isCanUseWifiState() {
        return true;
    }

    /** Whether the SDK may read the list of installed apps. */
    public boolean alist() {
        return true;
    }
}
