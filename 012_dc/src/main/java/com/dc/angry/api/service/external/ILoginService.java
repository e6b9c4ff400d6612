/*
 * Declares the login contract: registerUserStateListener takes a listener and returns an Action0,
 * login() yields a UserInfo asynchronously through an ITask, and logout() may throw the two
 * declared exceptions. Failures are built through LoginExFactory, where each constant fixes an SDK
 * code and message and produces a LoginEx. UserInfo is an immutable result that fastjson can build
 * from JSON through its annotated constructor.
 */
package com.dc.angry.api.service.external;

import cn.tornevia.sdk.shell.exception.AliLackActivityException;
import cn.tornevia.sdk.shell.exception.AliNotInitException;

import com.alibaba.fastjson.annotation.JSONCreator;
import com.alibaba.fastjson.annotation.JSONField;
import com.dc.angry.api.aop.ano.Aop;
import com.dc.angry.base.arch.action.Action0;
import com.dc.angry.base.ex.DcEx;
import com.dc.angry.base.ex.IExFactory;
import com.dc.angry.base.proxy.IUserStateListener;
import com.dc.angry.base.task.ITask;

/**
 * 登录相关能力
 */
public interface ILoginService {

    int DEFAULT_TYPE = 0;

    int SWITCH_ACCOUNT_TYPE = 1;

    int USER_NOT_AUTHENTICATE = 2;

    /**
     * 注册用户状态监听器
     */
    Action0 registerUserStateListener(IUserStateListener userStateListener);

    /**
     * 登录。
     */
    @Aop(useString = "com.dc.angry.inner.aop.handler.LogViewHandler")
    ITask<UserInfo> login();


    /**
     * 登出。
     *
     * @throws AliLackActivityException
     * @throws AliNotInitException
     */
    void logout() throws AliLackActivityException, AliNotInitException;

    /**
     * Each constant's code and message fill the fixed part of a LoginEx, while the optional
     * errorCode and errorMessage carry the detail of the underlying failure.
     */
    enum LoginExFactory implements IExFactory<LoginEx> {

        LOGIN_THIRD_ERROR(901001, "获取第三方授权信息时，第三方接口返回了失败的结果"),
        LOGIN_THIRD_CANCEL(901002, "获取第三方授权信息时，用户取消了授权操作"),
        LOGIN_UCENTER_ERROR(901003, "SDK向用户中心请求登录时，用户中心返回了失败的结果"),
        LOGIN_GATEWAY_ERROR(901004, "SDK向网关发起请求时，网络出现了异常"),
        LOGIN_AUTHENTICATE_ERROR(901005, "实名认证出现异常"),
        LOGIN_ACCOUNT_UNREGISTER(901006, "账号处于注销状态"),
        LOGIN_UNKNOWN(901999, "SDK发生了未知异常");

        private final int code;
        private final String message;

        LoginExFactory(int code, String message) {
            this.code = code;
            this.message = message;
        }

        /**
         * Every other create overload forwards here, so this is the only place a LoginEx is
         * constructed.
         */
        @Override
        public LoginEx create(Throwable tr, Integer errorCode, String errorMessage) {
            return new LoginEx(message, code, tr, errorCode, errorMessage);
        }

        /**
         * For example, LOGIN_THIRD_CANCEL.create(tr) yields code 901002 with a null errorCode and
         * an errorMessage taken from DcEx.extractSubMessage(tr).
         */
        @Override
        public LoginEx create(Throwable tr) {
            return create(tr, null, DcEx.extractSubMessage(tr));
        }

        /**
         * Produces an exception with no cause and no message text, only the detail code.
         */
        public LoginEx create(Integer errorCode) {
            return create(null, errorCode, null);
        }

        /**
         * The cast is required because a bare null would match both create(Throwable) and
         * create(Integer), and neither is more specific.
         */
        @Override
        public LoginEx create() {
            return create((Throwable) null);
        }
    }

    /**
     * The private constructor means only code inside ILoginService, in practice LoginExFactory,
     * can create instances.
     */
    class LoginEx extends DcEx {

        private LoginEx(String message, int code, Throwable throwable, Integer errorCode, String errorMessage) {
            super(message, code, throwable, errorCode, errorMessage);
        }
    }

    class UserInfo {
        private final String uid;
        private final String token;

        private final boolean isTourist;
        private final String serviceProvider;


        private final String refreshToken;

        @JSONCreator
        public UserInfo(@JSONField(name = "uid") String uid, @JSONField(name = "token") String token, @JSONField(name = "isTourist") boolean isTourist,
                        @JSONField(name = "serviceProvider") String serviceProvider, @JSONField(name = "refreshToken") String refreshToken) {
            this.uid = uid;
            this.token = token;
            this.isTourist = isTourist;
            this.serviceProvider = serviceProvider;
            this.refreshToken = refreshToken;
        }

        public boolean getIsTourist() {
            return isTourist;
        }

        public String getRefreshToken() {
            return refreshToken;
        }

        public String getServiceProvider() {
            return serviceProvider;
        }

        public String getToken() {
            return token;
        }

        public String getUid() {
            return uid;
        }
    }

}
