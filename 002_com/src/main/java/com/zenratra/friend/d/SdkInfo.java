/*
 * Mutable holder pairing a module number with an SDK version string; UpLoadUtil reads both getters
 * to build one entry of the version upload's list.
 */
package com.zenratra.friend.d;

public class SdkInfo {

    private int module;
    private String sdkVersion;

    public SdkInfo() { }

    public SdkInfo(int module, String sdkVersion) {
        this.module = module;
        this.sdkVersion = sdkVersion;
    }

    public int getModule() {
        return module;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    public void setModule(int module) {
        this.module = module;
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }
}
