package com.zenratra.gameops.invite.callback;

import com.zenratra.gameops.invite.bean.YFInviteUserInfo;

import java.util.List;

/** The answer of fetchInviteList: the players that the player invited. */
public interface InviteListCallBack {
    void onSuccess(List<YFInviteUserInfo> users);

    void onError(int code, String msg);
}
