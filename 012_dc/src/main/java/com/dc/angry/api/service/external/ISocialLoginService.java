/*
 * Third-party login contract: login on an Activity yields a UidAndToken asynchronously,
 * getLoginInfo returns login info on demand, and logout needs an Activity and may throw the
 * declared exceptions. UidAndToken carries uid, token and an attach string, plus a mutable
 * UserInfo for age and email. It can report its login type either as stored or converted to the
 * older id form. Failures are SocialEx objects built by SocialExFactory.
 */
package com.dc.angry.api.service.external;

import android.app.Activity;
import android.text.TextUtils;

import cn.tornevia.sdk.shell.exception.AliLackActivityException;
import cn.tornevia.sdk.shell.exception.AliNotInitException;

import com.dc.angry.base.arch.action.Action0;
import com.dc.angry.base.ex.DcEx;
import com.dc.angry.base.ex.IExFactory;
import com.dc.angry.base.proxy.IUserStateListener;
import com.dc.angry.base.task.ITask;
import com.dc.angry.utils.common.MapUtils;

/**
 * 第三方登录相关能力
 */
public interface ISocialLoginService {

    /**
     * 利用第三方登录验证。
     *
     * @return 第三方登录的uid和token
     */
    ITask<ISocialLoginService.UidAndToken> login(Activity activity);

    /**
     * 获取登录后的信息
     */
    ISocialLoginService.UidAndToken getLoginInfo();

    /**
     * 是否游客登录
     */
    boolean isTourist();

    /**
     * 注册用户状态监听器
     */
    Action0 registerUserStateListener(IUserStateListener userStateListener);

    /**
     * 登出。
     *
     * @throws AliLackActivityException
     * @throws AliNotInitException
     */
    void logout(Activity activity) throws AliLackActivityException, AliNotInitException;


    class UidAndToken {
        public final String uid;
        public final String token;
        public final String attach;
        private final UserInfo userInfo;
        private final String loginType;

        /**
         * userInfo starts empty, with age 0 and email null. getUserInfo hands out this same
         * instance, so it is filled later through its setters.
         */
        public UidAndToken(String loginType, String uid, String token, String attach) {
            this.uid = uid;
            this.token = token;
            this.userInfo = new UserInfo();
            this.attach = attach;
            this.loginType = loginType;
        }

        /**
         * attach becomes an empty string rather than null.
         */
        public UidAndToken(String loginType, String uid, String token) {
            this(loginType, uid, token, "");
        }

        public UserInfo getUserInfo() {
            return userInfo;
        }

        /**
         * When isOldLoginType is true, the stored id is passed through
         * MapUtils.INSTANCE.newLoginTypeIdConvertToOld; otherwise it is returned unchanged. Either
         * way the stored loginType itself is never modified.
         */
        public String getLoginType(boolean isOldLoginType) {
            if (isOldLoginType) {
                return MapUtils.INSTANCE.newLoginTypeIdConvertToOld(loginType);
            } else {
                return this.loginType;
            }
        }
    }

    /**
     * UserInfo is separate from ILoginService.UserInfo and holds only age and email, which stay 0
     * and null until set.
     */
    class UserInfo {
        private int userAge;
        private String userEmail;

        public int getUserAge() {
            return userAge;
        }

        public String getUserEmail() {
            return userEmail;
        }

        public void setUserAge(int userAge) {
            this.userAge = userAge;
        }

        /**
         * TextUtils.isEmpty is true for both null and empty input, so either one stores an empty
         * string. The email is still null if this setter is never called.
         */
        public void setUserEmail(String userEmail) {
            if (TextUtils.isEmpty(userEmail)) {
                this.userEmail = "";
            } else {
                this.userEmail = userEmail;
            }
        }
    }

    /**
     * SocialExFactory follows the same pattern as the other factories, with codes 998001 to
     * 998003.
     */
    enum SocialExFactory implements IExFactory<ISocialLoginService.SocialEx> {

        SOCIAL_ERROR(998001, "第三方出现错误"),
        SOCIAL_CANCEL(998002, "第三方操作被取消"),
        SOCIAL_PHONE_ONE_KEY_ERROR(998003, "手机一键登录异常");

        private final int code;
        private final String message;

        SocialExFactory(int code, String message) {
            this.code = code;
            this.message = message;
        }

        @Override
        public ISocialLoginService.SocialEx create(Throwable tr, Integer errorCode, String errorMessage) {
            return new ISocialLoginService.SocialEx(message, code, tr, errorCode, errorMessage);
        }

        @Override
        public ISocialLoginService.SocialEx create(Throwable tr) {
            return create(tr, null, DcEx.extractSubMessage(tr));
        }

        /**
         * A bare null here would also match create(Throwable), which is why create() casts its
         * argument.
         */
        public ISocialLoginService.SocialEx create(Integer errorCode) {
            return create(null, errorCode, null);
        }

        /**
         * The cast chooses create(Throwable) over create(Integer), because the call would
         * otherwise be ambiguous.
         */
        @Override
        public ISocialLoginService.SocialEx create() {
            return create((Throwable) null);
        }
    }

    /**
     * The private constructor limits creation to code inside ISocialLoginService, in practice
     * SocialExFactory.
     */
    class SocialEx extends DcEx {

        private SocialEx(String message, int code, Throwable throwable, Integer errorCode, String errorMessage) {
            super(message, code, throwable, errorCode, errorMessage);
        }
    }
}
