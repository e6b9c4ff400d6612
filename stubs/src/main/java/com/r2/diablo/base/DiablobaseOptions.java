// Stand-in for the closed Diablo framework's app options and their builder.
package com.r2.diablo.base;

import java.util.Arrays;

public class DiablobaseOptions {
    private String appKey;
    private String appName;
    private String appBuild;
    private String projectId;
    private String applicationId;
    private String packageName;
    private String appVersion;
    private int appVersionCode;
    private boolean appDebug;
    private String buildId;
    private int monitorStatus;
    private String[] domains;
    private int mTopEnv;
    String uuid;
    String utdid;

    public String getUuid() {
        return uuid;
    }

    public String getUtdid() {
        return utdid;
    }

    @Override
    public String toString() {
        return "appKey=" + appKey + " appName=" + appName + " build=" + appBuild + " project=" + projectId
                + " applicationId=" + applicationId + " package=" + packageName + " version=" + appVersion
                + " versionCode=" + appVersionCode + " debug=" + appDebug + " buildId=" + buildId
                + " monitor=" + monitorStatus + " domains=" + Arrays.toString(domains) + " mtopEnv=" + mTopEnv;
    }

    public static class Builder {
        private final DiablobaseOptions options = new DiablobaseOptions();

        public Builder setAppKey(String value) {
            options.appKey = value;
            return this;
        }

        public Builder setAppName(String value) {
            options.appName = value;
            return this;
        }

        public Builder setAppBuild(String value) {
            options.appBuild = value;
            return this;
        }

        public Builder setProjectId(String value) {
            options.projectId = value;
            return this;
        }

        public Builder setApplicationId(String value) {
            options.applicationId = value;
            return this;
        }

        public Builder setApplicationPackageName(String value) {
            options.packageName = value;
            return this;
        }

        public Builder setAppVersion(String value) {
            options.appVersion = value;
            return this;
        }

        public Builder setAppVersionCode(int value) {
            options.appVersionCode = value;
            return this;
        }

        public Builder setAppDebug(boolean value) {
            options.appDebug = value;
            return this;
        }

        public Builder setBuildId(String value) {
            options.buildId = value;
            return this;
        }

        public Builder setMonitorStatus(int value) {
            options.monitorStatus = value;
            return this;
        }

        /** Daily, pre-release and online domains. */
        public Builder setDomain(String... values) {
            options.domains = values;
            return this;
        }

        /** 0 online, 1 pre-release, 2 daily. */
        public Builder setMTopEnv(int value) {
            options.mTopEnv = value;
            return this;
        }

        public DiablobaseOptions build() {
            return options;
        }
    }
}
