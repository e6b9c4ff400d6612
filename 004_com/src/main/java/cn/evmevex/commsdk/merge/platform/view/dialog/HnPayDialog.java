/*
 * Shows a payment web page for an SDK order inside a dialog and reports the outcome through
 * payCallBack when the dialog is dismissed. The page talks back in two ways: a JavaScript bridge
 * named "yyrhsdk" reaches the JsBaseDialog hooks overridden here, and special "yyrhsdk:" URLs are
 * caught in shouldOverrideUrlLoading. zfOrder stores the order id, and dismiss then waits 5000 ms
 * and queries that order. The id must therefore arrive before the dialog closes, or the result is
 * reported as code 2. Links that are neither web URLs nor "yyrhsdk:" URLs are handed to other apps
 * through an ACTION_VIEW intent.
 */
package cn.evmevex.commsdk.merge.platform.view.dialog;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.evmevex.commsdk.base.entity.ResultInfo;
import cn.evmevex.commsdk.base.entity.SdkOrderInfo;
import cn.evmevex.commsdk.base.internal.ICallback;
import cn.evmevex.commsdk.base.internal.IRequestCallback;
import cn.evmevex.commsdk.core.network.SdkRequest;
import cn.evmevex.commsdk.core.utils.ResourceUtil;
import cn.evmevex.commsdk.merge.platform.view.action.PageJsInteraction;
import cn.evmevex.commsdk.merge.platform.view.fragment.widget.TosUtil;
import cn.evmevex.support.AppUtils;

public class HnPayDialog extends JsBaseDialog implements View.OnClickListener {

    private ImageView iv_reback_close;
    private WebView webView;
    private WebSettings webSettings;
    private Context context;
    /**
     * Empty until zfOrder supplies it; dismiss uses it to choose between querying the order and
     * reporting a cancel.
     */
    private String orderId;
    private SdkOrderInfo sdkOrderInfo;
    private ICallback payCallBack;

    public HnPayDialog(Context context, int themeResId, SdkOrderInfo sdkOrderInfo, ICallback payCallBack) {
        super(context, themeResId);
        this.context = context;
        this.sdkOrderInfo = sdkOrderInfo;
        this.payCallBack = payCallBack;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (!TextUtils.isEmpty(orderId)) {
            // The query runs 5000 ms after the dialog closes, and its code and data are passed to
            // payCallBack unchanged.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    SdkRequest.getInstance().queryOrder(context, orderId, sdkOrderInfo.getQuery_params(), new IRequestCallback() {
                        @Override
                        public void onResponse(ResultInfo resultInfo) {
                            payCallBack.onResult(resultInfo.code, resultInfo.data);
                        }
                    });
                }
            }, 5000);
        } else {
            // 未拿到订单号，按取消支付回调
            payCallBack.onResult(2, "");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getLayoutId(context, "yyxx_ui_p_webview"));
        //竖版缩放效果
        if (!AppUtils.isLandscape(context)) {
            // In portrait the container is shrunk to 90% in both directions; in landscape it keeps
            // its full size.
            LinearLayout ll_p_wb = findViewById(ResourceUtil.getId(context, "ll_p_wb"));
            ll_p_wb.setScaleY(0.9f);
            ll_p_wb.setScaleX(0.9f);
        }
        iv_reback_close = findViewById(ResourceUtil.getId(context, "iv_reback_close"));
        iv_reback_close.setOnClickListener(this);

        webView = findViewById(ResourceUtil.getId(context, "wb_with_xd"));
        webSettings = webView.getSettings();
        webSettings.setAllowFileAccess(false);
        //启用js
        webSettings.setJavaScriptEnabled(true);
        //设置js可以直接打开窗口，如window.open()，默认为false
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        //关闭内置缩放控件
        webSettings.setBuiltInZoomControls(false);
        //设置开启DOM存储功能
        webSettings.setDomStorageEnabled(true);
        //添加js监听
        webView.addJavascriptInterface(new PageJsInteraction(this), "yyrhsdk");
        //横向滚动条不显示
        webView.setHorizontalScrollBarEnabled(false);
        //纵向滚动滚动条不显示
        webView.setVerticalScrollBarEnabled(false);
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            private void openWXPay(String ak) {
                try {
                    // setComponent(null) and setSelector(null) mean the target app is chosen by
                    // the URL alone; if no app can open it, the exception is caught and nothing
                    // happens.
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    Uri content_url = Uri.parse(ak);
                    intent.setData(content_url);
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.setComponent(null);
                    intent.setSelector(null);
                    context.startActivity(intent);
                } catch (Exception e) {
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String s) {
                String ak = s.substring(0, 5);
                if (ak.equals("http:") || ak.equals("https")) {
                    return super.shouldOverrideUrlLoading(webView, s);
                } else {
                    if (s.equals("yyrhsdk://pay_close") || s.equals("yyrhsdk://pay_success")) {
                        dismiss();
                        return true;
                    } else if (s.startsWith("yyrhsdk:")) {
                        return true;
                    }
                    //打开支付
                    openWXPay(s);
                    return true;
                }
            }
        });
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String s1, String s2, String s3, long l) {
                // The WebView does not save downloads; instead, the download URL is opened by
                // whichever app handles it.
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setComponent(null);
                intent.setSelector(null);
                context.startActivity(intent);
            }
        });
        // The page URL comes from the order info passed to the constructor.
        webView.loadUrl(sdkOrderInfo.getPay_web_url());
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == ResourceUtil.getId(context, "iv_reback_close")) {
            dismiss();
        }
    }

    @Override
    public void showJsMsg(String msg) {
        super.showJsMsg(msg);
        // After the base class logs the page's message, it is shown as an error toast.
        new TosUtil(context, TosUtil.TOAST_ERROR, msg).show();
    }

    @Override
    public void zfColse() {
        super.zfColse();
        // A close requested by the page goes through dismiss, so it reports the result exactly as
        // the close button does.
        dismiss();
    }

    @Override
    public void zfOrder(String s) {
        super.zfOrder(s);
        // Stores the order id reported by the page; a later call replaces an earlier one.
        this.orderId = s;
    }
}
