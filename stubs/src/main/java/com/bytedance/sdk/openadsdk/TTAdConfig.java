// Stand-in for the closed Pangle/CSJ ad SDK: its settings and their builder.
package com.bytedance.sdk.openadsdk;

public class TTAdConfig {
    String appId;
    String appName;

    public static class Builder {
        private final TTAdConfig config = new TTAdConfig();

        public Builder appId(String value) {
            config.appId = value;
            return this;
        }

        public Builder appName(String value) {
            config.appName = value;
            return this;
        }

        /**
         * These setters ignore their arguments in this stub, unlike the real SDK, which applies
         * them (debug logging, mediation, device-data controller and the rest).
         */
        public Builder debug(boolean value) {
            return this;
        }

        public Builder useMediation(boolean value) {
            return this;
        }

        public Builder customController(TTCustomController value) {
            return this;
        }

        public Builder paid(boolean value) {
            return this;
        }

        public Builder supportMultiProcess(boolean value) {
            return this;
        }

        public Builder allowShowNotify(boolean value) {
            return this;
        }

        public Builder keywords(String value) {
            return this;
        }

        public Builder titleBarTheme(int value) {
            return this;
        }

        public Builder directDownloadNetworkType(int... value) {
            return this;
        }

        public Builder setAgeGroup(int value) {
            return this;
        }

        public Builder themeStatus(int value) {
            return this;
        }

        public TTAdConfig build() {
            return config;
        }
    }
}
