/*
 * Declares the account contract the SDK exposes: actions that take an Activity to show UI, two
 * boolean status checks for real-name and phone binding, and a getter for the privacy-policy URL.
 */
package com.ixrorix.sdk.api;

import android.app.Activity;

import com.ixrorix.sdk.model.RoleInfo;

public interface ZYUser {

    void login(Activity activity);

    void join(Activity activity, String serverId);

    void exit(Activity activity);

    void changeUser(Activity activity);

    boolean isRealName();

    void realName(Activity activity);

    boolean isMobileBind();

    void phoneBind(Activity activity);

    void getServiceInfo(Activity activity);

    void reportRole(Activity activity, RoleType roleType, RoleInfo roleInfo);

    void destroy(Activity activity);

    void openPage(Activity activity, String url);

    //获取隐私协议url
    String getPrivacyUrl();

}
