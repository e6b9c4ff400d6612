// Stand-in for the closed Pangle/CSJ ad SDK: how one network answered a load.
package com.bytedance.sdk.openadsdk.mediation.manager;

public class MediationAdLoadInfo {
    private final String adnName;
    private final String mediationRit;
    private final int errCode;

    public MediationAdLoadInfo(String adnName, String mediationRit, int errCode) {
        this.adnName = adnName;
        this.mediationRit = mediationRit;
        this.errCode = errCode;
    }

    public String getAdnName() {
        return adnName;
    }

    public String getMediationRit() {
        return mediationRit;
    }

    public int getErrCode() {
        return errCode;
    }
}
