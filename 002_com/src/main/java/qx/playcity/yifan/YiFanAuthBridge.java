/*
 * Bridges JSON requests from a host layer to YFAuthAgent, covering login, user creation, social
 * registration and sign-in, account destruction, abnormal-user flags and auth-state events. Most
 * request methods receive a string of the form {"sessionId":n,"object":{...}}, read their fields
 * with JSONUtils, start an asynchronous agent call and return true at once. The real outcome
 * arrives later through Common.response under the same sessionId. Failure replies carry result
 * false with code and msg, and user-bearing successes carry result true plus a user object built
 * by parseYFAutoUser. Calls that need the UI go through Common.getActivity().runOnUiThread, and
 * the only shared state is the single auth-state listener.
 */
package qx.playcity.yifan;

import android.content.Intent;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zenratra.auth.AuthStateListener;
import com.zenratra.auth.YFAuthAgent;
import com.zenratra.auth.l.AbnormalUserCallBack;
import com.zenratra.auth.l.AuthUserCallBack;
import com.zenratra.auth.l.CommomCallBack;
import com.zenratra.auth.l.DestroyUserCallBack;
import com.zenratra.auth.l.LoginCallBack;
import com.zenratra.auth.m.SType;
import com.zenratra.auth.m.YFAutoUser;
import com.zenratra.auth.m.YFUser;
import com.zenratra.social.SocialAccount;
import com.zenratra.social.SocialLoginCallBack;
import com.zenratra.utils.DLog;

import java.util.ArrayList;

import qx.playcity.common.Common;
import qx.playcity.common.CommonUtils;
import qx.playcity.common.JSONUtils;
import qx.playcity.common.Logger;

/**
 * 同步接口定义按照函数功能分组
 */
public final class YiFanAuthBridge {
    /**
     * Tag passed to every Logger.i call in this class, so all bridge log lines can be filtered
     * together.
     */
    static private final String TAG = "YiFanAuthBridge";

    /**
     * The one listener registered with the agent by addAuthStateChangedListener. It is null when
     * none is registered, and it is replaced, never stacked, on each add.
     */
    static private AuthStateListener _authStateListener = null;

