package cn.evmevex.commsdk.base.internal;

import cn.evmevex.commsdk.base.entity.ResultInfo;

/** The SDK server's answer, on the main thread. */
public interface IRequestCallback {
    void onResponse(ResultInfo result);
}
