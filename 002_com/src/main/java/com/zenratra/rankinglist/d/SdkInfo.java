/*
 * Carries one module number and SDK version string; RankHandler builds one and sends it in a list
 * to UpLoadUtil.uploadSdkVersion, and the setters let an empty instance be filled later.
 */
package com.zenratra.rankinglist.d;

public class SdkInfo {

    public SdkInfo(){

    }

    public SdkInfo(int module, String sdkVersion) {
        this.module = module;
        this.sdkVersion = sdkVersion;
    }

    private int module;
    private String sdkVersion;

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
