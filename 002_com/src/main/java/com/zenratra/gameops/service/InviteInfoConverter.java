package com.zenratra.gameops.service;

import com.zenratra.gameops.invite.bean.YFInviteUserInfo;
import com.zenratra.gameops.proto.InviteInfo;

/** Turns an entry of InviteListResponse into the bean that the game gets. */
public class InviteInfoConverter {
    public static YFInviteUserInfo convert(Object user) {
        InviteInfo info = (InviteInfo) user;
        return new YFInviteUserInfo(info.getInviteId(), info.getUserId(), info.getMark(), info.getLevel(), info.getRecord());
    }
}
