package com.dc.angry.plugin_dc_protocol.base;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dc.angry.api.R;
import com.dc.angry.plugin_dc_protocol.AgreementSdk;
import com.dc.angry.plugin_dc_protocol.parser.SpannableParser;
import com.dc.angry.plugin_dc_protocol.dialog.DialogUtils;
import com.dc.angry.plugin_dc_protocol.impl.LazyOnClickListener;
import com.dc.angry.utils.common.NotchUtils;
import com.dc.angry.utils.common.ViewCalculateUtil;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class BaseProtocolDialog extends BaseDialog {

    private TextView mContentView;
    private TextView mTitle;
    private String mContent;
    private String mDocType;
    private View mBack;
    private View mStatusView;
    /**
     * Set in dismiss on the main thread and checked in the posted runnable, so a late download
     * doesn't write into a closed dialog.
     */
    private final AtomicBoolean isDismiss = new AtomicBoolean(false);

    public BaseProtocolDialog(Activity activity, String docType) {
        // Uses the SDK's privacy policy content as the text or URL, whatever the docType is.
        this(activity, AgreementSdk.getInstance().getPrivacyPolicyContent(), docType);
    }

    private void popTopDialog() {
        // Removes this dialog through DialogUtils rather than calling dismiss directly.
        DialogUtils.getInstance().dismiss(this);
    }

    @Override
    public void dismiss() {
        isDismiss.set(true);
        super.dismiss();
    }

    @Override
    public Builder getBuilder() {
        // No size is set, so width and height stay -1 and the window fills the screen.
        return new Builder()
                .touchOutsideCancelable(false)
                .interceptBackPressed(interceptBackPressed())
                .setAnimationRes(R.style.dialog_anim_style);
    }

    @Override
    public boolean interceptBackPressed() {
        // Returning false lets the back key dismiss this dialog, unlike the BaseDialog default.
        return false;
    }

    @Override
    public int getContentView() {
        return com.dc.angry.plugin_dc_protocol.R.layout.dc_dialog_base_protocol;
    }

    @Override
    public void initData() {
        int titleRes = getTitleRes();
        mTitle.setText(titleRes);
    }

    public int getTitleRes() {
        if ("user_agreement".equals(mDocType)) {
            return R.string.a_sdk_user_agreement;
        } else if ("privacy_policy".equals(mDocType)) {
            return R.string.a_sdk_privacy_policy;
        } else if ("third_party_checklist".equals(mDocType)) {
            return R.string.a_sdk_third_party_list;
        } else if ("personal_checklist".equals(mDocType)) {
            return R.string.a_sdk_payer_party_list;
        }
        // Unknown or null types fall back to the user agreement title.
        return R.string.a_sdk_user_agreement;
    }

    @Override
    public void initEvent() {
        mBack.setOnClickListener(new LazyOnClickListener() {
            @Override
            public void onLazyClick(@NonNull View v) {
                popTopDialog();
            }
        });
    }

    @Override
    public void initView() {
        mContentView = findViewById(com.dc.angry.plugin_dc_protocol.R.id.dc_dialog_base_protocol_content);
        mTitle = findViewById(com.dc.angry.plugin_dc_protocol.R.id.dc_dialog_base_protocol_title);
        ViewCalculateUtil.setTextSize(mContentView, 22);
        mBack = findViewById(com.dc.angry.plugin_dc_protocol.R.id.dc_dialog_base_protocol_back);
        mStatusView = findViewById(com.dc.angry.plugin_dc_protocol.R.id.dc_dialog_base_protocol_status);
        // 非横屏且为刘海屏时显示状态栏占位
        boolean isLandscape = AgreementSdk.getInstance().getOrientation() == Configuration.ORIENTATION_LANDSCAPE;
        // The placeholder is shown only in portrait on a notched screen; in landscape it is always
        // GONE.
        mStatusView.setVisibility(!isLandscape && NotchUtils.hasNotchScreen(activity) ? View.VISIBLE : View.GONE);
        mContentView.setMovementMethod(ScrollingMovementMethod.getInstance());
        mContentView.setMovementMethod(LinkMovementMethod.getInstance());
        loadData(mContent);
    }

    public void loadData(String url) {
        // Null or empty content leaves the text view as it is.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (url.startsWith("https") ||
            url.startsWith("http") ||
            url.startsWith("www.")) {
            // 无协议头的地址需补全后才能请求
            if (url.startsWith("www.")) {
                url = "https://" + url;
            }
            Request request = new Request.Builder()
                    .url(url)
                    .build();
            AgreementSdk.getInstance().getOkhttpClient()
                    .newCall(request)
                    .enqueue(new Callback() {
                        @Override
                        public void onFailure(@NonNull Call call, @NonNull IOException e) {
                        }

                        @Override
                        public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                            ResponseBody body = response.body();
                            try {
                            if (response.isSuccessful() && body != null) {
                                SpannableParser parser = new SpannableParser();
                                // Parsing runs on OkHttp's callback thread; only setText is posted
                                // to the main looper.
                                Spannable spannable = parser.parse(body.byteStream());
                                new Handler(Looper.getMainLooper()).post(() -> {
                                    if (!isDismiss.get()) {
                                        mContentView.setText(spannable);
                                    }
                                });
                            }
                            } finally {
                                // The body is closed in finally whether or not the response
                                // succeeded or parsing threw.
                                if (body != null) {
                                    body.close();
                                }
                            }
                        }
                    });
        } else {
            // Non-URL content is parsed and set right away on the calling thread.
            SpannableParser parser = new SpannableParser();
            Spannable spannable = parser.parse(url);
            mContentView.setText(spannable);
        }
    }

    public BaseProtocolDialog(Activity activity, String content, String docType) {
        super(activity, R.style.DcDialogTransparent);
        mContent = content;
        mDocType = docType;
    }
}
