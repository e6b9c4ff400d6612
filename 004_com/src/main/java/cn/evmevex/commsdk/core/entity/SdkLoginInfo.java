package cn.evmevex.commsdk.core.entity;

import org.json.JSONObject;

/** The player signed in on the own platform, as the SDK server answered the login. */
public class SdkLoginInfo {
    private static final SdkLoginInfo INSTANCE = new SdkLoginInfo();

    public boolean isVefityRealName;
    public boolean isNewUser;
    public String token;
    public String uname;
    /** The session that the online heartbeat reports. */
    public String rn_si;
    /** A message for the player after login, "" for none. */
    public String solo_email;
    /** The real-name page. */
    public String authentication;

    public static SdkLoginInfo getInstance() {
        return INSTANCE;
    }

    public void set(JSONObject login) {
        token = login.optString("token");
        uname = login.optString("uname");
        rn_si = login.optString("rn_si");
        isNewUser = login.optBoolean("is_new");
        isVefityRealName = login.optBoolean("realname_verified");
        solo_email = login.optString("solo_email");
        authentication = login.optString("authentication");
    }

    public void reset() {
        set(new JSONObject());
    }
}
