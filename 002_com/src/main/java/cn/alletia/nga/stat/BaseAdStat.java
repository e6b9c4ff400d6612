/*
 * A subclass supplies the ad type and fills posId and bidId. Each report then goes out as one AD
 * event through StatTracker. AdEvent is an inner class, so it reads posId and bidId from its ad
 * when it reports, not when it is created.
 */
package cn.alletia.nga.stat;

import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdLoadInfo;

import java.util.List;

/** Base of a loaded ad: reports what happens to it, with its placement (posId) and load (bidId). */
public abstract class BaseAdStat {
    /**
     * Protected so subclasses can fill it; until then it prints as "null" in reports.
     */
    protected String posId;
    protected String bidId;

    public abstract String getAdType();

    protected AdEvent createStatEvent(MediationAdEcpmInfo ecpm) {
        return new AdEvent(ecpm);
    }

    /** How each network answered the load of the shown ad. */
    protected void reportLoadInfo(MediationAdEcpmInfo ecpm, List<MediationAdLoadInfo> loadInfo) {
        // Each network's answer becomes its own event, such as "load_info <adn> <rit> <errCode>";
        // an empty list reports nothing.
        for (MediationAdLoadInfo info : loadInfo) {
            new AdEvent(ecpm).report("load_info " + info.getAdnName() + " " + info.getMediationRit() + " " + info.getErrCode());
        }
    }

    public class AdEvent {
        private final MediationAdEcpmInfo ecpm;

        AdEvent(MediationAdEcpmInfo ecpm) {
            this.ecpm = ecpm;
        }

        void report(String what) {
            // Example: type "splash", what "click", posId "p1" and bidId "b2" give "splash click
            // pos=p1 bid=b2 adn=… slot=… ecpm=…", with the last three values taken from ecpm.
            StatTracker.obtain().setAction(StatTracker.EventType.AD.value).setDescription(getAdType() + " " + what + " pos=" + posId
                    + " bid=" + bidId + " adn=" + ecpm.getSdkName() + " slot=" + ecpm.getSlotId() + " ecpm=" + ecpm.getEcpm()).commit();
        }

        public void reportShowRequest() {
            report("show_request");
        }

        public void reportShow() {
            report("show");
        }

        public void reportClick() {
            report("click");
        }

        public void reportClose() {
            report("close");
        }

        public void reportVideoComplete() {
            report("video_complete");
        }

        public void reportSkip() {
            report("skip");
        }

        /**
         * extra is appended as given, so reportReward(true, "x") reports "reward valid=true x".
         */
        public void reportReward(boolean valid, String extra) {
            report("reward valid=" + valid + " " + extra);
        }
    }
}
