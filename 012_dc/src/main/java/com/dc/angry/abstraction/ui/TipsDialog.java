/*
 * Shows a tips dialog whose title, body, buttons, checkbox, size and back-key handling all come
 * from the Builder that created it. The base dialog's hooks read that builder: getContentView
 * picks one of three layouts, initView finds the widgets and sets checkbox visibility, initData
 * fills the texts and picks the one-button or two-button row, and initEvent wires the clicks.
 * initView has to run before initData and initEvent, because both use the views it finds. Each
 * button click passes the dialog and the checkbox state to that button's listener, and dismiss
 * also runs the optional dismiss action.
 */
package com.dc.angry.abstraction.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.dc.angry.api.R;
import com.dc.angry.base.arch.action.Action0;

/**
 * 通用对话框(提示性的内容)
 *
 */
public class TipsDialog extends DCBaseDialog {
    /**
     * These stay null until initView finds them in the inflated layout.
     */
    private TextView mTitle;
    private TextView mContent;
    private TextView mLeftBtn;
    private TextView mRightBtn;
    private TextView mSingleBtn;
    private DCCheckBoxView mCheckBox;

    private final Builder mBuilder;

    private TipsDialog(Activity activity, Builder builder) {
        super(activity, R.style.DcDialogHalfTransparent);
        this.mBuilder = builder;
    }

    /**
     * Gives the int passed as the "which" argument of DialogInterface.OnClickListener: 1 when the
     * box is checked, 0 when it is not. It is read even when the checkbox is hidden.
     */
    private int getCheckBoxStatus() {
        if (mCheckBox.isChecked()) {
            return 1;
        } else {
            return 0;
        }
    }

    /**
     * The dismiss action runs after the base dismiss, on every call, so calling dismiss twice runs
     * it twice.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        if (null != mBuilder.mOnDismissListener) {
            mBuilder.mOnDismissListener.call();
        }
    }

    /**
     * Example: a builder that never calls setDialogModel leaves the model at 0, which matches
     * neither check, so the mid layout is returned.
     */
    @Override
    public int getContentView() {
        // 3: 小弹窗, 1: 大弹窗, 其余: 中弹窗
        if (mBuilder.mDialogModel == 3) {
            return com.dc.angry.abstraction.R.layout.dc_dialog_common_small_tips;
        }
        if (mBuilder.mDialogModel == 1) {
            return com.dc.angry.abstraction.R.layout.dc_dialog_common_big_tips;
        }
        return com.dc.angry.abstraction.R.layout.dc_dialog_common_mid_tips;
    }

    @Override
    public boolean getAdapterFullScreenStatus() {
        return false;
    }

