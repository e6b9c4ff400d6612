/*
 * Declares the login helper contract: detecting third-party channel login, turning throwables into
 * account exceptions or failed ITask results, running channel or social login through the user
 * center, uploading a login receipt and logging out of the channel. UserCenterException carries a
 * user-center business code, message and optional data and JSON payload, and LoginResultInfo
 * carries what a login returns. thirdChannelOrSocialLogin yields a LoginResultInfo, which
 * uploadAuthInfo takes back as its response when reporting the outcome.
 */
package com.dc.angry.api.service.helper;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONCreator;
import com.alibaba.fastjson.annotation.JSONField;
import com.dc.angry.api.service.external.IAccountService;
import com.dc.angry.api.service.external.ILoginService;
import com.dc.angry.api.service.external.ISocialLoginService;
import com.dc.angry.base.ex.IBusinessCodeException;
import com.dc.angry.base.task.ITask;

public interface ILoginHelper {

    /**
     * 是否是第三方渠道登录，如facebook、google、twitter渠道
     */
    Boolean isThirdLoginType();

    /**
     * 针对不同风格的usercenter返回成对应的code和messages
     */
    IAccountService.AccountEx wrapperException(Throwable throwable);

    /**
     * 账号系统抛出处理错误的时候，生成Task
     */
    <T> ITask<T> doOnErrorForAccount(Throwable throwable);

    /**
     * 登陆系统抛出错误的时候，生成Task，相关上报见 {@link ILoginHelper#uploadAuthInfo(boolean, int, int, LoginResultInfo)}
     */
    ITask<ILoginService.UserInfo> doOnErrorForLogin(Throwable throwable);

    /**
     * 渠道/第三方渠道登录适配逻辑
     *
     * @return 使用用户中心以及传入的token进行登陆
     */
    ITask<LoginResultInfo> thirdChannelOrSocialLogin(ISocialLoginService.UidAndToken token, String loginType, boolean isStartupLogin, boolean isRelogin);


    /**
     * 用户中心返回的错误，携带 code、数据与 payload
     */
    class UserCenterException extends RuntimeException implements IBusinessCodeException {

        /**
         * Raw data string from the user center, returned by getData; it is null when the
         * two-argument constructor is used.
         */
        private final String userCenterData;
        /**
         * Message returned by getUserMessage; neither constructor passes it to RuntimeException,
         * so getMessage() on this exception returns null.
         */
        private final String info;
        private final Integer code;
        private final JSONObject payload;

        /**
         * Short form for errors with only a message and a code; data and payload stay null, so
         * readers of getData and getPayload must handle null.
         */
        public UserCenterException(String info, Integer code) {
            this.info = info;
            this.code = code;
            this.userCenterData = null;
            this.payload = null;
        }

        @Override
        public Integer getCode() {
            return code;
        }

        public String getData() {
            return userCenterData;
        }

        public JSONObject getPayload() {
            return payload;
        }

        public UserCenterException(String info, Integer code, String data, JSONObject payload) {
            this.info = info;
            this.code = code;
            this.userCenterData = data;
            this.payload = payload;
        }

        @Override
        public String getUserMessage() {
            return info;
        }
    }


    boolean isV4UserCenter();


    class LoginResultInfo {

        private final String uid;
        private final String token;
        private final boolean isTourist;
        private final String serviceProvider;
        private final String refreshToken;
        private final String attach;
        //首次登陆结果
        private boolean firstLoginTag;

        @JSONCreator
        public LoginResultInfo(@JSONField(name = "uid") String uid,
                               @JSONField(name = "token") String token,
                               @JSONField(name = "isTourist") boolean isTourist,
                               @JSONField(name = "serviceProvider") String serviceProvider,
                               @JSONField(name = "refreshToken") String refreshToken,
                               @JSONField(name = "attach") String attach) {
            this.uid = uid;
            this.token = token;
            this.isTourist = isTourist;
            this.serviceProvider = serviceProvider;
            this.refreshToken = refreshToken;
            this.attach = attach;
        }


        public String getAttach() {
            return attach;
        }


        public boolean getFirstLoginTag() {
            return firstLoginTag;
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

        /**
         * This is the only mutable field; the other six are final and fixed by the constructor.
         */
        public void setFirstLoginTag(boolean firstLoginTag) {
            this.firstLoginTag = firstLoginTag;
        }
    }

    void thirdChannelLogout(boolean isClearDataAsync);

    /**
     * 上传登录回执操作
     */
    ITask<Void> uploadAuthInfo(boolean success, int failAt, int code, LoginResultInfo response);

    /**
     * 注销时是否需要校验设备ID
     */
    boolean isNeedCompareDeviceIdWhenUnregister();
}
