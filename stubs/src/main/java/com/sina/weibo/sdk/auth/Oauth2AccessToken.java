// Stand-in for the closed Weibo SDK: the token of a Weibo authorization.
package com.sina.weibo.sdk.auth;

public class Oauth2AccessToken {
    final String uid;
    final String accessToken;

    public Oauth2AccessToken(String uid, String accessToken) {
        this.uid = uid;
        this.accessToken = accessToken;
    }
}
