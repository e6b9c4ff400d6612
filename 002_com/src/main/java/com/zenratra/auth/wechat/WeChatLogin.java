/*
 * Signs a user in with WeChat by chaining the WeChat SDK auth request with HTTP calls to the
 * WeChat API, reporting through a SocialLoginCallBack. login() registers the app, creates the
 * handler, checks that WeChat is installed and recent enough, and sends the auth request. Code
 * that receives the SDK reply must pass it to onResp, which exchanges the returned code for a
 * token. Each HTTP step is started through UrlRequester with the handler and a message code, and
 * WeChatHandler reads the body from the "result" bundle entry and starts the next step: token,
 * token check, optional refresh, user info, then onSuccess. The singleton's context, callback,
 * handler and credentials are shared by all steps.
 */
package com.zenratra.auth.wechat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.zenratra.auth.m.SType;
import com.zenratra.social.SocialAccount;
import com.zenratra.social.SocialLoginCallBack;
import com.zenratra.utils.AppUtils;
import com.zenratra.utils.DLog;
import com.zenratra.utils.NetworkUtils;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

import com.zenratra.auth.platform.LoginPlatform;

public class WeChatLogin implements LoginPlatform {


  /**
   * The JVM initializes this holder on the first getInstance call, which gives one lazily created
   * instance.
   */
  private static abstract class InstanceHolder {
    public static WeChatLogin instance = new WeChatLogin();
  }

  private final String TAG = "YiFans_[WeChatLogin] ";

  /**
   * Created by registerApp on first login and cleared by logout.
   */
  private IWXAPI api;
  private String appId;
  private String appSecret;
  /**
   * Application context and callback are replaced on each login and read by every later step,
   * including the handler.
   */
  private Context context;
  private SocialLoginCallBack callBack;
  public static WeChatLogin getInstance() {
    return InstanceHolder.instance;
  }

  /**
   * Created on the first login only, so later logins keep the handler built with the first
   * activity.
   */
  private WeChatHandler handler;

  /**
   * Message codes: 1 token received, 2 token checked, 3 token refreshed, 4 user info received.
   */
  public class WeChatHandler extends Handler {
    private final WeakReference activityRef;
    private String openId;
    private String accessToken;
    private String refreshToken;
    private String scope;

    public WeChatHandler(Activity activity) {
      this.activityRef = new WeakReference(activity);
    }

