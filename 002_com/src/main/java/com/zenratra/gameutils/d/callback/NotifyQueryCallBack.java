/*
 * Callback delivering a list of GameUtils.NotifyData, or an error code and message.
 */
package com.zenratra.gameutils.d.callback;

import com.zenratra.gameutils.p.GameUtils;

import java.util.List;

public interface NotifyQueryCallBack {

    public void onSuccess(List<GameUtils.NotifyData> data);

    public void onError(int code, String msg);

}
