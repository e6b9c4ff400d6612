package com.zenratra.guild.callback;

import com.zenratra.guild.bean.GiftsMsg;

import java.util.List;

/** The gifts sent to the player. */
public interface GiftsMsgListCallBack {
    void onSuccess(List<GiftsMsg> list);

    void onError(int code, String msg);
}
