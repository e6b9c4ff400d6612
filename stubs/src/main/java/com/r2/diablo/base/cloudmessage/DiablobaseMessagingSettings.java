// Stand-in for the closed Diablo push (cloud message) module: its settings and their builder.
package com.r2.diablo.base.cloudmessage;

import com.r2.diablo.base.cloudmessage.stat.IMessageStat;

import java.util.Map;

public class DiablobaseMessagingSettings {
    String appKey;
    String packageName;
    String uuid;
    String bindUserId;
    String ttid;
    IMessageStat messageStat;
    /** Message type (or an array of types): its observer. */
    Map<?, ?> observerMap;
    boolean syncInit;

    public static class Builder {
        private final DiablobaseMessagingSettings settings = new DiablobaseMessagingSettings();

        public Builder setAgooAppKey(String value) {
            settings.appKey = value;
            return this;
        }

        public Builder setPackageName(String value) {
            settings.packageName = value;
            return this;
        }

        public Builder setUuid(String value) {
            settings.uuid = value;
            return this;
        }

        public Builder setBindUserId(String value) {
            settings.bindUserId = value;
            return this;
        }

        public Builder setTtid(String value) {
            settings.ttid = value;
            return this;
        }

        public Builder setMessageStat(IMessageStat value) {
            settings.messageStat = value;
            return this;
        }

        public Builder setObserverMap(Map<?, ?> value) {
            settings.observerMap = value;
            return this;
        }

        public Builder setSyncInit(boolean value) {
            settings.syncInit = value;
            return this;
        }

        public DiablobaseMessagingSettings build() {
            return settings;
        }
    }
}
