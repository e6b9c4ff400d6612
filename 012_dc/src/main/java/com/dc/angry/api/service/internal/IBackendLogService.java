/*
 * Declares the backend log sink: one dump method per log bean type, callbacks registered for
 * crashes and for extra stack text, and the detector for network logs.
 */
package com.dc.angry.api.service.internal;

import com.dc.angry.api.bean.log.AnrLogInfo;
import com.dc.angry.api.bean.log.CrashLogInfo;
import com.dc.angry.api.bean.log.InteractionLogInfo;
import com.dc.angry.api.bean.log.NetworkContextLogInfo;
import com.dc.angry.api.bean.log.NetworkLogInfo;
import com.dc.angry.api.interfaces.log.INetworkLogDetector;
import com.dc.angry.base.arch.action.Action0;
import com.dc.angry.base.arch.func.Func0;

/** Sends crashes, ANRs and interaction and network dumps to the log service. */
public interface IBackendLogService {
    void dumpAnr(AnrLogInfo anrInfo);

    void dumpCrash(CrashLogInfo crashInfo);

    void dumpInteraction(InteractionLogInfo interactionInfo);

    void dumpNetworkBroken(NetworkLogInfo networkLogInfo);

    void dumpNetworkContext(NetworkContextLogInfo networkContextLogInfo);

    void registerCrashCallback(Action0 callback);

    void registerExtraStackCallback(Func0<String> callback);

    /**
     * Hands out the network log detector rather than taking network events directly.
     */
    INetworkLogDetector getNetworkDetector();
}
