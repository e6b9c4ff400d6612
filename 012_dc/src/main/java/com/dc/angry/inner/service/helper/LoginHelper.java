/*
 * Turns a token from a channel or social SDK into a user-center login through the gateway, stores
 * the result with the user service, and maps failures onto account and login exceptions. Every
 * request goes through call, which adds the game id and app key and posts to the user-center
 * service path. Any answer without success becomes a UserCenterException, which the error mappers
 * then translate along with other failures. The three service fields are assigned from outside
 * this class.
 */
package com.dc.angry.inner.service.helper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dc.angry.api.bean.service.CommonCodeLikeData;
import com.dc.angry.api.gateway.IBaseGatewayService;
import com.dc.angry.api.service.external.IAccountService;
import com.dc.angry.api.service.external.IGatewayService;
import com.dc.angry.api.service.external.ILoginService;
import com.dc.angry.api.service.external.IPackageService;
import com.dc.angry.api.service.external.ISocialLoginService;
import com.dc.angry.api.service.helper.ILoginHelper;
import com.dc.angry.api.service.internal.IUserService;
import com.dc.angry.base.apt.ano.ServiceProvider;
import com.dc.angry.base.ex.DcEx;
import com.dc.angry.base.task.ITask;
import com.dc.angry.base.task.Tasker;

/**
 * Signs the user in at the user center behind the gateway (service "user-center") with the token
 * that a channel or social SDK gave, and keeps the result as the game user.
 */
@ServiceProvider(ILoginHelper.class)
public class LoginHelper implements ILoginHelper {
    static final String USER_CENTER = "user-center";
    /**
     * Package-private and never assigned here; each must be set before the methods that use it
     * run.
     */
    IGatewayService mGatewayService;
    IUserService mUserService;
    IPackageService mPackageService;

    @Override
    public Boolean isThirdLoginType() {
        // A missing stored user counts as a third-party login, and so does any provider other than
        // "device".
        ILoginService.UserInfo user = mUserService.getGameUserInfo();
        return user == null || !"device".equals(user.getServiceProvider());
    }

    @Override
    public IAccountService.AccountEx wrapperException(Throwable throwable) {
        // Account exceptions pass through unchanged, so wrapping one twice is harmless.
        if (throwable instanceof IAccountService.AccountEx) return (IAccountService.AccountEx) throwable;
        if (throwable instanceof UserCenterException) {
            UserCenterException e = (UserCenterException) throwable;
            // User-center failures get the fixed code 904001 and keep the server's code and user
            // message. Anything else gets 904999 and a message taken from the throwable.
            return new IAccountService.AccountEx("用户中心返回了失败的结果", 904001, e, e.getCode(), e.getUserMessage());
        }
        return new IAccountService.AccountEx("SDK发生了未知异常", 904999, throwable, null, DcEx.extractSubMessage(throwable));
    }

    @Override
    public <T> ITask<T> doOnErrorForAccount(Throwable throwable) {
        return Tasker.error(wrapperException(throwable));
    }

    /** The login error for a failure: the third party's, the user center's, the gateway's or an unknown one. */
    @Override
    public ITask<ILoginService.UserInfo> doOnErrorForLogin(Throwable throwable) {
        // A login exception passes through as is. Other failures are sorted by type, and the first
        // matching branch picks the factory.
        if (throwable instanceof ILoginService.LoginEx) return Tasker.error(throwable);
        ILoginService.LoginExFactory factory;
        Integer code = null;
        if (throwable instanceof ISocialLoginService.SocialEx) {
            // Social code 998002 is reported as a user cancel and any other social code as a
            // third-party error; either way the plugin's own code is carried.
            factory = ((ISocialLoginService.SocialEx) throwable).getCode() == 998002
                    ? ILoginService.LoginExFactory.LOGIN_THIRD_CANCEL : ILoginService.LoginExFactory.LOGIN_THIRD_ERROR;
            code = ((ISocialLoginService.SocialEx) throwable).getPluginCode();
        } else if (throwable instanceof UserCenterException) {
            factory = ILoginService.LoginExFactory.LOGIN_UCENTER_ERROR;
            code = ((UserCenterException) throwable).getCode();
        } else if (throwable instanceof IBaseGatewayService.GatewayEx) {
            // Gateway errors carry no code, so code stays null.
            factory = ILoginService.LoginExFactory.LOGIN_GATEWAY_ERROR;
        } else {
            factory = ILoginService.LoginExFactory.LOGIN_UNKNOWN;
        }
        return Tasker.error(factory.create(throwable, code, DcEx.extractSubMessage(throwable)));
    }