    @Override
    public void handleMessage(Message msg) {
      int what = msg.what;
      Bundle bundle = msg.getData();

      JSONObject resultJson;
      switch (what) {
        case 1: {
          try {
            // Each network-backed step checks connectivity first and reports code 404 instead of
            // continuing.
            if (!NetworkUtils.isConnected(getContext(WeChatLogin.this))) {
              if (callBack != null) callBack.onFailed(SType.WECHAT, 404, "Network has disconnected!");
              return;
            }
            resultJson = new JSONObject(bundle.getString("result"));
            openId = resultJson.optString("openid");
            accessToken = resultJson.optString("access_token");
            refreshToken = resultJson.optString("refresh_token");
            scope = resultJson.optString("scope");

            // The token from step 1 is validated with sns/auth, and the reply comes back as
            // message 2.
            String checkUrl = String.format("https://api.weixin.qq.com/sns/auth?access_token=%s&openid=%s", accessToken, openId);
            UrlRequester.request(getHandler(WeChatLogin.this), checkUrl, 2);
            if (DLog.isDebug()) DLog.d(TAG + " " + "GET_TOKEN_CHECK_TOKEN_" + openId);
          } catch (JSONException e) {
            DLog.e(e);
            if (callBack != null) callBack.onFailed(SType.WECHAT, 104, e.getMessage());
          }
          break;
        }
        case 2: {
          try {
            if (!NetworkUtils.isConnected(getContext(WeChatLogin.this))) {
              if (callBack != null) callBack.onFailed(SType.WECHAT, 404, "Network has disconnected!");
              return;
            }
            resultJson = new JSONObject(bundle.getString("result"));
            // optInt returns 0 when errcode is absent, so a reply without errcode counts as a
            // valid token.
            int errCode = resultJson.optInt("errcode");
            if (errCode == 0) {
              String URL = String.format("https://api.weixin.qq.com/sns/userinfo?access_token=%s&openid=%s", accessToken, openId);
              UrlRequester.request(getHandler(WeChatLogin.this), URL, 4);
              if (DLog.isDebug()) DLog.d(TAG + " " + "CHECK_TOKEN_GET_INFO");
            } else {
              // An invalid token is refreshed with the app id and the stored refresh token, and
              // the reply comes back as message 3.
              String url = String.format("https://api.weixin.qq.com/sns/oauth2/refresh_token?appid=%s&grant_type=refresh_token&refresh_token=%s", getAppId(getContext(WeChatLogin.this)), refreshToken);
              UrlRequester.request(getHandler(WeChatLogin.this), url, 3);
              if (DLog.isDebug()) DLog.d(TAG + " " + "CHECK_TOKEN_REFRESH_TOKEN");
            }
          } catch (Exception e) {
            DLog.e(e);
            if (callBack != null) callBack.onFailed(SType.WECHAT, 104, e.getMessage());
          }
          break;
        }
        case 3: {
          try {
            if (!NetworkUtils.isConnected(getContext(WeChatLogin.this))) {
              if (callBack != null) callBack.onFailed(SType.WECHAT, 404, "Network has disconnected!");
              return;
            }
            resultJson = new JSONObject(bundle.getString("result"));
            // The refresh reply replaces all the stored token values before user info is requested
            // with the new access token.
            openId = resultJson.optString("openid");
            accessToken = resultJson.optString("access_token");
            refreshToken = resultJson.optString("refresh_token");
            scope = resultJson.optString("scope");

            String URL = String.format("https://api.weixin.qq.com/sns/userinfo?access_token=%s&openid=%s", accessToken, openId);
            UrlRequester.request(getHandler(WeChatLogin.this), URL, 4);
            if (DLog.isDebug()) DLog.d(TAG + " " + "REFRESH_TOKEN_GET_INFO");
          } catch (Exception e) {
            DLog.e(e);
            if (callBack != null) callBack.onFailed(SType.WECHAT, 104, e.getMessage());
          }
          break;
        }
        case 4: {
          try {
            // Unlike the earlier steps, this last step does not check connectivity.
            resultJson = new JSONObject(bundle.getString("result"));
            int errCode = resultJson.optInt("errcode");
            if (errCode != 0) {
              if (callBack != null) callBack.onFailed(SType.WECHAT, errCode, resultJson.optString("errmsg"));
              // The break leaves the switch, so no account is built after an API error.
              break;
            }
            String rawNickname = resultJson.optString("nickname");
            // The name is re-decoded as UTF-8 only when detection returns ISO-8859-1; for an ASCII
            // name such as "Tom", GB2312 is tried first and round-trips, so the name is kept
            // unchanged.
            String code = getCharsetName(rawNickname);
            String nickname = "ISO-8859-1".equals(code) ? new String(rawNickname.getBytes(code), "utf-8") : rawNickname;
            String openid = resultJson.optString("openid");
            // Sex is used only for the debug log.
            String sex = "sex: " + resultJson.optString("sex");
            if (DLog.isDebug()) {
              DLog.d(TAG + " " + "nickname: " + nickname + "; sex: " + sex + "; openid: " + openId + "; openid: " + openid);
            }
            // The account id is the openid from the user info reply, not the stored field.
            if (callBack != null) callBack.onSuccess(createAccountFor(WeChatLogin.getInstance(), nickname, openid));
          } catch (Exception e) {
            DLog.e(e);
            if (callBack != null) callBack.onFailed(SType.WECHAT, 104, e.getMessage());
          }
          break;
        }
      }
    }
  }

  public static String getCharsetName(String str) {
    return detectCharset(str);
  }

  /**
   * Returns the first charset, in array order, where encoding and then decoding gives back the
   * same string; charsets that throw are skipped, and an empty string means none matched.
   */
  private static String detectCharset(String str) {
    String[] charset = {"GB2312", "ISO-8859-1", "UTF-8", "GBK", "Big5", "UTF-16LE", "Shift_JIS", "EUC-JP" };
    for (int i = 0; i < charset.length; i++) {
      try {
        if (str.equals(new String(str.getBytes(charset[i]), charset[i]))) return charset[i];
      } catch (Exception e) {
        // try the next charset
      }
    }
    return "";
  }

  private SocialAccount buildAccount(String nickname, String id) {
    SocialAccount socialAccount = new SocialAccount();
    socialAccount.sType = SType.WECHAT;
    socialAccount.id = id;
    // A new, empty token object is attached; the tokens held by the handler are not copied into
    // it.
    socialAccount.accessToken = new WeChatAccessToken();
    socialAccount.name = nickname;
    return socialAccount;
  }

