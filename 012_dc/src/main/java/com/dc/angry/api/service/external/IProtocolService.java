package com.dc.angry.api.service.external;

import com.dc.angry.base.task.ITask;

/**
 * 协议和隐私政策
 */
public interface IProtocolService {

    /**
     * 弹出用户协议
     */
    void showUserAgreement();

    /**
     * 弹出隐私政策
     */
    void showPrivacyPolicy();

    /**
     * 显示个人信息列表
     */
    void showPersonalCheckList();

    /**
     * 显示第三方 sdk 列表
     */
    void showThirdPartyCheckList();

    ITask<ProtocolShowResult> showOpenBidding();

    ITask<ProtocolShowResult> showHomePage();

    /**
     * The answer for the given age limit is delivered asynchronously as a Boolean.
     */
    ITask<Boolean> showAgeConfirm(int ageLimit);

    public static final String IS_AGREE_TO_THE_AGREEMENT_NEW = "is_agree_to_the_agreement_new";

    /** The preference that holds whether the player allows open bidding (personalised ads). */
    String OPEN_BIDDING_KEY = "open_bidding_key";
    /**
     * This is a plain mutable holder: isAccept is false and versionFlag is 0 until they are set.
     */
    public static class ProtocolShowResult {
        public boolean isAccept;
        public int versionFlag;
    }

}
