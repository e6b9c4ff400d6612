/*
 * Pairs a module code with an SDK version string. uploadSdkVersion turns each entry of its list
 * into one JSON object with the keys module and sdk_version.
 */
package com.zenratra.gameutils.d.http;

public class SdkInfo {

    //模块名称编码
    private int module;
    private String sdkVersion;

    public SdkInfo() {
    }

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
