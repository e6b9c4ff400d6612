/*
 * Base dialog that inflates a subclass layout, sizes and animates its window, and can keep it full
 * screen with the navigation bar hidden. onCreate asks getBuilder for a Builder, copies its values
 * into fields, applies them to the window, sets the content view, then calls initView, initData
 * and initEvent in that order. show wraps the platform show with focus-flag changes so that hiding
 * the navigation bar happens before the window can take focus. Back presses and focus changes are
 * coordinated with the DialogUtils dialog stack. Text and resource lookups go through
 * AgreementSdk.
 */
package com.dc.angry.plugin_dc_protocol.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.annotation.StyleRes;

import com.dc.angry.api.R;
import com.dc.angry.base.arch.action.Action1;
import com.dc.angry.plugin_dc_protocol.AgreementSdk;
import com.dc.angry.plugin_dc_protocol.dialog.DialogUtils;
import com.dc.angry.utils.common.UIUtils;

import java.lang.ref.WeakReference;

/**
 * Description: BaseDialog
 * 基类Dialog
 */
public abstract class BaseDialog extends Dialog {

    protected View contentView;

    private int dialogWidth;

    private int dialogHeight;

    private int gravity;

    /**
     * Copied from the Builder in onCreate; when true, onBackPressed returns without dismissing.
     */
    private boolean intercept;

    //是否进行全屏适配
    protected boolean isAdapterFullScreen = true;

    private int animationRes;

    /**
     * Stays null until onCreate runs, so setAnimation does nothing before then.
     */
    private Window dialogWindow;

    /**
     * Only values above zero are applied, so zero keeps the theme's dim level.
     */
    private float dimAmount;

    protected Activity activity;

    public BaseDialog(Activity activity) {
        this(activity, R.style.DcDialogTransparent);
    }

    public BaseDialog(Activity activity, int themeResId) {
        super(activity, themeResId);
        this.activity = activity;
    }

    /**
     * Allows focus again by clearing FLAG_NOT_FOCUSABLE; show calls it last, after the navigation
     * bar has been hidden.
     */
    public void clearFocusNotAle(Window window) {
        if (!isAdapterFullScreen) {
            return;
        }
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    }

    /**
     * Makes the window unable to take focus; show calls it before super.show so the window appears
     * without focus.
     */
    public void focusNotAle(Window window) {
        if (!isAdapterFullScreen) {
            return;
        }
        window.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    }

