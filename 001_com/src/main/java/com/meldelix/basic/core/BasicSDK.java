/*
 * Gives the game a JSON summary of the device and opens web pages, either in an outside browser or
 * in a full-screen dialog over the game. The device id is read through the activity that
 * Meldelix.onCreate stores, so getDeviceInfo and getDeviceID need that call to have happened
 * first. loadUrl takes its activity from the caller instead.
 */
package com.meldelix.basic.core;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.meldelix.basicsdk.R;
import com.meldelix.core.Meldelix;

import org.json.JSONException;
import org.json.JSONObject;

/** Device facts for the game, and web pages shown over it. */
public class BasicSDK {
    /** loadUrl's type that opens the page in the browser; any other type shows it over the game. */
    public static final int LOAD_IN_BROWSER = 1;
    /**
     * One instance, created when the class loads, and getInstance returns it each time.
     */
    private static final BasicSDK INSTANCE = new BasicSDK();

    public static BasicSDK getInstance() {
        return INSTANCE;
    }

    /**
     * Builds one flat object with four fields, {"device_id":…,"brand":…,"model":…,"os_version":…},
     * and returns it as text.
     */
    public String getDeviceInfo() {
        try {
            return new JSONObject()
                    .put("device_id", getDeviceID())
                    .put("brand", Build.BRAND)
                    .put("model", Build.MODEL)
                    .put("os_version", Build.VERSION.RELEASE)
                    .toString();
        } catch (JSONException e) {
            // The keys are fixed text and the values are strings, so the checked exception is
            // rethrown unchecked rather than declared.
            throw new IllegalStateException(e);
        }
    }

    public String getDeviceID() {
        // The activity that Meldelix.onCreate stored serves as the Context for the ANDROID_ID
        // secure setting.
        Context context = Meldelix.getInstance().gameAct;
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public void loadUrl(Activity activity, String url, int type) {
        // LOAD_IN_BROWSER hands the URL to whichever app handles ACTION_VIEW and returns; any
        // other type, such as 0, builds the dialog.
        if (type == LOAD_IN_BROWSER) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            return;
        }
        // The dialog and its views are built on the UI thread, whatever thread loadUrl is called
        // from.
        activity.runOnUiThread(() -> {
            Dialog dialog = new Dialog(activity, android.R.style.Theme_NoTitleBar_Fullscreen);
            dialog.setContentView(R.layout.mst_webview_act_main);
            TextView title = dialog.findViewById(R.id.mst_webview_title);
            // The title shows the URL until onReceivedTitle replaces it with the page's own title.
            title.setText(url);
            WebView webView = dialog.findViewById(R.id.mst_webview);
            // A plain WebViewClient keeps link navigation inside this WebView instead of passing
            // it to a browser.
            webView.setWebViewClient(new WebViewClient());
            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onReceivedTitle(WebView view, String pageTitle) {
                    title.setText(pageTitle);
                }
            });
            // The back control only dismisses the dialog.
            dialog.findViewById(R.id.mst_game_back).setOnClickListener(view -> dialog.dismiss());
            webView.loadUrl(url);
            dialog.show();
        });
    }
}