  @Override
  public void login(Activity activity, SocialLoginCallBack socialCallBack) {
    if (activity == null) {
      throw new RuntimeException("Activity can not be null!");
    }
    DLog.d(TAG + "_[login] start");
    context = activity.getApplicationContext();
    callBack = socialCallBack;
    // With no network the method returns before the app is registered or the handler is created.
    if (!NetworkUtils.isConnected(context)) {
      if (callBack != null) callBack.onFailed(SType.WECHAT, 404, "Network has disconnected!");
      return;
    }
    // Registration must come first because the checks below call the api it creates.
    registerApp(context);
    if (handler == null) handler = new WeChatHandler(activity);
    SendAuth.Req req = new SendAuth.Req();
    req.scope = "snsapi_userinfo";
    req.state = "yifans_wechat_login";
    if (!api.isWXAppInstalled()) {
      if (callBack != null) {
        callBack.onFailed(SType.WECHAT, 104, "WXAppInstalled Error");
      }
      return;
    }
    // The request is sent only when the reported support level is at least the fixed minimum;
    // otherwise both values are reported in the failure message.
    if (api.getWXAppSupportAPI() >= 570425345) {
      api.sendReq(req);
    } else {
      if (callBack != null) {
        callBack.onFailed(SType.WECHAT, 104, "WXAppSupportAPI Error " + api.getWXAppSupportAPI() + "  570425345");
      }
    }
  }

  @Override
  public boolean logout(Context context) {
    try {
      // Only the api is cleared here; the handler, app id and secret stay cached for the next
      // login.
      if (api != null) {
        api.unregisterApp();
        api.detach();
      }
      api = null;
      return true;
    } catch (Exception e) {
      DLog.e(e);
      return false;
    }
  }

  private WeChatLogin() {}

  public String getAppId(Context context) {
    // Metadata is read through the context stored by login rather than the argument, so login must
    // have run first; the value is cached once it is non-empty.
    if (TextUtils.isEmpty(appId)) appId = AppUtils.getMetaDataInApp(this.context, "WECHAT_APPID");
    return appId;
  }

  public String getAppSecret(Context context) {
    if (TextUtils.isEmpty(appSecret)) {
      // Uses the same caching and the stored login context as getAppId.
      appSecret = AppUtils.getMetaDataInApp(this.context, "WECHAT_APPSECRET");
    }
    return appSecret;
  }

  private void registerApp(Context context) {
    String appId = getAppId(context);
    // The api is created once, but registerApp is called again on every login.
    if (api == null) {
      api = WXAPIFactory.createWXAPI(context, appId, true);
    }
    api.registerApp(appId);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {}

  /**
   * Maps the SDK reply to the callback: a denial is -4, a cancel calls onCancel, an unsupported
   * request is -5, and success starts the token exchange.
   */
  public void onResp(BaseResp baseResp) {
    DLog.d(TAG + "------ onResp type:" + baseResp.getType());
    DLog.d(TAG + "------ onResp errCode:" + baseResp.errCode);
    int errCode = baseResp.errCode;
    switch (errCode) {
      case BaseResp.ErrCode.ERR_AUTH_DENIED:
        if (callBack != null) {
          callBack.onFailed(SType.WECHAT, -4, "auth denied");
        }
        break;
      case BaseResp.ErrCode.ERR_USER_CANCEL:
        if (callBack != null) {
          callBack.onCancel(SType.WECHAT);
        }
        break;
      case BaseResp.ErrCode.ERR_OK:
        switch (baseResp.getType()) {
          case 1: // send-auth response
            String code = ((SendAuth.Resp) baseResp).code;
            String appID = getAppId(context);
            String appSecret = getAppSecret(context);

            if (!NetworkUtils.isConnected(context)) {
              if (callBack != null) callBack.onFailed(SType.WECHAT, 404, "Network has disconnected!");
              return;
            }
            String resURLString = "https://api.weixin.qq.com/sns/oauth2/access_token?appid=%s&secret=%s&code=%s&grant_type=authorization_code";
            String reqUrl = String.format(resURLString, appID, appSecret, code);
            // Message 1 starts the handler chain, so this relies on the handler that login
            // created.
            UrlRequester.request(handler, reqUrl, 1);
            if (DLog.isDebug()) DLog.d(TAG + " " + "onResp_GET_TOKEN");
            break;
        }
        break;
      case BaseResp.ErrCode.ERR_UNSUPPORT:
        if (callBack != null) {
          callBack.onFailed(SType.WECHAT, -5, "unsupport!");
        }
        break;
      default:
        break;
    }
  }

  /**
   * These static accessors let the inner handler reach the singleton's context, account builder
   * and handler.
   */
  private static Context getContext(WeChatLogin mInstance) {
    return mInstance.context;
  }

  private static SocialAccount createAccountFor(WeChatLogin mInstance, String nickname, String id) {
    return mInstance.buildAccount(nickname, id);
  }

  private static WeChatHandler getHandler(WeChatLogin mInstance) {
    return mInstance.handler;
  }
}
