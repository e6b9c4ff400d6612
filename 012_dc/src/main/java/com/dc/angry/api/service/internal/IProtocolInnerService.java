package com.dc.angry.api.service.internal;

import android.app.Activity;

import com.dc.angry.base.arch.action.Action1;

/** The consent pages as the SDK's services use them: the pages shown over a given activity, and the consent listeners (1 agree, 2 refuse, 3 age or bidding agreed). */
public interface IProtocolInnerService {
    boolean isPlateCode();

    void registerProtocolListener(Action1<Integer> listener);

    void removeProtocolListener(Action1<Integer> listener);

    void showPlayerPartyListFormActivity(Activity activity);

    void showPlayerPartyListNoTranslucent(Activity activity);

    void showPrivacyPolicyFormActivity(Activity activity);

    void showPrivacyPolicyNoTranslucent(Activity activity);

    void showThirdPartyListFormActivity(Activity activity);

    void showThirdPartyListNoTranslucent(Activity activity);

    void showUserAgreementFormActivity(Activity activity);

    void showUserAgreementNoTranslucent(Activity activity);

    String getGameId();

    String getPublisher();
}
