// Stand-in for the closed QQ open SDK: the QQ profile, which QQ's open platform serves. That
// service cannot be reached from here, so the request fails through the listener.
package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

public class UserInfo {
    private final QQToken token;

    public UserInfo(Context context, QQToken token) {
        this.token = token;
    }

    public void getUserInfo(IUiListener listener) {
        listener.onError(new UiError(-2, "network unavailable", "QQ's profile service of " + token.getOpenId() + " cannot be reached"));
    }
}
