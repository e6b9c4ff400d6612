/*
 * Picks and drives one login provider per SType. getLoginInstance checks at runtime that the
 * provider's SDK class is present, swaps the shared currentLogin to that provider's singleton and
 * records it in loggedInProviders. login then starts that provider. dispatchActivityResult must be
 * called from the host activity's onActivityResult so each recorded provider sees the result.
 * logout signs out the provider of the current user or, without one, every recorded provider. All
 * state is static.
 */
package com.zenratra.auth.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.zenratra.auth.YFAuthAgent;
import com.zenratra.auth.platform.LoginPlatform;
import com.zenratra.auth.facebook.FacebookLogin;
import com.zenratra.auth.google.GoogleLogin;
import com.zenratra.auth.qq.QQLogin;
import com.zenratra.auth.wechat.WeChatLogin;
import com.zenratra.auth.m.SType;
import com.zenratra.auth.m.YFAutoUser;
import com.zenratra.social.SocialLoginCallBack;
import com.zenratra.t.ClassExistence;
import com.zenratra.utils.DLog;

import java.util.ArrayList;
import java.util.List;

public abstract class SocialLoginManager {

    /**
     * The provider chosen last; it is set to null when a type is unsupported or its SDK class is
     * missing.
     */
    public static LoginPlatform currentLogin;
    public static String LOG_PREFIX = "YiFans_[SocialLogin] ";
    /**
     * Raw list of the providers chosen so far, created lazily and not cleared by this class.
     */
    public static List loggedInProviders;

    /**
     * Returns the provider for sType or null. The current provider is reused when it already has
     * the right type; otherwise the SDK class check decides. For example, with currentLogin
     * holding GoogleLogin and sType FACEBOOK, com.facebook.login.LoginManager is looked up and, if
     * found, currentLogin becomes the Facebook singleton and is added to loggedInProviders.
     */
    public static LoginPlatform getLoginInstance(SType sType) {
        switch (sType) {
            case FACEBOOK:
                if (currentLogin == null || !(currentLogin instanceof FacebookLogin)) {
                    // The break in the missing-SDK branch leaves currentLogin null and skips the
                    // debug log below, which calls hashCode on currentLogin.
                    if (ClassExistence.checkClass("com.facebook.login.LoginManager")) {
                        currentLogin = FacebookLogin.getInstance();
                    } else {
                        currentLogin = null;
                        DLog.e(LOG_PREFIX + "App has not integrated 'facebook-login' SDK");
                        break;
                    }
                }
                if (DLog.isDebug()) {
                    DLog.d(LOG_PREFIX + "getLoginInstance FACEBOOK " + currentLogin.hashCode());
                }
                break;
            case QQ:
                if (currentLogin == null || !(currentLogin instanceof QQLogin)) {
                    if (ClassExistence.checkClass("com.tencent.tauth.Tencent")) {
                        currentLogin = QQLogin.getInstance();
                    } else {
                        currentLogin = null;
                        DLog.e(LOG_PREFIX + "App has not integrated QQ 'open_sdk_xxx_lite.jar' SDK");
                        break;
                    }
                }
                if (DLog.isDebug()) {
                    DLog.d(LOG_PREFIX + "getLoginInstance QQ " + currentLogin.hashCode());
                }
                break;
            case WECHAT:
                if (currentLogin == null || !(currentLogin instanceof WeChatLogin)) {
                    if (ClassExistence.checkClass("com.tencent.mm.opensdk.openapi.IWXAPI")) {
                        currentLogin = WeChatLogin.getInstance();
                    } else {
                        currentLogin = null;
                        DLog.e(LOG_PREFIX + "App has not integrated WeChat 'wechat-sdk-android-with-mta' SDK");
                        break;
                    }
                }
                if (DLog.isDebug()) {
                    DLog.d(LOG_PREFIX + "getLoginInstance WECHAT " + currentLogin.hashCode());
                }
                break;
            case GOOGLE:
                if (currentLogin == null || !(currentLogin instanceof GoogleLogin)) {
                    if (ClassExistence.checkClass("com.google.android.gms.auth.api.signin.GoogleSignIn")) {
                        currentLogin = GoogleLogin.getInstance();
                    } else {
                        currentLogin = null;
                        DLog.e(LOG_PREFIX + "App has not integrated google 'play-services-auth' SDK");
                        break;
                    }
                }
                if (DLog.isDebug()) {
                    DLog.d(LOG_PREFIX + "getLoginInstance GOOGLE " + currentLogin.hashCode());
                }
                break;
            // Any other type yields null and clears the current provider.
            default:
                currentLogin = null;
                break;
        }
        if (currentLogin != null) {
            if (loggedInProviders == null) {
                loggedInProviders = new ArrayList();
            }
            // A provider that is selected again is not added a second time, so
            // dispatchActivityResult reaches each provider once per result.
            if (!loggedInProviders.contains(currentLogin)) {
                loggedInProviders.add(currentLogin);
            }
        }
        return currentLogin;
    }

    /**
     * 登录, 唤起响应登录页或登录
     * @param activity 上下文对象
     * @param sType 社交账号渠道
     * @param callBack 回调接口
     */
    public static void login(Activity activity, SType sType, SocialLoginCallBack callBack) {
        // Reassigning currentLogin here is redundant with getLoginInstance, which already set it.
        currentLogin = SocialLoginManager.getLoginInstance(sType);
        if (currentLogin != null) {
            DLog.d(LOG_PREFIX + "login Instace " + currentLogin.hashCode());
        }
        // Unsupported types and missing SDKs both end here with failure code 3.
        if (currentLogin == null) {
            if (callBack != null) {
                callBack.onFailed(sType, 3, "The SType is not supported");
            }
            return;
        }
        currentLogin.login(activity, callBack);
    }

    /**
     * 在activity的onActivityResult()中调用，以回调到登录结果。
     */
    public static void dispatchActivityResult(int requestCode, int resultCode, Intent data) {
        // Each provider filters the result itself: GoogleLogin matches its request code, while
        // FacebookLogin hands everything to its CallbackManager.
        if (loggedInProviders != null && loggedInProviders.size() > 0) {
            for (int i = 0; i < loggedInProviders.size(); i++) {
                LoginPlatform platform = (LoginPlatform) loggedInProviders.get(i);
                platform.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    /**
     * 退出登录
     */
    public static boolean logout(Context context) {
        // With a current user that has a type, only that provider is signed out; if no provider
        // can be obtained, the logout counts as done.
        YFAutoUser user = YFAuthAgent.getYfCurrentUser();
        if (user != null && user.getStype() != null) {
            // getLoginInstance also switches currentLogin and records the provider, even though
            // this is a logout.
            LoginPlatform loginInstance = getLoginInstance(user.getStype());
            if (loginInstance != null) {
                return loginInstance.logout(context);
            }
            return true;
        } else {
            // No provider has been chosen yet, so there is nothing to sign out.
            if (loggedInProviders == null) {
                return true;
            }
            try {
                // Each provider's own true or false is ignored. Only an exception stops the loop,
                // skips the remaining providers and returns false.
                for (int i = 0; i < loggedInProviders.size(); i++) {
                    LoginPlatform platform = (LoginPlatform) loggedInProviders.get(i);
                    platform.logout(context);
                }
                return true;
            } catch (Exception e) {
                DLog.e(e);
            }
        }

        return false;
    }
}
