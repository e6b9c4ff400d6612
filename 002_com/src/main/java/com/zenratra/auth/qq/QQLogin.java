/*
 * Signs a user in with QQ through the Tencent SDK and hands the result to a SocialLoginCallBack as
 * a SocialAccount. One lazily created instance is shared, and login() is the entry point. It
 * stores the callback and application context, builds the Tencent object on first use, and then
 * either reuses a valid session or opens the SDK login screen. The host activity has to forward
 * onActivityResult here so the SDK can deliver the login result to uiListener. A non-empty
 * response stores the token on the Tencent object, and requestUserInfo then fetches the nickname
 * before reporting success.
 */
package com.zenratra.auth.qq;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.zenratra.auth.m.SType;
import com.zenratra.social.SocialAccount;
import com.zenratra.social.SocialLoginCallBack;
import com.zenratra.utils.AppUtils;
import com.zenratra.utils.DLog;
import com.tencent.connect.UserInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

import com.zenratra.auth.platform.LoginPlatform;

public class QQLogin implements LoginPlatform {

  /**
   * The JVM initializes this holder only when getInstance first reads it, so the single instance
   * is created lazily and only once.
   */
  private static abstract class InstanceHolder {
    public static QQLogin instance = new QQLogin();
  }

  /**
   * 获取 QQ 登录管理器对象
   *
   * @return QQLogin
   */
  public static QQLogin getInstance() {
    return InstanceHolder.instance;
  }

  private final String fileProviderAuthority = "com.zenratra.qq.fileprovider";
  private final String logTag = "YiFans_[QQLogin] ";

  private QQLogin() {

  }

  /**
   * Null until the first login and again after logout, so the next login rebuilds it from the app
   * id.
   */
  private Tencent tencent;
  private Context context;
  /**
   * Each login call overwrites this, so only the callback from the most recent login gets results.
   */
  private SocialLoginCallBack loginCallBack;

  /** Tencent授权登录回调监听器. */
  private IUiListener uiListener = new IUiListener() {
    @Override public void onCancel() {
      DLog.d(logTag + "_[login] onCancel: ");
      if (loginCallBack != null) loginCallBack.onCancel(SType.QQ);
    }

    @Override public void onComplete(Object response) {
      // the response carries the access token, so only its presence is logged
      DLog.d(logTag + "_[login] onComplete: " + (response == null ? "null" : "received"));

      // Failure codes differ by case: 104 for a null response and 114 for an empty one.
      if (response == null) {
        DLog.d(logTag + "response is null, login failed");
        if (loginCallBack != null) {
          loginCallBack.onFailed(SType.QQ, 104, "response is null, login failed");
        }
      } else {
        JSONObject obj = (JSONObject) response;
        if (obj != null && obj.length() != 0) {
          // The token has to be stored first, because requestUserInfo acts only when the Tencent
          // session is valid.
          saveToken(obj);
          requestUserInfo();
        } else {
          DLog.d(logTag + "response is empty, login failed");
          if (loginCallBack != null) {
            loginCallBack.onFailed(SType.QQ, 114, "response is empty, login failed");
          }
        }
      }
    }

    @Override public void onError(UiError e) {
      DLog.d(logTag + "_[login] onError: " + e.errorDetail);
      if (loginCallBack != null) {
        loginCallBack.onFailed(SType.QQ, e.errorCode, e.errorDetail);
      }
    }
  };

  private SocialAccount buildAccount(String nickName) {
    SocialAccount socialAccount = new SocialAccount();
    socialAccount.sType = SType.QQ;
    // The openid is read from the Tencent session, so this relies on saveToken or an earlier
    // session having set it.
    socialAccount.id = tencent.getOpenId();
    socialAccount.accessToken = new QQAccessToken();
    socialAccount.name = nickName;
    return socialAccount;
  }

