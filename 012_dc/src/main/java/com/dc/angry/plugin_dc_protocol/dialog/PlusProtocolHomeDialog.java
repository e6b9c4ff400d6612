/*
 * Builds the privacy-consent dialog. initView loads the agreement text through AgreementSdk and
 * turns three key phrases into tappable links that call the listener's showUserAgreement,
 * showPrivacyPolicy and showThirdPartyList. initEvent wires the agree and reject buttons. Agree
 * reports to the listener and to a HookEvent, then closes through DialogUtils exit; reject on
 * mainland opens the reconfirm dialog instead, and elsewhere reports refusal the same way.
 * initView must run before initEvent, because the button fields it assigns are read there.
 */
package com.dc.angry.plugin_dc_protocol.dialog;

import android.app.Activity;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dc.angry.base.arch.action.Action1;
import com.dc.angry.plugin_dc_protocol.AgreementSdk;
import com.dc.angry.plugin_dc_protocol.R;
import com.dc.angry.plugin_dc_protocol.base.BaseDialog;
import com.dc.angry.plugin_dc_protocol.impl.IPrivacyListener;
import com.dc.angry.plugin_dc_protocol.impl.LazyOnClickListener;
import com.dc.angry.utils.common.ViewCalculateUtil;
import com.dc.plugin_protocol.action.HookEvent;

import java.lang.ref.WeakReference;

/**
 * 弹窗内容
 */
public class PlusProtocolHomeDialog extends BaseDialog {
    /**
     * Receives agree, refuse and link taps; may be null, and every call on it checks for that
     * first.
     */
    private final IPrivacyListener mListener;
    /**
     * Chooses the update wording over the first-time wording for the dialog body.
     */
    private final boolean mIsUpdate;
    /**
     * Created per dialog and told of agree or refuse next to the listener, on agree and on the
     * non-mainland reject path.
     */
    private final HookEvent mHookEvent;
    private TextView mRejectTv;
    private TextView mAgmreeTv;

    /**
     * Shows the first-time wording by passing isUpdate false.
     */
    public PlusProtocolHomeDialog(Activity activity, IPrivacyListener listener) {
        this(activity, false, listener);
    }

    public PlusProtocolHomeDialog(Activity activity, boolean isUpdate, IPrivacyListener listener) {
        super(activity);
        this.mListener = listener;
        mIsUpdate = isUpdate;
        mHookEvent = new HookEvent();
    }

    @Override
    public Builder getBuilder() {
        return new Builder().dialogWidth(720)
                .dialogHeightLand(552)
                .touchOutsideCancelable(false)
                .interceptBackPressed(interceptBackPressed());
    }

