// Stand-in for Apache Cordova's CordovaWebView: the page that plugins talk to.
package org.apache.cordova;

public interface CordovaWebView {
    CordovaPreferences getPreferences();

    void loadUrl(String url);
}
