/*
 * Callback delivering a list of GameUtils.ReissueRewardData, or an error code and message.
 */
package com.zenratra.gameutils.d.callback;

import com.zenratra.gameutils.p.GameUtils;

import java.util.List;

public interface ReissueRewardQueryCallBack {

    public void onSuccess(List<GameUtils.ReissueRewardData> data);

    public void onError(int code, String msg);

}