    @Override
    public int getContentView() {
        return R.layout.dc_dialog_mainland_protocol_home;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initEvent() {
        // On mainland, reject asks for a second confirmation rather than refusing at once; the
        // activity is passed to the reconfirm dialog in a WeakReference.
        mRejectTv.setOnClickListener(new LazyOnClickListener() {
            @Override
            public void onLazyClick(View view) {
                if (AgreementSdk.getInstance().isChineseMainland) {
                    AgreementSdk.getInstance().showReconfirmDialog(new WeakReference<>(activity), true, mListener);
                } else {
                    // Elsewhere refusal is final: the listener first, then the hook event, then
                    // DialogUtils exit.
                    final IPrivacyListener listener = mListener;
                    if (listener != null) {
                        listener.refuse();
                    }
                    mHookEvent.refuse();
                    DialogUtils.getInstance().exit();
                }
            }
        });
        mAgmreeTv.setOnClickListener(new LazyOnClickListener() {
            @Override
            public void onLazyClick(View view) {
                // Agree follows the same order as non-mainland refusal: listener, hook event, then
                // exit.
                final IPrivacyListener listener = mListener;
                if (listener != null) {
                    listener.agree();
                }
                mHookEvent.agree();
                DialogUtils.getInstance().exit();
            }
        });
    }

    @Override
    public void initView() {
        TextView content = (TextView) findViewById(R.id.dc_dialog_protocol_home_content);
        // In update mode the update wording is put in place straight away; the callback below then
        // replaces it with the linked version.
        if (mIsUpdate) {
            setText(content,
                    com.dc.angry.api.R.string.a_sdk_agreement_and_privacy_update_content_mainland);
        }
        // Scrolling is enabled first so long text scrolls even if link building fails; the
        // LinkMovementMethod set later also scrolls, as it extends ScrollingMovementMethod.
        content.setMovementMethod(ScrollingMovementMethod.getInstance());
        int resId = mIsUpdate ? com.dc.angry.api.R.string.a_sdk_agreement_and_privacy_update_content_mainland :
                com.dc.angry.api.R.string.a_sdk_agreement_and_privacy_content_mainland;
        // Builds the linked text from whatever string AgreementSdk hands back for resId.
        AgreementSdk.getInstance().getString(activity, resId, new Action1<String>() {
            @Override
            public void call(String text) {
                try {
                    ClickableSpan span1 = new ClickableSpan() {
                        @Override
                        public void onClick(@NonNull View widget) {
                            if (mListener != null) {
                                mListener.showUserAgreement();
                            }
                        }

                        @Override
                        public void updateDrawState(@NonNull TextPaint ds) {
                            super.updateDrawState(ds);
                            // Links take the protocol highlight colour while keeping the underline
                            // drawn by the default ClickableSpan.
                            ds.setColor(getResources().getColor(com.dc.angry.api.R.color.dc_protocol_highlight_color));
                        }
                    };
                    // Only this match string is trimmed before searching.
                    String key = getContext().getResources().getString(com.dc.angry.api.R.string.a_sdk_user_agreement_match_mainland).trim();
                    // Each link is located by indexOf of its match string; for text "Read the User
                    // Agreement" and key "User Agreement", start is 9 and the span covers 9 to 23.
                    int start = text.indexOf(key);
                    SpannableStringBuilder spannableBuilder = new SpannableStringBuilder();
                    spannableBuilder.append(text);
                    // If a match string is absent, indexOf gives -1, setSpan throws, and the catch
                    // leaves the view's text unchanged and without links.
                    spannableBuilder.setSpan(span1, start, start + key.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ClickableSpan span2 = new ClickableSpan() {
                        @Override
                        public void onClick(@NonNull View widget) {
                            if (mListener != null) {
                                mListener.showPrivacyPolicy();
                            }
                        }

                        @Override
                        public void updateDrawState(@NonNull TextPaint ds) {
                            super.updateDrawState(ds);
                            ds.setColor(getResources().getColor(com.dc.angry.api.R.color.dc_protocol_highlight_color));
                        }
                    };
                    key = getContext().getResources().getString(com.dc.angry.api.R.string.a_sdk_privacy_policy_match_mainland);
                    start = text.indexOf(key);
                    spannableBuilder.setSpan(span2, start, start + key.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ClickableSpan span3 = new ClickableSpan() {
                        @Override
                        public void onClick(@NonNull View widget) {
                            if (mListener != null) {
                                mListener.showThirdPartyList();
                            }
                        }

                        @Override
                        public void updateDrawState(@NonNull TextPaint ds) {
                            super.updateDrawState(ds);
                            ds.setColor(getResources().getColor(com.dc.angry.api.R.color.dc_protocol_highlight_color));
                        }
                    };
                    key = getContext().getResources().getString(com.dc.angry.api.R.string.a_sdk_third_party_list_match);
                    start = text.indexOf(key);
                    spannableBuilder.setSpan(span3, start, start + key.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    content.setMovementMethod(LinkMovementMethod.getInstance());
                    // A transparent highlight stops a tapped link from being tinted.
                    content.setHighlightColor(getResources().getColor(com.dc.angry.api.R.color.dc_transparent));
                    content.setText(spannableBuilder);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        mRejectTv = (TextView) findViewById(R.id.dc_dialog_protocol_home_reject);
        mAgmreeTv = (TextView) findViewById(R.id.dc_dialog_protocol_home_agree);
        // Only outside mainland, and only when the SDK flag asks for it, the reject button is
        // hidden and agree is moved to fill its place.
        if (!AgreementSdk.getInstance().isChineseMainland
                && AgreementSdk.getInstance().isHideRejectBtn) {
            mRejectTv.setVisibility(View.GONE);
            ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) mAgmreeTv.getLayoutParams();
            // 0 is ConstraintLayout's PARENT_ID, so agree's start is anchored to the parent once
            // reject is gone.
            lp.startToStart = 0;
            mAgmreeTv.setLayoutParams(lp);
            ViewCalculateUtil.setViewLayoutParam(mAgmreeTv,
                    0, 40, 86, 86);
        }
    }
}
