/*
 * Second confirmation shown before a refusal takes effect. Cancel dismisses only this dialog
 * through DialogUtils and leaves the listener untouched; confirm calls the listener's refuse and
 * then DialogUtils exit. Unlike the home dialog's direct refusal, no HookEvent is notified here.
 * initView must run before initEvent, since the click handlers are attached to the views it looks
 * up.
 */
package com.dc.angry.plugin_dc_protocol.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.dc.angry.plugin_dc_protocol.R;
import com.dc.angry.plugin_dc_protocol.base.BaseDialog;
import com.dc.angry.plugin_dc_protocol.impl.IPrivacyListener;
import com.dc.angry.plugin_dc_protocol.impl.LazyOnClickListener;

public class PlusReconfirmDialog extends BaseDialog {

    /**
     * May be null; refuse is then skipped, but exit still runs.
     */
    private final IPrivacyListener mListener;
    private TextView mRejectView;
    private TextView mCancelView;

    public PlusReconfirmDialog(Activity activity, IPrivacyListener listener) {
        super(activity);
        this.mListener = listener;
    }

    @Override
    public Builder getBuilder() {
        return new Builder().dialogWidth(720)
                .dialogHeightLand(552)
                .touchOutsideCancelable(false)
                .interceptBackPressed(interceptBackPressed());
    }

    @Override
    public void initData() {
    }

    @Override
    public int getContentView() {
        return R.layout.dc_dialog_reconfirm;
    }

    @Override
    public void initEvent() {
        mCancelView.setOnClickListener(new LazyOnClickListener() {
            @Override
            public void onLazyClick(View view) {
                DialogUtils.getInstance().dismiss(PlusReconfirmDialog.this);

            }
        });
        mRejectView.setOnClickListener(new LazyOnClickListener() {
            @Override
            public void onLazyClick(View view) {
                if (mListener != null) {
                    mListener.refuse();
                }
                DialogUtils.getInstance().exit();
            }
        });
    }

    @Override
    public void initView() {
        // The layout's ok view is the button that confirms the refusal.
        mRejectView = (TextView) findViewById(R.id.dc_dialog_reconfirm_ok);
        mCancelView = (TextView) findViewById(R.id.dc_dialog_reconfirm_cancel);
    }
}
