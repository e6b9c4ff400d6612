/*
 * Callback delivering a list of GameUtils.CoreAssetInfo on success, or an error code and message.
 */
package com.zenratra.gameutils.d.callback;

import com.zenratra.gameutils.p.GameUtils;

import java.util.List;

public interface CoreAssetInfoCallBack {

    public void onSuccess(List<GameUtils.CoreAssetInfo> data);

    public void onError(int code, String msg);

}
