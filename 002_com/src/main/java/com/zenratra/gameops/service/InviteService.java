/*
 * Contract for the invite backend: init takes a context and app id, and every other call reports
 * through a callback rather than returning a value.
 */
package com.zenratra.gameops.service;

import android.content.Context;

import com.zenratra.gameops.invite.bean.YFInviteUpdateInfo;
import com.zenratra.gameops.invite.callback.CommonCallBack;
import com.zenratra.gameops.invite.callback.InviteCodeCallBack;
import com.zenratra.gameops.invite.callback.InviteListCallBack;

import java.util.List;

/** The invite service's calls, as the api layer (gameops.api.InviteService) makes them. */
public interface InviteService {
    void init(Context context, String appId);

    void addInviteRecord(String user_id, String from_user_id, String mark, CommonCallBack callBack);

    /**
     * Each YFInviteUpdateInfo pairs an invite id with its new record text, so one call can update
     * several invites.
     */
    void updateInviteRecords(String user_id, List<YFInviteUpdateInfo> list, CommonCallBack callBack);

    void useInviteCode(String user_id, String code, CommonCallBack callBack);

    /**
     * Results arrive as YFInviteUserInfo beans, which InviteInfoConverter builds from the server's
     * InviteInfo entries.
     */
    void fetchInviteList(String user_id, InviteListCallBack callBack);

    void updateInviteeLevel(String user_id, int level, String invite_id, CommonCallBack callBack);

    /**
     * The new code comes back through InviteCodeCallBack.onSuccess, not as a return value.
     */
    void generateInviteCode(String user_id, String mark, InviteCodeCallBack callBack);
}
