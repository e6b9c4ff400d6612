/*
 * Turns ad events and reward-button events into text lines for the Analytics singleton, which only
 * logs them.
 */
package com.zeus.ads.impl.analytics.api;

import com.zeus.ads.impl.analytics.api.entity.AdsEventInfo;
import com.zeus.analytics.impl.base.Analytics;

/** The ads' events for the SDK's analytics. */
public class ZeusAdsAnalytics {

    public static void adEvent(AdsEventInfo event) {
        // The line is "ad " followed by AdsEventInfo.toString, so the event's set fields decide
        // its content.
        Analytics.getInstance().recordEvent("ad " + event);
    }

    public static void clickRewardAdButton(String buttonName) {
        Analytics.getInstance().recordEvent("reward_button_click " + buttonName);
    }

    public static void showRewardAdButton(String buttonName) {
        Analytics.getInstance().recordEvent("reward_button_show " + buttonName);
    }
}
