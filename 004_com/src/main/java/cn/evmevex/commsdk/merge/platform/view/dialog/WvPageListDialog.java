/*
 * Hosts a web page in a dialog built in code and gets its result through the JavaScript bridge
 * named yyrhsdk. Without force, a close button calls onClose and then dismisses. With force, the
 * only way out is a result of "1", which calls onRealNameSuccess and then dismisses. Every
 * dismissal, by either path, also calls onDissmiss through the listener set in the constructor.
 */
package cn.evmevex.commsdk.merge.platform.view.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.evmevex.commsdk.merge.platform.view.action.PageJsInteraction;

/**
 * The real-name page (the login's "authentication" URL) over the game. The page reports through the
 * "yyrhsdk" bridge; a forced check cannot be closed before it succeeds.
 */
public class WvPageListDialog extends JsBaseDialog {
    public interface OnClosePageListener {
        void onClose();

        void onDissmiss();

        void onRealNameSuccess();
    }

    private final String url;
    private final OnClosePageListener listener;
    private final boolean force;

    public WvPageListDialog(Activity activity, int themeResId, String url, OnClosePageListener listener, boolean force) {
        super(activity, themeResId);
        this.url = url;
        this.listener = listener;
        this.force = force;
        // The dialog is not cancelable, so the back key cannot skip the page.
        setCancelable(false);
        setOnDismissListener(dialog -> listener.onDissmiss());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout page = new LinearLayout(getContext());
        page.setOrientation(LinearLayout.VERTICAL);
        if (!force) {
            Button close = new Button(getContext());
            close.setText("关闭");
            close.setOnClickListener(view -> {
                listener.onClose();
                dismiss();
            });
            page.addView(close);
        }
        WebView webView = new WebView(getContext());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(new PageJsInteraction(this), "yyrhsdk");
        // A plain WebViewClient keeps link navigation inside this view instead of passing it to a
        // browser.
        webView.setWebViewClient(new WebViewClient());
        // Height 0 with weight 1 gives the web view all the space left below the optional button.
        page.addView(webView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(page);
        webView.loadUrl(url);
    }

    /** The page's answer: "1" verified. */
    @Override
    public void realNameResult(String result) {
        // The base handling runs first for every result; only "1" closes the dialog.
        super.realNameResult(result);
        if ("1".equals(result)) {
            listener.onRealNameSuccess();
            dismiss();
        }
    }
}
