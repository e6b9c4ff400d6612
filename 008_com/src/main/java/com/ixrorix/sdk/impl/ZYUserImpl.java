/*
 * Implements ZYUser by passing each action to the fusion layer's ZYUser when FusionHelper reports
 * a fusion, and otherwise answering locally. Most methods return early when nobody is logged in;
 * login instead requires initialization and no current login. Local answers either send fixed
 * SDKCore callbacks with codes 547 to 551 or read the stored user info. Without a fusion, login,
 * join, openPage, getServiceInfo and destroy send no callback, and getPrivacyUrl returns null.
 * exitTime is the only state and drives the double-press exit.
 */
package com.ixrorix.sdk.impl;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import com.ixrorix.sdk.api.RoleType;
import com.ixrorix.sdk.api.ZYUser;
import com.ixrorix.sdk.core.FusionHelper;
import com.ixrorix.sdk.core.SDKCore;
import com.ixrorix.sdk.model.RoleInfo;

public class ZYUserImpl implements ZYUser {
    /**
     * Time in milliseconds of the last exit press that only showed the warning toast. It starts at
     * 0, so the first press always warns, because the current time minus 0 exceeds 2000.
     */
    private long exitTime;

    /**
     * Returns null when FusionHelper reports no fusion, which selects each method's local branch.
     */
    private ZYUser getFusionUser(){
        if (FusionHelper.get().isFusion()){
            return FusionHelper.get().getFusion().getUser();
        }else{
            return null;
        }
    }

    @Override
    public void login(Activity activity) {
        // Before initialization the call is ignored with no toast or callback; if a user is
        // already logged in, only a toast is shown.
        if (!SDKCore.get().isInitialized()) {
           return;
        }
        if (SDKCore.get().isLogin()) {
            Toast.makeText(SDKCore.get().getApplication(), "已经登录", Toast.LENGTH_SHORT).show();
            return;
        }
        ZYUser fusionUser = getFusionUser();
        // There is no local login flow: without a fusion, only an error toast appears and no
        // callback is sent.
        if (fusionUser!=null){
            fusionUser.login(activity);
        }else{
            Toast.makeText(activity,"sdk加载异常，请重启或者重装！",Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void changeUser(Activity activity) {
        if (!SDKCore.get().isLogin()) {
            return;
        }
        ZYUser fusionUser = getFusionUser();
        if (fusionUser!=null){
            fusionUser.changeUser(activity);
        }else {
            // The local path clears the stored user info and then reports 547 as success.
            SDKCore.get().setUserInfo(null);
            SDKCore.get().getCallback().onResult(547, true, "");
        }
    }

    @Override
    public void realName(Activity activity) {
        if (!SDKCore.get().isLogin()) {
            return;
        }
        ZYUser fusionUser = getFusionUser();
        if (fusionUser!=null){
            fusionUser.realName(activity);
        }else {
            SDKCore.get().getCallback().onResult(548, true, "");
        }
    }

    @Override
    public void phoneBind(Activity activity) {
        if (!SDKCore.get().isLogin()) {
            return;
        }
        ZYUser fusionUser = getFusionUser();
        if (fusionUser!=null){
            fusionUser.phoneBind(activity);
        }else {
            // The local path reports a fixed placeholder number as the bound mobile.
            SDKCore.get().getCallback().onResult(549, true, "12300000000");
        }
    }

    @Override
    public void exit(Activity activity) {
        ZYUser fusionUser = getFusionUser();
        if (fusionUser!=null){
            fusionUser.exit(activity);
        }else {
            long currentTime = System.currentTimeMillis();
            // Double-press rule: a press at 10000 ms with exitTime 0 warns and stores 10000; a
            // press at 11500 ms is 1500 ms later, so it reports 550; a press at 13000 ms would
            // have warned again.
            if (currentTime - exitTime > 2000) {
                Toast.makeText(activity, "再次退出关闭应用", Toast.LENGTH_SHORT).show();
                exitTime = currentTime;
            } else {
                SDKCore.get().getCallback().onResult(550, true, "");
            }
        }
    }

    @Override
    public void reportRole(Activity act,RoleType roleType, RoleInfo roleInfo) {
        if (!SDKCore.get().isLogin()) {
            return;
        }
        ZYUser fusionUser = getFusionUser();
        if (fusionUser!=null){
            fusionUser.reportRole(act,roleType,roleInfo);
        }else {
            SDKCore.get().getCallback().onResult(551, true, "");
            // The toast shows roleInfo.toString() after the 551 callback, so roleInfo must be
            // non-null on this path.
            Toast.makeText(act, roleInfo.toString(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void join(Activity activity, String type) {
        // There is no login check and no local fallback; without a fusion this call does nothing.
        ZYUser fusionUser = getFusionUser();
        if (fusionUser!=null){
            fusionUser.join(activity, type);
        }
    }

    @Override
    public boolean isRealName() {
        if (!SDKCore.get().isLogin()) {
            return false;
        }
        // Without a fusion the answer comes from SDKCore's stored user: its isReal flag here, and
        // a non-empty mobile string in isMobileBind.
        if (getFusionUser()!=null){
            return getFusionUser().isRealName();
        }else {
            return SDKCore.get().getUserInfo().isReal;
        }
    }

    @Override
    public boolean isMobileBind() {
        if (!SDKCore.get().isLogin()) {
            return false;
        }
        if (getFusionUser()!=null){
            return getFusionUser().isMobileBind();
        }else {
            // Both null and empty mobile values count as not bound.
            return !TextUtils.isEmpty(SDKCore.get().getUserInfo().mobile);
        }
    }

    @Override
    public void openPage(Activity activity, String schemeUrl) {
        if (!SDKCore.get().isLogin()) {
            return;
        }
        ZYUser fusionUser = getFusionUser();
        if (fusionUser != null) {
            fusionUser.openPage(activity, schemeUrl);
        }
    }

    @Override
    public void getServiceInfo(Activity activity) {
        if (!SDKCore.get().isLogin()) {
            return;
        }
        ZYUser fusionUser = getFusionUser();
        if (fusionUser != null) {
            fusionUser.getServiceInfo(activity);
        }
    }

    @Override
    public String getPrivacyUrl() {
        // Needs no login, unlike most methods; returns null when there is no fusion.
        ZYUser fusionUser = getFusionUser();
        if (fusionUser != null) {
            return fusionUser.getPrivacyUrl();
        }
        return null;
    }

    @Override
    public void destroy(Activity activity) {
        // Skipped entirely when nobody is logged in, even if a fusion is present.
        if (!SDKCore.get().isLogin()) {
            return;
        }
        ZYUser fusionUser = getFusionUser();
        if (fusionUser != null) {
            fusionUser.destroy(activity);
        }
    }
}
