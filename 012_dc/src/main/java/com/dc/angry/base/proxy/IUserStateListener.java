/*
 * Lets a login SDK report the sign-ins and sign-outs it makes on its own: onLogin gets an
 * AccessToken, and onLogout gets only an int type.
 */
package com.dc.angry.base.proxy;

/** Hears the sign-ins and sign-outs that a login SDK reports by itself (account switch, logout). */
public interface IUserStateListener {
    void onLogin(AccessToken token);

    void onLogout(int type);

    /**
     * Its fields are public and final and are set once by the constructor, which checks nothing,
     * so any string may be null.
     */
    class AccessToken {
        public final String uid;
        public final String token;
        public final String refreshToken;
        public final String loginType;
        public final String serviceProvider;
        public final boolean isTourist;

        public AccessToken(String uid, String token, String refreshToken, String loginType, String serviceProvider, boolean isTourist) {
            this.uid = uid;
            this.token = token;
            this.refreshToken = refreshToken;
            this.loginType = loginType;
            this.serviceProvider = serviceProvider;
            this.isTourist = isTourist;
        }
    }
}
