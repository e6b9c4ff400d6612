package com.zeus.core.api.base;

import com.zeus.user.api.entity.UserInfo;

public interface OnZeusInitListener {
    /** The player accepted the privacy policy (at once on a later start): the game may go on. */
    void onPrivacyPolicyAccept();

    /** The player switched to another account in the channel. */
    void onSwitchUserAccount(UserInfo userInfo);
}
