package com.zaltanix.comsdk;

/** The player's role as Unity last set it (SdkManager.setUserInfo). */
public class PlayerInfo {
    public String serverId;
    public String serverName;
    public String userName;
    public String roleId;
    public String vip;
    public String money;
    /** CreateRole, LevelUp or EnterServer. */
    public String userInfoType;
    public String level;
    public String coin;
    public String createTime;
    public String guildId;
    public String guildName;
}
