/*
 * Callback delivering a SensitiveMonitor result, or an error code and message.
 */
package com.zenratra.gameutils.d.callback;

import com.zenratra.gameutils.d.bean.SensitiveMonitor;

public interface SensitiveMonitorCallBack {

    public void onSuccess(SensitiveMonitor data);

    public void onError(int code, String msg);

}
