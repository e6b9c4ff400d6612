// Stand-in for the closed super-launch library: what the app gives the web container (WindVane).
package com.norrirel.superlaunch;

import com.r2.diablo.base.monitor.BizStatHandler;
import com.r2.diablo.base.webview.handler.IWVBridgeSet;

public interface IWindvaneAdapter {
    String[] getUcSDKAppKeySec();

    BizStatHandler getBizStatHandler();

    IWVBridgeSet getIWVBridgeSet();
}
