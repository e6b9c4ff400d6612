// Stand-in for Apache Cordova's CallbackContext: sends the result of one call back to the page.
package org.apache.cordova;

import org.json.JSONObject;

public class CallbackContext {
    private final String callbackId;
    private final CordovaWebView webView;

    public CallbackContext(String callbackId, CordovaWebView webView) {
        this.callbackId = callbackId;
        this.webView = webView;
    }

    public void success() {
        webView.loadUrl("javascript:cordova.callbackFromNative('" + callbackId + "', true)");
    }

    public void error(String message) {
        webView.loadUrl("javascript:cordova.callbackFromNative('" + callbackId + "', false, " + JSONObject.quote(message) + ")");
    }
}
