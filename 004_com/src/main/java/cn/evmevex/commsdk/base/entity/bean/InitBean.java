package cn.evmevex.commsdk.base.entity.bean;

/** The own platform's settings for login, from the channel config. */
public class InitBean {
    /** Set once the player logged out: the next login offers to switch accounts. */
    public boolean isSwitchAccount;
    public boolean isShowPhoneRegFrist;
    public boolean isOpenRealName;
    public boolean isForceRealName;
    public boolean isOpenFloatView;
    /** Seconds between the online heartbeats of the anti-addiction check. */
    public int rn_bh;
}
