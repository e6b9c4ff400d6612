package cn.evmevex.commsdk.merge.user;

/** The last account that logged in on this device. */
public class UserSession {
    public final String uname;
    public final String password;
    public final String login_token;

    public UserSession(String uname, String password, String login_token) {
        this.uname = uname;
        this.password = password;
        this.login_token = login_token;
    }
}