    // 初始化相关的函数集合 - 同步
    static public boolean init(final int sessionId, final boolean isDebug, final boolean isInLand) {
        if (Logger.getEnable()) {
            Logger.i(TAG, String.format("init with isDebug: %s, isInLand: %s", isDebug, isInLand));
        }

        DLog.setDebug(isDebug);                           // 日志输出
        YFAuthAgent.setInLand(isInLand);

        if (Common.getActivity() == null) {
            return false;
        }

        // The response is sent inside the runnable, after onApploctionCreated, so the host only
        // hears back once the agent has the application.
        Common.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                YFAuthAgent.onApploctionCreated(Common.getActivity().getApplication());

                Common.response(sessionId, JSONUtils.getEmptyObjectJSONString());
            }
        });

        return true;
    }

    // Get userid
    static public String getYFUserid() {
        // The agent's value goes through CommonUtils.getSafeString before crossing the bridge, as
        // in getStateUserid.
        return CommonUtils.getSafeString(YFAuthAgent.getUserid());
    }

    // Get deviceID
    static public String getDeviceID() {
        String deviceID = YFAuthAgent.getDeviceID();
        // A null device id from the agent becomes an empty string, so the caller always receives a
        // String and never null.
        if (deviceID == null) {
            return "";
        }
        return deviceID;
    }

    // Get stateUserid
    static public String getStateUserid() {
        return CommonUtils.getSafeString(YFAuthAgent.getStateUserid());
    }

    // Get archive_id
    static public int getYFArchiveId() {
        // The agent's int archive id is passed through unchanged, with no default or conversion.
        return YFAuthAgent.getArchive_id();
    }

    // 是否已经登录
    static public boolean isUserLogined() {
        return YFAuthAgent.isUserLogined();
    }

    // 获取当前登录的用户
    static public String getYfCurrentUser() {
        // With no current user this returns an empty string instead of JSON, so a caller must
        // check for "" before parsing the result.
        YFAutoUser yfAutoUser = YFAuthAgent.getYfCurrentUser();
        if (yfAutoUser != null) {
            JSONObject obj = parseYFAutoUser(yfAutoUser);
            return JSONUtils.toObjectJSONString(obj);
        } else {
            return "";
        }
    }

    // 用户登录相关函数集合
    static public boolean login(String param) {
        if (Logger.getEnable()) {
            Logger.i(TAG, "loginWithUserid strJson = " + param);
        }

        JSONObject jsonObj = JSONUtils.toObject(param);
        final int sessionId = JSONUtils.getInt(jsonObj, "sessionId");
        JSONObject data = jsonObj.getJSONObject("object");
        final String userid = JSONUtils.getString(data, "userid");
        final String deviceId = JSONUtils.getString(data, "deviceId");
        final String sAccount = JSONUtils.getString(data, "sAccount");

        // One callback serves all four login variants. A failure replies {result:false, code,
        // msg}, and a success replies with JSONUtils.getSuccessJSONString and no user data.
        LoginCallBack cb = new LoginCallBack() {
            @Override
            public void onFailed(int statusCode, String message) {
                if (Logger.getEnable()) {
                    Logger.i(TAG, "login onFailed code = " + statusCode + ", msg = " + message);
                }
                JSONObject obj = new JSONObject();
                obj.put("result", false);
                obj.put("code", statusCode);
                obj.put("msg", message);
                Common.response(sessionId, JSONUtils.toObjectJSONString(obj));
            }

            @Override
            public void onSuccess() {
                if (Logger.getEnable()) {
                    Logger.i(TAG, "login onSuccess");
                }
                Common.response(sessionId, JSONUtils.getSuccessJSONString());
            }
        };

        // For example, sAccount "" and deviceId "d1" give loginWithUserid("d1", userid, cb).
        // sAccount "a1" and deviceId "" give loginWithSocial(userid, "a1", cb). Both non-empty
        // give the four-argument loginWithSocial.
        if (sAccount.isEmpty()) {
            if (deviceId.isEmpty()) {
                YFAuthAgent.loginWithUserid(userid, cb);
            } else {
                YFAuthAgent.loginWithUserid(deviceId, userid, cb);
            }
        } else {
            if (deviceId.isEmpty()) {
                YFAuthAgent.loginWithSocial(userid, sAccount, cb);
            } else {
                YFAuthAgent.loginWithSocial(deviceId, userid, sAccount, cb);
            }
        }


        // True here means only that the request was handed to the agent, and the outcome reaches
        // the host later through Common.response.
        return true;
    }

    /**
     * Unregisters and clears the stored listener. With none stored it only logs, and it returns
     * true either way.
     */
    static public boolean removeAuthStateChangedListener() {
        if (Logger.getEnable()) {
            Logger.i(TAG, "removeAuthStateChangedListener");
        }

        if (_authStateListener != null) {
            YFAuthAgent.removeAuthStateChangedListener(_authStateListener);
            _authStateListener = null;
        }

        return true;
    }

    // 用户注册相关函数集合
    static public boolean registWithSocial(String param) {
        if (Logger.getEnable()) {
            Logger.i(TAG, "registWithSocial strJson = " + param);
        }

        JSONObject obj = JSONUtils.toObject(param);
        final int sessionId = JSONUtils.getInt(obj, "sessionId");
        JSONObject data = obj.getJSONObject("object");
        String deviceId = JSONUtils.getString(data, "deviceId");
        final String userid = JSONUtils.getString(data, "userid");
        final int archiveId = JSONUtils.getInt(data, "archive_id");
        final String old_Social_id = JSONUtils.getString(data, "old_Social_id");
        final String sType = JSONUtils.getString(data, "sType");
        final String sAccount = JSONUtils.getString(data, "sAccount");
        String countryCode = JSONUtils.getString(data, "countryCode");
        YFAuthAgent.registWithSocial(
                1,
                deviceId,
                userid,
                archiveId,
                old_Social_id,
                convertToSType(sType),
                sAccount,
                countryCode,
                new AuthUserCallBack() {
                    @Override
                    public void onFailed(int code, String msg) {
                        if (Logger.getEnable()) {
                            Logger.i(TAG, "registWithSocial onFailed code = " + code + ", msg = " + msg);
                        }

                        JSONObject obj = new JSONObject();
                        obj.put("result", false);
                        obj.put("code", code);
                        obj.put("msg", msg);
                        Common.response(sessionId, JSONUtils.toObjectJSONString(obj));
                    }

                    @Override
                    public void onSuccess(YFAutoUser yfAutoUser) {
                        if (Logger.getEnable()) {
                            Logger.i(TAG, "registWithSocial onSuccess yfAutoUser = " + yfAutoUser);
                        }

                        JSONObject obj = new JSONObject();
                        obj.put("result", true);
                        obj.put("user", parseYFAutoUser(yfAutoUser));

                        Common.response(sessionId, JSONUtils.toObjectJSONString(obj));
                    }
                }
        );

        return true;
    }

    /**
     * Asks the agent to create a user for deviceId and countryCode. The reply shape matches
     * registWithSocial: result false with code and msg, or result true with the parsed user.
     */
    static public boolean createUserid(String param) {
        if (Logger.getEnable()) {
            Logger.i(TAG, "createUserid strJson = " + param);
        }


        JSONObject jsonObj = JSONUtils.toObject(param);
        final int sessionId = JSONUtils.getInt(jsonObj, "sessionId");
        JSONObject data = jsonObj.getJSONObject("object");
        final String deviceId = JSONUtils.getString(data, "deviceId");
        String countryCode = JSONUtils.getString(data, "countryCode");
        YFAuthAgent.createUserid(deviceId, countryCode, new AuthUserCallBack() {
            @Override
            public void onFailed(int code, String msg) {
                if (Logger.getEnable()) {
                    Logger.i(TAG, "createUserid onFailed code = " + code + ", msg = " + msg);
                }

                JSONObject obj = new JSONObject();
                obj.put("result", false);
                obj.put("code", code);
                obj.put("msg", msg);
                Common.response(sessionId, JSONUtils.toObjectJSONString(obj));
            }

            @Override
            public void onSuccess(YFAutoUser yfAutoUser) {
                if (Logger.getEnable()) {
                    Logger.i(TAG, "createUserid onSuccess user = " + yfAutoUser.toString());
                }

                JSONObject obj = new JSONObject();
                obj.put("result", true);
                obj.put("user", parseYFAutoUser(yfAutoUser));

                Common.response(sessionId, JSONUtils.toObjectJSONString(obj));
            }
        });

        return true;
    }

    /**
     * Runs a full social sign-in for one provider and replies with the resulting agent user. Only
     * FACEBOOK, GOOGLE, WECHAT and QQ start anything. For any other sType, including unknown names
     * mapped to OTHERS, nothing is started and sessionId never gets a response, although true is
     * still returned.
     */
    static public boolean doSingleSocialLogin(String param) {
        if (Logger.getEnable()) {
            Logger.i(TAG, "doSingleSocialLogin strJson = " + param);
        }

        JSONObject jsonObj = JSONUtils.toObject(param);
        final int sessionId = JSONUtils.getInt(jsonObj, "sessionId");
        JSONObject data = jsonObj.getJSONObject("object");
        String sType = JSONUtils.getString(data, "sType");
        final String deviceId = JSONUtils.getString(data, "deviceId");
        final String countryCode = JSONUtils.getString(data, "countryCode");

        // The provider is converted before posting, so the runnable captures a final SType and the
        // string switch runs on the calling thread.
        final SType _sType = convertToSType(sType);
        final AuthUserCallBack callBack = new AuthUserCallBack() {
            @Override
            public void onFailed(int code, String msg) {
                if (Logger.getEnable()) {
                    Logger.i(TAG, "doSingleSocialLogin onFailed code = " + code + ", msg = " + msg);
                }

                JSONObject obj = new JSONObject();
                obj.put("result", false);
                obj.put("code", code);
                obj.put("msg", msg);
                Common.response(sessionId, JSONUtils.toObjectJSONString(obj));
            }

            @Override
            public void onSuccess(YFAutoUser yfAutoUser) {
                if (Logger.getEnable()) {
                    Logger.i(TAG, "doSingleSocialLogin onSuccess user = " + yfAutoUser.toString());
                }

                JSONObject obj = new JSONObject();
                obj.put("result", true);
                obj.put("user", parseYFAutoUser(yfAutoUser));

                Common.response(sessionId, JSONUtils.toObjectJSONString(obj));

            }
        };

        // Each provider call receives the current activity and is made on the UI thread. The
        // shared callback then replies with the same result shape for every provider.
        Common.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (_sType == SType.FACEBOOK) {
                    YFAuthAgent.doFBLogin(deviceId, Common.getActivity(), countryCode, callBack);
                } else if (_sType == SType.GOOGLE) {
                    YFAuthAgent.doGoogleLogin(deviceId, Common.getActivity(), countryCode, callBack);
                } else if (_sType == SType.WECHAT) {
                    YFAuthAgent.doWechatLogin(deviceId, Common.getActivity(), countryCode, callBack);
                } else if (_sType == SType.QQ) {
                    YFAuthAgent.doQQLogin(deviceId, Common.getActivity(), countryCode, callBack);
                }
            }
        });


        return true;
    }

    /**
     * Maps a lowercase provider name to SType with exact, case-sensitive matching, so "Google"
     * yields OTHERS. A null name throws NullPointerException from the string switch, as Java does
     * for any switch on a null String.
     */
    static private SType convertToSType(String sType) {
        // OTHERS is the starting value, and the default branch only breaks, so it is what any
        // unmatched name returns.
        SType type = SType.OTHERS;
        switch (sType) {
            case "oppo": {
                type = SType.OPPO;
            }
            break;

            case "vivo": {
                type = SType.VIVO;
            }
            break;

            case "email": {
                type = SType.EMAIL;
            }
            break;

            case "facebook": {
                type = SType.FACEBOOK;
            }
            break;

            case "google": {
                type = SType.GOOGLE;
            }
            break;

            case "wechat": {
                type = SType.WECHAT;
            }
            break;

            // Only the exact key "twiter" maps to SType.TWITER, so any other spelling falls
            // through to OTHERS.
            case "twiter": {
                type = SType.TWITER;
            }
            break;

            case "qq": {
                type = SType.QQ;
            }
            break;

            case "mi": {
                type = SType.MI;
            }
            break;

            case "huawei": {
                type = SType.HUAWEI;
            }
            break;

            case "adjust": {
                type = SType.ADJUST;
            }
            break;

            case "amazon": {
                type = SType.AMAZON;
            }
            break;

            case "idfa": {
                type = SType.IDFA;
            }
            break;

            // The key "android_id" maps to ANDROID_DID and "otherdid" to OTHER_DID, so these two
            // keys differ from their enum names.
            case "android_id": {
                type = SType.ANDROID_DID;
            }
            break;

            case "otherdid": {
                type = SType.OTHER_DID;
            }
            break;

            case "password": {
                type = SType.PASSWORD;
            }
            break;

            case "phone": {
                type = SType.PHONE;
            }
            break;

            case "movesid": {
                type = SType.MOVESID;
            }
            break;

            case "moveuser": {
                type = SType.MOVEUSER;
            }
            break;

            default:
                break;
        }

        return type;
    }

    /**
     * Destroys the user identified by archive_id and userid. A failure replies with result false
     * and msg only, with no code, unlike the other failure replies here.
     */
    static public boolean destroyUser(String param) {
        if (Logger.getEnable()) {
            Logger.i(TAG, "destroyUser strJson = " + param);
        }

        JSONObject obj = JSONUtils.toObject(param);
        final int sessionId = JSONUtils.getInt(obj, "sessionId");
        JSONObject data = obj.getJSONObject("object");
        final String userid = JSONUtils.getString(data, "userid");
        final int archive_id = JSONUtils.getInt(data, "archive_id");

        YFAuthAgent.destroyUser(archive_id, userid, new DestroyUserCallBack() {
            @Override
            public void onDestroyFailed(String msg) {
                if (Logger.getEnable()) {
                    Logger.i(TAG, "destroyUser onDestroyFailed msg = " + msg);
                }

                JSONObject obj = new JSONObject();
                obj.put("result", false);
                obj.put("msg", msg);

                Common.response(sessionId, JSONUtils.toObjectJSONString(obj));
            }

            @Override
            public void onDestroySuccess() {
                if (Logger.getEnable()) {
                    Logger.i(TAG, "destroyUser onDestroySuccess");
                }

                // 登出
                YFAuthAgent.signOut();

                Common.response(sessionId, JSONUtils.getSuccessJSONString());
            }
        });

        return true;
    }

    /**
     * Unlike doSingleSocialLogin, this replies with the raw social account rather than an agent
     * user. Cancel, failure and success each send one reply to sessionId. A cancel reply is marked
     * by isCancel true, and every branch includes the provider name as sType.
     */
    static public boolean doSocialLogin(String param) {
        if (Logger.getEnable()) {
            Logger.i(TAG, "doSocialLogin strJson = " + param);
        }

        JSONObject jsonObj = JSONUtils.toObject(param);
        final int sessionId = JSONUtils.getInt(jsonObj, "sessionId");
        JSONObject data = jsonObj.getJSONObject("object");
        final String sTypeString = JSONUtils.getString(data, "sType");

        Common.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                YFAuthAgent.doSocialLogin(Common.getActivity(),
                        convertToSType(sTypeString),
                        new SocialLoginCallBack() {
                            @Override
                            public void onCancel(SType sType) {
                                if (Logger.getEnable()) {
                                    Logger.i(TAG, "doSocialLogin onCancel sType = " + sType);
                                }

                                JSONObject obj = new JSONObject();
                                obj.put("result", false);
                                // The cancel reply omits code and msg, so a host tells cancel from
                                // failure by isCancel rather than by result, which is false in
                                // both.
                                obj.put("sType", sType.getName());
                                obj.put("isCancel", true);
                                Common.response(sessionId, JSONUtils.toObjectJSONString(obj));
                            }

                            @Override
                            public void onFailed(SType sType, int code, String msg) {
                                if (Logger.getEnable()) {
                                    Logger.i(TAG, "doSocialLogin onFailed sType = " + sType + ", code = " + code + ", msg = " + msg);
                                }

                                JSONObject obj = new JSONObject();
                                obj.put("result", false);
                                obj.put("sType", sType.getName());
                                obj.put("code", code);
                                obj.put("msg", msg);
                                Common.response(sessionId, JSONUtils.toObjectJSONString(obj));
                            }

                            @Override
                            public void onSuccess(SocialAccount socialAccount) {
                                if (Logger.getEnable()) {
                                    Logger.i(TAG, "doSocialLogin onSuccess socialAccount = " + socialAccount.toString());
                                }

                                JSONObject obj = new JSONObject();
                                obj.put("result", true);

                                JSONObject socialAccountJson = new JSONObject();
                                socialAccountJson.put("sType", socialAccount.sType.getName());
                                socialAccountJson.put("id", socialAccount.id);
                                socialAccountJson.put("name", socialAccount.name);
                                // accessToken is optional. When it is present, token and isValid
                                // are always written, while expires and lastRefresh are written as
                                // the numbers from getTime() only when the agent supplies them.
                                if (socialAccount.accessToken != null) {
                                    JSONObject accessToken = new JSONObject();
                                    accessToken.put("token", socialAccount.accessToken.getToken());
                                    accessToken.put("isValid", socialAccount.accessToken.isValid());
                                    if (socialAccount.accessToken.getExpires() != null) {
                                        accessToken.put("expires", socialAccount.accessToken.getExpires().getTime());
                                    }
                                    if (socialAccount.accessToken.getLastRefresh() != null) {
                                        accessToken.put("lastRefresh", socialAccount.accessToken.getLastRefresh().getTime());
                                    }
                                    socialAccountJson.put("accessToken", accessToken);
                                }
                                obj.put("socialAccount", socialAccountJson);

                                Common.response(sessionId, JSONUtils.toObjectJSONString(obj));
                            }
                        });
            }
        });


        return true;
    }

    /**
     * Keeps at most one listener: any earlier one is removed first, so repeated calls never leave
     * duplicate registrations. Unlike the request methods, this sessionId receives one response
     * for every state change, not just one reply.
     */
    static public boolean addAuthStateChangedListener(final int sessionId) {
        if (Logger.getEnable()) {
            Logger.i(TAG, "addAuthStateChangedListener");
        }

        if (_authStateListener != null) {
            removeAuthStateChangedListener();
        }

        _authStateListener = new AuthStateListener() {
            @Override
            public void onStateChanged(YFAutoUser lastUser, YFAutoUser currentUser) {
                if (Logger.getEnable()) {
                    Logger.i(TAG, "onStateChanged lastUser = " + lastUser + ", currentUser = " + currentUser);
                }

                JSONObject jsonObj = new JSONObject();
                // Each user key is written only when that user is non-null. If both are null the
                // response is an empty object {}.
                if (lastUser != null) {
                    jsonObj.put("lastUser", parseYFAutoUser(lastUser));
                }
                if (currentUser != null) {
                    jsonObj.put("currentUser", parseYFAutoUser(currentUser));
                }

                Common.response(sessionId, JSONUtils.toObjectJSONString(jsonObj));
            }
        };

        YFAuthAgent.addAuthStateChangedListener(_authStateListener);

        return true;
    }

    /**
     * Clears the abnormal mark for userid and archive_id through cancelAction. keysToClear is
     * optional in the request, and failures use JSONUtils.getFailedJSONString rather than a
     * hand-built object.
     */
    static public boolean cancelAbnormalUser(String param) {
        if (Logger.getEnable()) {
            Logger.i(TAG, "cancelAbnormalUser strJson = " + param);
        }

        JSONObject obj = JSONUtils.toObject(param);
        final int sessionId = JSONUtils.getInt(obj, "sessionId");
        JSONObject data = obj.getJSONObject("object");
        final String userid = JSONUtils.getString(data, "userid");
        final int archive_id = JSONUtils.getInt(data, "archive_id");
        // getJSONArray returns null when the key is absent, which becomes an empty list. Otherwise
        // toJavaList converts each element to String, and the result is copied into a new
        // ArrayList so both branches give the agent an ArrayList.
        JSONArray tmp = data.getJSONArray("keysToClear");
        ArrayList<String> keysToClear;
        if (tmp == null) {
            keysToClear = new ArrayList<String>();
        } else {
            keysToClear = new ArrayList<String>(tmp.toJavaList(String.class));
        }


        YFAuthAgent.cancelAction(userid, archive_id, keysToClear, new CommomCallBack() {
            @Override
            public void onFailed(int code, String msg) {
                if (Logger.getEnable()) {
                    Logger.i(TAG, "abnormalUser onFailed code = " + code + "msg = " + msg);
                }

                Common.response(sessionId, JSONUtils.getFailedJSONString(code, msg));
            }

            @Override
            public void onSuccess() {
                if (Logger.getEnable()) {
                    Logger.i(TAG, "abnormalUser onSuccess");
                }

                Common.response(sessionId, JSONUtils.getSuccessJSONString());
            }
        });

        return true;
    }

    /**
     * Flags userid and archive_id as abnormal with the given action_type and abnormal_reason ints.
     * The agent's five success values are flattened into one reply with snake_case keys alongside
     * result true.
     */
    static public boolean abnormalUser(String param) {
        if (Logger.getEnable()) {
            Logger.i(TAG, "abnormalUser strJson = " + param);
        }

        JSONObject obj = JSONUtils.toObject(param);
        final int sessionId = JSONUtils.getInt(obj, "sessionId");
        JSONObject data = obj.getJSONObject("object");
        final String userid = JSONUtils.getString(data, "userid");
        final int archive_id = JSONUtils.getInt(data, "archive_id");
        final int action_type = JSONUtils.getInt(data, "action_type");
        final int abnormal_reason = JSONUtils.getInt(data, "abnormal_reason");

        YFAuthAgent.abnormalUser(userid, archive_id, action_type, abnormal_reason, new AbnormalUserCallBack() {
            @Override
            public void onFailed(int code, String msg) {
                if (Logger.getEnable()) {
                    Logger.i(TAG, "abnormalUser onFailed code = " + code + "msg = " + msg);
                }

                Common.response(sessionId, JSONUtils.getFailedJSONString(code, msg));
            }

            @Override
            public void onSuccess(int abnormalUser, long abnormalTime, long abnormalReason, long cancelAbnormal, long cancelTime) {
                JSONObject data = new JSONObject();
                data.put("result", true);
                data.put("abnormal_user", abnormalUser);
                data.put("abnormal_time", abnormalTime);
                data.put("abnormal_reason", abnormalReason);
                data.put("cancel_abnormal", cancelAbnormal);
                data.put("cancel_time", cancelTime);

                // The JSON text is built once and used for both the log line and the response, so
                // the logged text is exactly what the host receives.
                String json = JSONUtils.toObjectJSONString(data);
                if (Logger.getEnable()) {
                    Logger.i(TAG, "abnormalUser onSuccess: " + json);
                }

                Common.response(sessionId, json);
            }
        });

        return true;
    }


    /**
     * Turns an agent user into a JSON object under the agent's own field names, with stype written
     * as its name string. The caller's user must be non-null, because every getter is called on it
     * directly. It feeds getYfCurrentUser, the registration and creation replies, single social
     * sign-in and the state listener.
     */
    static private JSONObject parseYFAutoUser(YFAutoUser yfAutoUser) {
        JSONObject obj = new JSONObject();

        obj.put("archive_id", yfAutoUser.getArchive_id());
        obj.put("d_user_id", yfAutoUser.getD_user_id());
        obj.put("s_user_id", yfAutoUser.getS_user_id());
        obj.put("bundleid", yfAutoUser.getBundleid());
        obj.put("user_stats", yfAutoUser.getUser_stats());
        obj.put("countryCode", yfAutoUser.getCountryCode());
        obj.put("device_id", yfAutoUser.getDevice_id());
        obj.put("saccount", yfAutoUser.getSaccount());
        obj.put("stype", yfAutoUser.getStype().getName());
        obj.put("user_token", yfAutoUser.getUser_token());
        obj.put("userIcon", yfAutoUser.getUserIcon());
        obj.put("userid", yfAutoUser.getUserid());
        obj.put("userName", yfAutoUser.getUserName());
        obj.put("isNew", yfAutoUser.isNew());

        return obj;
    }

    /**
     * Builds a seven-field JSON object from a YFUser, holding userid, stype name, saccount,
     * bundleid, countryCode, userName and userIcon.
     */
    static private JSONObject parseYFUser(YFUser yfUser) {
        JSONObject obj = new JSONObject();

        obj.put("userid", yfUser.getUserid());
        obj.put("stype", yfUser.getStype().getName());
        obj.put("saccount", yfUser.getSaccount());
        obj.put("bundleid", yfUser.getBundleid());
        obj.put("countryCode", yfUser.getCountryCode());
        obj.put("userName", yfUser.getUserName());
        obj.put("userIcon", yfUser.getUserIcon());

        return obj;
    }

    /**
     * Passes the host activity's result to the agent unchanged. No session response is sent for
     * it.
     */
    static public void onActivityResult(int requestCode, int resultCode, Intent data) {
        YFAuthAgent.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Sign-out runs on the UI thread, and sessionId receives an empty JSON object only after the
     * agent's signOut returns, while the method itself returns true immediately.
     */
    static public boolean signOut(final int sessionId) {
        if (Logger.getEnable()) {
            Logger.i(TAG, "signOut");
        }
        Common.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                YFAuthAgent.signOut();
                Common.response(sessionId, JSONUtils.getEmptyObjectJSONString());
            }
        });

        return true;
    }
}