  @Override public void login(Activity activity, final SocialLoginCallBack socialCallBack) {
    if (activity == null) {
      throw new RuntimeException("Activity can not be null!");
    }

    DLog.d(logTag + "_[login] start");
    context = activity.getApplicationContext();
    loginCallBack = socialCallBack;
    if (null == tencent) {

      // Android stores a purely numeric meta-data value as an integer, so the string lookup can
      // come back empty and the integer lookup below is the fallback.
      String appId = AppUtils.getMetaDataInApp(context, "QQ_APPID");

      if (TextUtils.isEmpty(appId)) {
        appId = String.valueOf(AppUtils.getMetaDataByInt(context, "QQ_APPID"));
      }

      DLog.d(logTag + "_[login] appId: " + appId);
      tencent = Tencent.createInstance(appId, context, fileProviderAuthority);
    }

    // An existing valid session with an openid skips the login screen and goes straight to the
    // profile request.
    if (tencent.isSessionValid() && !TextUtils.isEmpty(tencent.getOpenId())) {
      requestUserInfo();
    } else {
      tencent.login(activity, "all", uiListener);
    }
  }

  /**
   * 保存Token信息
   *
   * @param obj 请求返回对象的json对象
   */
  private void saveToken(JSONObject obj) {
    try {
      // getString throws when a key is missing; the catch below then logs the error and nothing is
      // stored.
      String accessToken = obj.getString("access_token");
      String expires = obj.getString("expires_in");
      String openId = obj.getString("openid");

      if (DLog.isDebug()) {
        DLog.d(
            logTag + "ACCESS: " + (TextUtils.isEmpty(accessToken) ? "" : "***") + "\nEXPIRES: " + expires + "\nOPEN: " + openId);
      }

      // The token and openid are applied only when all three values are non-empty.
      if (!TextUtils.isEmpty(accessToken)
          && !TextUtils.isEmpty(expires)
          && !TextUtils.isEmpty(openId)) {
        tencent.setAccessToken(accessToken, expires);
        tencent.setOpenId(openId);
      }
    } catch (Exception e) {
      DLog.e(logTag + "_[initOpenidAndToken] error: " + e.getMessage());
    }
  }

  @Override public boolean logout(Context context) {
    if (DLog.isDebug()) {
      DLog.d(logTag + "logout");
    }
    try {
      // If the SDK logout throws, tencent stays set and the method returns false.
      if (null != tencent) tencent.logout(context);
      tencent = null;
      return true;
    } catch (Exception e) {
      DLog.e(logTag + "_[logout] error: " + e.getMessage());
      return false;
    }
  }

  /**
   * 获取用户的Nickname
   */
  private void requestUserInfo() {
    // Without a valid session no request is made and the callback is not called.
    if (tencent != null && tencent.isSessionValid()) {
      IUiListener listener = new IUiListener() {
        // Every outcome of the profile request reports onSuccess; only the name changes, and it is
        // empty when the request is cancelled, fails or returns null.
        @Override public void onCancel() {
          DLog.d(logTag + "_[getUserInfo] onCancel: ");
          if (loginCallBack != null) loginCallBack.onSuccess(buildAccount(""));
        }

        @Override public void onComplete(final Object response) {
          DLog.d(logTag + "_[getUserInfo] onComplete: " + response);
          if (response == null) {
            if (loginCallBack != null) loginCallBack.onSuccess(buildAccount(""));
            return;
          }
          JSONObject jsonObject = (JSONObject) response;
          // optString gives an empty name when the key is absent.
          String nickName = jsonObject.optString("nickname");
          if (loginCallBack != null) loginCallBack.onSuccess(buildAccount(nickName));
        }

        @Override public void onError(UiError e) {
          DLog.d(logTag + "_[getUserInfo] onError: " + e.errorDetail);
          if (loginCallBack != null) loginCallBack.onSuccess(buildAccount(""));
        }
      };

      UserInfo mUserInfo = new UserInfo(context, tencent.getQQToken());
      mUserInfo.getUserInfo(listener);
    }
  }

  @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // only the login and app-bar request codes belong to the Tencent SDK
    if (requestCode == 11101 || requestCode == 10102) {
      // The shared uiListener is passed so redirected results reach the same handlers as a direct
      // login.
      Tencent.onActivityResultData(requestCode, resultCode, data, uiListener);
    }
  }

}
