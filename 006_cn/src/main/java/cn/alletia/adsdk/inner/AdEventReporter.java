/*
 * Builds one ad-load report. The setters each return this so they can be chained after obtain, and
 * each report method builds a new AD StatTracker from the current fields and commits it. Fields
 * left unset print as "null" in the description, except sdkName and slotId, which default to "",
 * for example "banner load_start code=null id=null adn= slot=".
 */
package cn.alletia.adsdk.inner;

import cn.alletia.nga.stat.StatTracker;

/** Reports an ad load: started, no network, failed or served (by which network and slot). */
public class AdEventReporter {
    private String adType;
    private String codeId;
    private String dataIdentity;
    /**
     * Starts empty so that an unset network prints as "adn=" rather than "adn=null".
     */
    private String sdkName = "";
    private String slotId = "";

    public static AdEventReporter obtain() {
        return new AdEventReporter();
    }

    public AdEventReporter setAdType(String adType) {
        this.adType = adType;
        return this;
    }

    public AdEventReporter setCodeId(String codeId) {
        this.codeId = codeId;
        return this;
    }

    public AdEventReporter setDataIdentity(String dataIdentity) {
        this.dataIdentity = dataIdentity;
        return this;
    }

    public AdEventReporter setSdkName(String sdkName) {
        this.sdkName = sdkName;
        return this;
    }

    public AdEventReporter setSlotId(String slotId) {
        this.slotId = slotId;
        return this;
    }

    private StatTracker event(String what) {
        return StatTracker.obtain().setAction(StatTracker.EventType.AD.value)
                .setDescription(adType + " load_" + what + " code=" + codeId + " id=" + dataIdentity + " adn=" + sdkName + " slot=" + slotId);
    }

    public void reportStart() {
        event("start").commit();
    }

    public void reportNetworkError() {
        event("no_network").commit();
    }

    public void reportError(int code, String message) {
        // Only error reports carry a code and message, and only success reports are marked as
        // successful.
        event("error").setError(code, message).commit();
    }

    public void reportSuccess() {
        event("success").setSuccess().commit();
    }
}
