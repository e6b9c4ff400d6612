/*
 * Keeps one channel flag, read by isChannel and written by setIsChannel.
 */
package com.dc.angry.api.service.internal;

// 渠道登录状态
public interface ISocialInnerLoginService {
    boolean isChannel();

    void setIsChannel(boolean isChannel);
}