    @Override
    public ITask<LoginResultInfo> thirdChannelOrSocialLogin(ISocialLoginService.UidAndToken token, String loginType, boolean isStartupLogin, boolean isRelogin) {
        JSONObject body = new JSONObject();
        // The keys are the user center's request fields; the startup and relogin flags are
        // forwarded unchanged.
        body.put("login_type", token.getLoginType(false));
        body.put("provider", loginType);
        body.put("uid", token.uid);
        body.put("token", token.token);
        body.put("attach", token.attach);
        body.put("startup", isStartupLogin);
        body.put("relogin", isRelogin);
        return Tasker.from(call("sdk/login/third", body)).map(data -> {
            LoginResultInfo info = new LoginResultInfo(data.getString("uid"), data.getString("token"),
                    data.getBooleanValue("is_tourist"), loginType, data.getString("refresh_token"), data.getString("attach"));
            // Missing boolean fields read as false through getBooleanValue.
            info.setFirstLoginTag(data.getBooleanValue("first_login"));
            // The login is saved with the user service before the info is returned to the caller.
            mUserService.updateGameUserInfo(new ILoginService.UserInfo(info.getUid(), info.getToken(), info.getIsTourist(),
                    info.getServiceProvider(), info.getRefreshToken()));
            return info;
        }).toTask();
    }

    @Override
    public boolean isV4UserCenter() {
        return false;
    }

    @Override
    public void thirdChannelLogout(boolean isClearDataAsync) {
        mUserService.userLogout(isClearDataAsync);
    }

    @Override
    public ITask<Void> uploadAuthInfo(boolean success, int failAt, int code, LoginResultInfo response) {
        JSONObject body = new JSONObject();
        body.put("uid", response.getUid());
        body.put("token", response.getToken());
        body.put("success", success);
        body.put("fail_at", failAt);
        body.put("code", code);
        // The user center's data is discarded: the task yields null on success and fails the same
        // way call does.
        return Tasker.from(call("sdk/user/auth", body)).<Void>map(data -> null).toTask();
    }

    @Override
    public boolean isNeedCompareDeviceIdWhenUnregister() {
        return false;
    }

    /** Calls the user center: code 0 gives its data, another code a UserCenterException. */
    private ITask<JSONObject> call(String path, JSONObject body) {
        // Mutates the caller's body by adding game and app_key; a key of the same name set by the
        // caller is replaced.
        body.put("game", mPackageService.getGameId());
        body.put("app_key", mPackageService.getAppKey());
        IBaseGatewayService.GatewayRequestInfo request = new IBaseGatewayService.GatewayRequestInfo();
        request.servicePath = USER_CENTER;
        request.httpPath = path;
        request.setBody(body.toJSONString());
        return Tasker.from(mGatewayService.distribute(request)).map(respond -> {
            CommonCodeLikeData answer = JSON.parseObject(respond.body, CommonCodeLikeData.class);
            // A body that parses to null fails with "empty answer" and no code or data. A
            // non-success answer keeps its info, code and data, with the data also passed as a
            // JSON string.
            if (answer == null || !answer.isSuccess()) {
                throw new UserCenterException(answer == null ? "empty answer" : answer.getInfo(), answer == null ? null : answer.getCode(),
                        answer == null || answer.getData() == null ? null : answer.getData().toJSONString(), answer == null ? null : answer.getData());
            }
            // Success without data yields an empty object, so the mappers above read missing keys
            // as null or false instead of failing.
            return answer.getData() == null ? new JSONObject() : answer.getData();
        }).toTask();
    }
}
