package cn.evmevex.commsdk.merge.platform.view.action;

import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

import cn.evmevex.commsdk.merge.platform.view.dialog.JsBaseDialog;

/**
 * The "yyrhsdk" bridge of the SDK's web pages. Pages call it on the web view's own thread, so each
 * call is handed to the dialog on the main thread; webExt answers at once.
 */
public class PageJsInteraction {
    private final JsBaseDialog dialog;
    private final Handler main = new Handler(Looper.getMainLooper());

    public PageJsInteraction(JsBaseDialog dialog) {
        this.dialog = dialog;
    }

    @JavascriptInterface
    public void showJsMsg(String msg) {
        main.post(() -> dialog.showJsMsg(msg));
    }

    @JavascriptInterface
    public void zfOrder(String orderId) {
        main.post(() -> dialog.zfOrder(orderId));
    }

    @JavascriptInterface
    public void zfColse() {
        main.post(dialog::zfColse);
    }

    @JavascriptInterface
    public void openq0q0(String url) {
        main.post(() -> dialog.openq0q0(url));
    }

    @JavascriptInterface
    public String webExt() {
        return dialog.webExt();
    }

    @JavascriptInterface
    public void switchAccount() {
        main.post(dialog::switchAccount);
    }

    @JavascriptInterface
    public void modifyPwd(String openUrl) {
        main.post(() -> dialog.modifyPwd(openUrl));
    }

    @JavascriptInterface
    public void realNameResult(String result) {
        main.post(() -> dialog.realNameResult(result));
    }
}
