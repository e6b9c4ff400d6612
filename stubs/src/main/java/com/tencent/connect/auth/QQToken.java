// Stand-in for the closed QQ open SDK: the session of a QQ sign-in, as the profile request needs it.
package com.tencent.connect.auth;

public class QQToken {
    private final String openId;

    public QQToken(String openId) {
        this.openId = openId;
    }

    public String getOpenId() {
        return openId;
    }
}
