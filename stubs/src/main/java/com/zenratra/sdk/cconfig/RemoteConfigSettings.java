// Stand-in for the YiFan remote config SDK (closed, not served): whether a fetched config becomes
// active by itself (auto update) or only through activeFetchConfig.
package com.zenratra.sdk.cconfig;

public class RemoteConfigSettings {
    final boolean autoUpdate;

    private RemoteConfigSettings(boolean autoUpdate) {
        this.autoUpdate = autoUpdate;
    }

    public static class Builder {
        private boolean autoUpdate;

        public Builder setAutoUpdateModeEnabled(boolean value) {
            autoUpdate = value;
            return this;
        }

        public RemoteConfigSettings build() {
            return new RemoteConfigSettings(autoUpdate);
        }
    }
}