    @Override
    public void initData() {

        // For each text, a resource id above 0 wins over a string, and a null or empty string
        // leaves the layout's own text in place.
        if (mBuilder.mTitleResId > 0) {
            mTitle.setText(mBuilder.mTitleResId);
        } else if (!TextUtils.isEmpty(mBuilder.mTitleResText)) {
            mTitle.setText(mBuilder.mTitleResText);
        }

        if (mBuilder.mContentResId > 0) {
            mContent.setText(mBuilder.mContentResId);
        } else if (!TextUtils.isEmpty(mBuilder.mContentResText)) {
            mContent.setText(mBuilder.mContentResText);
        }

        // The single button gets each label in turn, so the last one set wins: its own label, then
        // the negative label, then the positive one. Example: positive "OK" and negative "Cancel"
        // with no single label leave the single button reading Cancel.
        if (mBuilder.mPositiveButtonResId > 0) {
            mRightBtn.setText(mBuilder.mPositiveButtonResId);
            mSingleBtn.setText(mBuilder.mPositiveButtonResId);
        } else if (!TextUtils.isEmpty(mBuilder.mPositiveButtonResText)) {
            mRightBtn.setText(mBuilder.mPositiveButtonResText);
            mSingleBtn.setText(mBuilder.mPositiveButtonResText);
        }

        if (mBuilder.mNegativeButtonResId > 0) {
            mLeftBtn.setText(mBuilder.mNegativeButtonResId);
            mSingleBtn.setText(mBuilder.mNegativeButtonResId);
        } else if (!TextUtils.isEmpty(mBuilder.mNegativeButtonResText)) {
            mLeftBtn.setText(mBuilder.mNegativeButtonResText);
            mSingleBtn.setText(mBuilder.mNegativeButtonResText);
        }

        if (mBuilder.mSingleButtonResId > 0) {
            mSingleBtn.setText(mBuilder.mSingleButtonResId);
        } else if (!TextUtils.isEmpty(mBuilder.mSingleButtonResText)) {
            mSingleBtn.setText(mBuilder.mSingleButtonResText);
        }

        // Only one row is visible: the single button alone, or the left and right pair. GONE takes
        // the hidden buttons out of the layout.
        if (mBuilder.mShowSingleButton) {
            mSingleBtn.setVisibility(View.VISIBLE);
            mLeftBtn.setVisibility(View.GONE);
            mRightBtn.setVisibility(View.GONE);
        } else {
            mSingleBtn.setVisibility(View.GONE);
            mLeftBtn.setVisibility(View.VISIBLE);
            mRightBtn.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void initEvent() {
        // Clicks do not dismiss the dialog here. Each listener receives this dialog and the
        // checkbox status and can dismiss it itself. With a null listener the button does nothing.
        mLeftBtn.setOnClickListener(v -> {
            if (null != mBuilder.mLeftOnClickListener) {
                mBuilder.mLeftOnClickListener.onClick(TipsDialog.this, getCheckBoxStatus());
            }
        });

        mRightBtn.setOnClickListener(v -> {
            if (null != mBuilder.mRightOnClickListener) {
                mBuilder.mRightOnClickListener.onClick(TipsDialog.this, getCheckBoxStatus());
            }
        });

        mSingleBtn.setOnClickListener(v -> {
            if (null != mBuilder.mSingleOnClickListener) {
                mBuilder.mSingleOnClickListener.onClick(TipsDialog.this, getCheckBoxStatus());
            }
        });

        // Tapping the body text toggles the checkbox, but only while the checkbox is shown, so a
        // hidden box cannot be changed this way.
        mContent.setOnClickListener(v -> {
            if (!mBuilder.mCheckBoxIsHide) {
                mCheckBox.setCheckStatus(!mCheckBox.isChecked());
            }
        });

    }

    @Override
    public void initView() {
        // These ids must exist in whichever layout getContentView chose, because each result is
        // cast and used without a null check.
        mTitle = (TextView) findViewById(com.dc.angry.abstraction.R.id.dc_dialog_common_tips_title);
        mContent = (TextView) findViewById(com.dc.angry.abstraction.R.id.dc_dialog_common_tips_content);
        // Lets long body text scroll inside its TextView.
        mContent.setMovementMethod(ScrollingMovementMethod.getInstance());
        mLeftBtn = (TextView) findViewById(com.dc.angry.abstraction.R.id.dc_dialog_common_tips_left);
        mRightBtn = (TextView) findViewById(com.dc.angry.abstraction.R.id.dc_dialog_common_tips_right);
        mSingleBtn = (TextView) findViewById(com.dc.angry.abstraction.R.id.dc_dialog_common_tips_single);
        mCheckBox = (DCCheckBoxView) findViewById(com.dc.angry.abstraction.R.id.dc_dialog_common_tips_checkbox);
        // INVISIBLE rather than GONE, so a hidden checkbox still takes up its space in the layout.
        mCheckBox.setVisibility(mBuilder.mCheckBoxIsHide ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    public boolean interceptBackPressed() {
        // This is true unless interceptBackPressed(false) was called on the builder.
        return mBuilder.mInterceptBackPressed;
    }

    /**
     * Collects the dialog settings. Each setter returns the builder for chaining, and create can
     * be called again to make another dialog from the same settings object.
     */
    public static class Builder {
        private final Activity mActivity;

        /**
         * Each text has an id form and a string form. initData uses the id only when it is above
         * 0, so 0 means unset.
         */
        private int mTitleResId;
        private String mTitleResText;

        private int mContentResId;
        private String mContentResText;

        private int mNegativeButtonResId;
        private String mNegativeButtonResText;

        private int mPositiveButtonResId;
        private String mPositiveButtonResText;

        private int mSingleButtonResId;
        private String mSingleButtonResText;

        /**
         * Setting a button's text also replaces that button's listener, so a later call with a
         * null listener clears an earlier one.
         */
        private DialogInterface.OnClickListener mLeftOnClickListener;
        private DialogInterface.OnClickListener mRightOnClickListener;
        private DialogInterface.OnClickListener mSingleOnClickListener;
        private Action0 mOnDismissListener;

        /**
         * By default the checkbox is hidden and the back press is intercepted.
         */
        private boolean mCheckBoxIsHide = true;
        private boolean mInterceptBackPressed = true;

        // 默认显示左右两个按钮，为 true 时只显示单个按钮
        private boolean mShowSingleButton = false;

        /**
         * The value 0 is used when it is never set.
         */
        private int mDialogModel;

        public Builder(Activity activity) {
            this.mActivity = activity;
        }

        /**
         * Passes this builder itself, not a snapshot, so the dialog reads these fields when its
         * hooks run.
         */
        public TipsDialog create() {
            return new TipsDialog(mActivity, this);
        }

        /**
         * 复选框是否隐藏
         */
        public Builder checkBoxIsHide(boolean isHide) {
            this.mCheckBoxIsHide = isHide;
            return this;
        }

        /**
         * 是否拦截返回事件
         */
        public Builder interceptBackPressed(boolean intercept) {
            this.mInterceptBackPressed = intercept;
            return this;
        }

        public Builder setContentRes(int contentResId) {
            this.mContentResId = contentResId;
            return this;
        }

        public Builder setContentRes(String contentResText) {
            this.mContentResText = contentResText;
            return this;
        }

        public Builder setDialogModel(int model) {
            this.mDialogModel = model;
            return this;
        }

        public Builder setDismissListener(Action0 action0) {
            this.mOnDismissListener = action0;
            return this;
        }

        /**
         * The int overloads take a string resource id.
         */
        public Builder setNegativeButton(int leftBtnResId, DialogInterface.OnClickListener listener) {
            this.mNegativeButtonResId = leftBtnResId;
            this.mLeftOnClickListener = listener;
            return this;
        }

        public Builder setNegativeButton(String leftBtnResText, DialogInterface.OnClickListener listener) {
            this.mNegativeButtonResText = leftBtnResText;
            this.mLeftOnClickListener = listener;
            return this;
        }

        public Builder setPositiveButton(int rightBtnRes, DialogInterface.OnClickListener listener) {
            this.mPositiveButtonResId = rightBtnRes;
            this.mRightOnClickListener = listener;
            return this;
        }

        public Builder setPositiveButton(String rightBtnResText, DialogInterface.OnClickListener listener) {
            this.mPositiveButtonResText = rightBtnResText;
            this.mRightOnClickListener = listener;
            return this;
        }

        public Builder setSingleButton(int singleRes, DialogInterface.OnClickListener listener) {
            this.mSingleButtonResId = singleRes;
            this.mSingleOnClickListener = listener;
            return this;
        }

        public Builder setSingleButton(String singleResText, DialogInterface.OnClickListener listener) {
            this.mSingleButtonResText = singleResText;
            this.mSingleOnClickListener = listener;
            return this;
        }

        public Builder setTitleRes(int titleResId) {
            this.mTitleResId = titleResId;
            return this;
        }

        public Builder setTitleRes(String titleText) {
            this.mTitleResText = titleText;
            return this;
        }

        /**
         * When true and no single text is set, the single button takes its label from the negative
         * or positive text.
         */
        public Builder showSingleButton(boolean isShow) {
            this.mShowSingleButton = isShow;
            return this;
        }
    }
}
