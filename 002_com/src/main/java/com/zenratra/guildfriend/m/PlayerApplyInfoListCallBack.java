/*
 * Receives either the list of friend applications or an error code with its message.
 */
package com.zenratra.guildfriend.m;

import com.zenratra.guildfriend.PlayerApplyInfo;

import java.util.List;

public interface PlayerApplyInfoListCallBack {
    void onSuccess(List<PlayerApplyInfo> infoList);
    void onFailed(int code, String message);
}
