/*
 * Defines channel account features: showing and hiding a float ball, listing bound social
 * accounts, opening the phone-bind and social-bind pages, opening the convenience and main views,
 * and reading the user's authentication info.
 */
package com.dc.angry.api.service.external;

import com.dc.angry.base.task.ITask;

public interface IChannelService {
    /**
     * The no-arg constructor leaves both ints at 0 and isRequestSuccess false. Only the two-arg
     * constructor, or a direct write to the public field, sets isRequestSuccess true. The setters
     * never change it.
     */
    class AuthenticateInfo {
        private int is_extra_bonus;
        private int is_adult;
        // 是否请求成功
        public boolean isRequestSuccess;

        public AuthenticateInfo() {
        }

        public AuthenticateInfo(int is_extra_bonus, int is_adult) {
            this.is_extra_bonus = is_extra_bonus;
            this.is_adult = is_adult;
            isRequestSuccess = true;
        }

        public int getIs_adult() {
            return is_adult;
        }

        public int getIs_extra_bonus() {
            return is_extra_bonus;
        }

        public void setIs_adult(int is_adult) {
            this.is_adult = is_adult;
        }

        public void setIs_extra_bonus(int is_extra_bonus) {
            this.is_extra_bonus = is_extra_bonus;
        }
    }

    void dismissFloatBall();

    String[] getBindSocialList();

    AuthenticateInfo getUserAuthenticateInfo();

    void jumpToConvenientPage();

    ITask<String> jumpToPhoneBindPage();

    ITask<Void> jumpToSocialBindPage();

    void mainView();

    void showFloatBall();
}