    //隐藏虚拟按键，并且全屏
    public void hideNavigationBar(Window window) {
        // Like the other full-screen helpers, this does nothing when full-screen adaptation is
        // off.
        if (!isAdapterFullScreen) {
            return;
        }
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);//隐藏虚拟按键
        // The listener reapplies the full flag set on every system UI visibility change, so the
        // bars are hidden again whenever they reappear.
        window.getDecorView().setOnSystemUiVisibilityChangeListener(
                visibility -> {
                    // API 19 and later use IMMERSIVE_STICKY; older versions fall back to
                    // LOW_PROFILE.
                    if (Build.VERSION.SDK_INT >= 19) {
                        int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE//流布局
                                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION//隐藏导航栏
                                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;//沉浸,粘性
                        window.getDecorView().setSystemUiVisibility(uiOptions);
                    } else {
                        int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION//隐藏导航栏
                                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_LOW_PROFILE;//沉浸
                        window.getDecorView().setSystemUiVisibility(uiOptions);
                    }
                });
    }

    /**
     * On Android 9 and later, lets the window lay out into the display cutout on the short edges.
     */
    private void fitsNotchScreen() {
        if (!isAdapterFullScreen) {
            return;
        }
        // Android 9.0 开始的刘海屏全面屏适配方案
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams attributes = getWindow().getAttributes();
            attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(attributes);
        }
    }

    @Override
    public void onBackPressed() {
        if (intercept) {
            return;
        }
        // The dialog is first removed through DialogUtils, then the platform handles the back
        // press.
        DialogUtils.getInstance().dismissDialog(this);
        super.onBackPressed();
    }

    public void setAnimation(int animationRes) {
        if (dialogWindow == null) {
            return;
        }
        // Zero or negative ids are ignored, which leaves the current window animation in place.
        if (animationRes > 0) {
            dialogWindow.setWindowAnimations(animationRes);
        }
    }

    /**
     * Needs dialogWindow to be non-null; onCreate checks this before calling.
     */
    private void initDialogParams() {

        clearFocusNotAle(dialogWindow);

        dialogWindow.setGravity(this.gravity);//位置

        // When DialogUtils holds at most one dialog, the fixed popwin animation is used and the
        // Builder animation is ignored; it only applies from the second stacked dialog on.
        if (DialogUtils.getInstance().getDialogSize() <= 1) {
            dialogWindow.setWindowAnimations(R.style.popwin_anim_style);//样式/动画效果
        } else if (animationRes > 0) {
            dialogWindow.setWindowAnimations(animationRes);//样式/动画效果
        }

        // The Builder defaults are -1 (MATCH_PARENT), so a Builder without sizes fills the screen.
        dialogWindow.setLayout(dialogWidth, dialogHeight);

        if (this.dimAmount > 0) dialogWindow.setDimAmount(dimAmount);
    }

    /**
     * 设置小窗口属性
     */
    public Builder getBuilder() {
        // Default size is 600 by 480 before UIUtils converts it; back-press interception follows
        // interceptBackPressed, so subclasses can change it by overriding that method.
        return new Builder()
                .dialogHeight(480)
                .dialogWidth(600)
                .touchOutsideCancelable(false)
                .interceptBackPressed(interceptBackPressed())
                .setAnimationRes(R.style.dialog_anim_style);
    }

    public boolean interceptBackPressed() {
        return true;
    }

    //是否拦截焦点变化
    public boolean interceptWindowFocusChanged() {
        return true;
    }

    //子类初始化一些dialog特性
    public void initViewParams() {
    }

    //必填,设置内容View
    public abstract int getContentView();

    //初始化视图控件
    public abstract void initView();

    //初始化data数据
    public abstract void initData();

    //初始化事件,必须写
    public abstract void initEvent();

    /**
     * Every resource lookup made through this dialog uses the SDK's Resources instead of the
     * context's.
     */
    public Resources getResources() {
        return AgreementSdk.getInstance().getResources();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getBuilder is called once per onCreate, so a subclass override decides every window
        // parameter.
        Builder build = getBuilder();
        dialogHeight = build.dialogHeight;
        dialogWidth = build.dialogWidth;
        animationRes = build.animationRes;
        gravity = build.gravity;
        boolean touchOutsideCancelable = build.touchOutsideCancelable;
        intercept = build.intercept;
        dimAmount = build.dimAmount;
        // Inflated with a null parent, so the root layout's own layout params are not applied.
        contentView = LayoutInflater.from(getContext()).inflate(getContentView(), null);

        dialogWindow = getWindow();
        //全面屏适配
        fitsNotchScreen();

        // initDialogParams dereferences the window, so it is skipped if no window exists.
        if (dialogWindow != null) {
            initDialogParams();
        }

        setContentView(contentView);
        //点击空白位置是否可取消
        setCanceledOnTouchOutside(touchOutsideCancelable);
        // By now setContentView has run, so findViewById in initView works.
        initView();
        initData();
        initEvent();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // 顶层弹窗的焦点变化转交给Activity处理
        if (interceptWindowFocusChanged() && activity != null && this == DialogUtils.getInstance().getTopDialog()) {
            activity.onWindowFocusChanged(hasFocus);
        }
    }

    public void setText(TextView textView, @StringRes final int resId) {
        // The TextView is passed to AgreementSdk as a WeakReference so that the SDK call does not
        // keep the view reachable.
        final WeakReference<TextView> weakReference = new WeakReference<>(textView);
        AgreementSdk.getInstance().setText(weakReference, resId);
    }

    public void setTextHtml(TextView textView, Context context, @StringRes final int resId) {
        final WeakReference<TextView> weakReference = new WeakReference<>(textView);
        AgreementSdk.getInstance().setTextHtml(weakReference, context, resId);
    }

    public void setTextHtmlMatchClick(TextView textView,
                                      Context context,
                                      @StringRes final int resId,
                                      String clickMatch,
                                      Action1<Object> async) {
        final WeakReference<TextView> weakReference = new WeakReference<>(textView);
        AgreementSdk.getInstance().setTextHtmlMatchClick(weakReference, context, resId, clickMatch, async);
    }

    @Override
    public void show() {
        Window window = getWindow();

        // Only a false value is replaced with the SDK's mAdapter flag; a true value is never
        // turned off here.
        if (!isAdapterFullScreen) {
            isAdapterFullScreen = AgreementSdk.getInstance().mAdapter;
        }

        //1,显示前先设为不可获取焦点
        focusNotAle(window);
        super.show();
        //2,再隐藏虚拟按键
        hideNavigationBar(window);
        //3,恢复可获取焦点
        clearFocusNotAle(window);
    }

    //建造者模式-------------------------------------------------------------------------------------
    public static class Builder {

        /**
         * -1 by default, which is MATCH_PARENT when passed to Window.setLayout.
         */
        private int dialogWidth;

        private int dialogHeight;

        private boolean intercept;

        private Context context;

        private int gravity;

        private int animationRes;

        private boolean touchOutsideCancelable;

        private float dimAmount;

        public Builder() {
            this.dialogWidth = -1;
            this.dialogHeight = -1;
            this.gravity = Gravity.CENTER;
        }

        public Builder dialogHeight(int dialogHeight) {
            // The value is converted by UIUtils.getHeight before it is stored.
            this.dialogHeight = UIUtils.getUIUtils().getHeight(dialogHeight);
            return this;
        }

        //横屏
        public Builder dialogHeightLand(int dialogHeight) {
            // Landscape variant: the height is converted with getWidth, the axes swapped compared
            // to dialogHeight.
            this.dialogHeight = UIUtils.getUIUtils().getWidth(dialogHeight);
            return this;
        }

        public Builder dialogWidth(int dialogWidth) {
            this.dialogWidth = UIUtils.getUIUtils().getWidth(dialogWidth);
            return this;
        }

        //横屏
        public Builder dialogWidthLand(int dialogWidth) {
            // Landscape variant: the width is converted with getHeight.
            this.dialogWidth = UIUtils.getUIUtils().getHeight(dialogWidth);
            return this;
        }

        //点击手机返回键拦截
        public Builder interceptBackPressed(boolean incepter) {
            this.intercept = incepter;
            return this;
        }

        public Builder dimAmount(float dimAmount) {
            this.dimAmount = dimAmount;
            return this;
        }

        /**
         * 设置Dialog显示的位置
         *
         * @param gravity 设置Dialog显示的位置
         * @return Builder
         */
        public Builder gravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        /**
         * 设置Dialog显示的动画效果
         *
         * @param animationRes 设置Dialog显示的动画效果
         * @return Builder
         */
        public Builder setAnimationRes(@StyleRes int animationRes) {
            this.animationRes = animationRes;
            return this;
        }

        public Builder touchOutsideCancelable(boolean touchOutsideCancelable) {
            this.touchOutsideCancelable = touchOutsideCancelable;
            return this;
        }
    }

}
