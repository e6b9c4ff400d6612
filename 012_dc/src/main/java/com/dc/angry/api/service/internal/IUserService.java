/*
 * Declares access to the current user state: user id, Longe and gateway tokens, login checks and
 * user info for both the game user and the Longe user, cache cleanup, logout, and the record kept
 * for a kicked-offline unregistered game user. UnregisterUserInfo is that record, stored by
 * updateUnregisterUserInfo and read by getUnregisterUserInfo.
 */
package com.dc.angry.api.service.internal;

import com.dc.angry.api.service.external.ILoginService;

/**
 * 该类掌管用户所有的信息状态无论登陆还是游客。
 */
public interface IUserService {


    String getUserId();

    String getLongeToken();

    String getGWToken();

    void updateGWToken(String token);

    /**
     * @return boolean
     * 当前登陆的用户是否登录
     */
    boolean isLongeUserLogin();

    /**
     * @return boolean
     * 当前登陆的用户是否登录
     */
    boolean isGameUserLogin();

    /**
     * @return 当前登陆的游戏用户信息
     */

    ILoginService.UserInfo getGameUserInfo();

    /**
     * @return 当前登陆的用户信息
     */

    ILoginService.UserInfo getLongeUserInfo();

    void updateGameUserInfo(ILoginService.UserInfo userInfo);

    void updateLongeUserInfo(ILoginService.UserInfo userInfo);


    void cleanUserCache();

    void userLogout(boolean isClearDataAsync);

    /**
     * 是否当前踢下线游戏用户是未注册用户
     */
    boolean isCurrentUnregisterUser();

    void updateUnregisterUserInfo(UnregisterUserInfo unregisterUserInfo);

    UnregisterUserInfo getUnregisterUserInfo();

    /**
     * 非注册用户属性
     */
    class UnregisterUserInfo {

        /**
         * Public string keys, one per field below; nothing in this class reads them.
         */
        public static final String LONGE_TOKEN = "longeToken";
        public static final String LONGE_PROVIDER = "longeProvider";
        public static final String LONGE_TOURIST = "longeTourist";

        private final String token;
        private final String provider;
        private final boolean isTourist;


        /**
         * Immutable after construction; the serviceProvider argument is stored as provider and
         * returned by getProvider.
         */
        public UnregisterUserInfo(String token, String serviceProvider, boolean isTourist) {
            this.token = token;
            this.provider = serviceProvider;
            this.isTourist = isTourist;
        }

        public String getProvider() {
            return provider;
        }

        public String getToken() {
            return token;
        }

        public boolean isTourist() {
            return isTourist;
        }
    }
}
