/*
 * Tracks two logins, a Longe user and a game user, plus a GW token and unregistered-user info. The
 * two user infos are also persisted as JSON in preferences. The login checks look only at the
 * memory fields, while getGameUserInfo and getLongeUserInfo fall back to preferences. Setting
 * unregistered info clears both users, and updating the Longe user clears the unregistered info.
 */
package com.dc.angry.inner.service.internal;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.dc.angry.abstraction.abs.exception.CrashLogAdditive;
import com.dc.angry.api.service.external.ILoginService;
import com.dc.angry.api.service.helper.ILoginHelper;
import com.dc.angry.api.service.internal.IUserService;
import com.dc.angry.base.apt.ano.ServiceProvider;
import com.dc.angry.utils.sp.PreferManager;

@ServiceProvider(IUserService.class)
public class UserService implements IUserService {
    /**
     * Memory only; getLongeToken and isLongeUserLogin read just this field, not preferences.
     */
    private ILoginService.UserInfo mLongeUserInfo;
    private ILoginService.UserInfo mGameUserInfo;
    private String mGWToken;
    ILoginHelper mLoginHelper;
    private UnregisterUserInfo mUnregisterUserInfo;

    @Override
    public String getLongeToken() {
        if (isLongeUserLogin()) {
            return this.mLongeUserInfo.getToken();
        }
        return null;
    }

    @Override
    public String getUserId() {
        // Returns "" rather than null when no game user is held in memory.
        if (!isGameUserLogin()) return "";
        return mGameUserInfo.getUid();
    }

    @Override
    public void updateGWToken(String mGWToken) {
        // Null or empty tokens are ignored, so the last non-empty token stays.
        if (!TextUtils.isEmpty(mGWToken)) {
            this.mGWToken = mGWToken;
        }
    }

    @Override
    public void updateLongeUserInfo(ILoginService.UserInfo userInfo) {
        if (userInfo == null) return;
        this.mLongeUserInfo = userInfo;
        // A Longe login ends the unregistered-user state. Passing null clears that info without
        // touching the user fields.
        updateUnregisterUserInfo(null);
        PreferManager.set("longe_login_user_info", JSON.toJSONString(userInfo));
    }


    @Override
    public void cleanUserCache() {
        // Only the two user entries are reset; the GW token and unregistered info stay.
        mLongeUserInfo = null;
        mGameUserInfo = null;
        PreferManager.set("login_user_info", "");
        PreferManager.set("longe_login_user_info", "");
    }

    @Override
    public void updateGameUserInfo(ILoginService.UserInfo userInfo) {
        if (userInfo == null) return;
        mGameUserInfo = userInfo;
        // v3userCenter，access_token用于GW接口
        if (!mLoginHelper.isV4UserCenter()) {
            updateGWToken(mGameUserInfo.getToken());
        }
        //User_ID 上报
        CrashLogAdditive.getInstance().putParam("User id", mGameUserInfo.getUid());
        // Saved after the in-memory update, so the stored JSON matches what isGameUserLogin
        // reports.
        PreferManager.set("login_user_info", JSON.toJSONString(mGameUserInfo));
    }

    @Override
    public ILoginService.UserInfo getGameUserInfo() {
        // A value read from preferences is returned but not stored in mGameUserInfo, so
        // isGameUserLogin stays false.
        if (mGameUserInfo != null) {
            return mGameUserInfo;
        }
        String userInfoStr = PreferManager.get("login_user_info", "");
        if (TextUtils.isEmpty(userInfoStr)) {// 尝试直接使用 token
            String token = PreferManager.get("local_token", "");
            String loginType = PreferManager.get("login_type", "");
            // Both token and login type must be present. The info is built with null first two
            // arguments, and its device flag is true only for type "device". The two keys are then
            // removed, so this fallback succeeds at most once.
            if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(loginType)) {
                ILoginService.UserInfo info = new ILoginService.UserInfo(null, null, "device".equals(loginType), loginType, token);
                PreferManager.remove("local_token", "");
                PreferManager.remove("login_type", "");
                return info;
            }
            return null;
        }
        try {
            return JSON.parseObject(userInfoStr, ILoginService.UserInfo.class);
        } catch (Exception e) {
            e.printStackTrace();
            // Unparseable JSON is cleared so the next call takes the empty-string branch.
            PreferManager.set("login_user_info", "");
            return null;
        }

    }

    @Override
    public ILoginService.UserInfo getLongeUserInfo() {
        if (mLongeUserInfo != null) {
            return mLongeUserInfo;
        }
        String userInfoStr = PreferManager.get("longe_login_user_info", "");
        if (TextUtils.isEmpty(userInfoStr)) {
            //兼容处理，首次迁移v3用户时返回游戏用户信息保持userInfo一致
            boolean flag = PreferManager.get("migrate_user_from_v3_flag", false);
            if (!flag) {
                ILoginService.UserInfo userInfo = getGameUserInfo();
                PreferManager.set("migrate_user_from_v3_flag", true);
                return userInfo;
            }
            return null;
        }
        try {
            return JSON.parseObject(userInfoStr, ILoginService.UserInfo.class);
        } catch (Exception e) {
            PreferManager.set("longe_login_user_info", "");
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public String getGWToken() {
        return this.mGWToken;
    }

    @Override
    public IUserService.UnregisterUserInfo getUnregisterUserInfo() {
        return mUnregisterUserInfo;
    }

    /**
     * 当前是否为未注册用户
     * 判断依据，是否存在gw接口返回的未注册用户信息
     */
    @Override
    public boolean isCurrentUnregisterUser() {
        return this.mUnregisterUserInfo != null;
    }

    @Override
    public boolean isGameUserLogin() {
        return mGameUserInfo != null;
    }

    @Override
    public boolean isLongeUserLogin() {
        return mLongeUserInfo != null;
    }

    @Override
    public void updateUnregisterUserInfo(UnregisterUserInfo mUnregisterUserInfo) {
        // Non-null info clears both users; null only resets the unregistered state.
        if (mUnregisterUserInfo != null) {
            this.mLongeUserInfo = null;
            this.mGameUserInfo = null;
        }
        this.mUnregisterUserInfo = mUnregisterUserInfo;
    }

    @Override
    public void userLogout(boolean unregister) {
        // Only the in-memory users are cleared. Persisted JSON, the GW token and unregistered info
        // remain, so the get…UserInfo methods can still return stored data afterwards.
        this.mGameUserInfo = null;
        this.mLongeUserInfo = null;
    }
}
