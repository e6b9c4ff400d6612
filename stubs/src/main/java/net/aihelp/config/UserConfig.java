// Stand-in for the closed AIHelp help desk SDK: what the help desk knows of the player.
package net.aihelp.config;

public class UserConfig {
    public final String userName;
    public final String userTags;
    public final String customData;
    public final String serverId;

    private UserConfig(Builder builder) {
        userName = builder.userName;
        userTags = builder.userTags;
        customData = builder.customData;
        serverId = builder.serverId;
    }

    public static class Builder {
        private String userName;
        private String userTags;
        private String customData;
        private String serverId;

        public Builder setUserName(String userName) {
            this.userName = userName;
            return this;
        }

        public Builder setUserTags(String userTags) {
            this.userTags = userTags;
            return this;
        }

        public Builder setCustomData(String customData) {
            this.customData = customData;
            return this;
        }

        public Builder setServerId(String serverId) {
            this.serverId = serverId;
            return this;
        }

        public UserConfig build() {
            return new UserConfig(this);
        }
    }
}
