// Stand-in for the closed Diablo framework: the JS bridges that the web container adds.
package com.r2.diablo.base.webview.handler;

public interface IWVBridgeSet {
}
