package com.dc.angry.abstraction.ui;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * A dialog of the SDK: it shows the layout of {@link #getContentView}, then sets up its views,
 * their data and their events. Back closes it unless {@link #interceptBackPressed} says no; a
 * full-screen dialog hides the system bars like the game does.
 */
public abstract class DCBaseDialog extends Dialog {
    protected final Activity activity;

    public DCBaseDialog(Activity activity, int themeResId) {
        super(activity, themeResId);
        this.activity = activity;
    }

    public abstract int getContentView();

    public abstract void initView();

    public abstract void initData();

    public abstract void initEvent();

    public abstract boolean getAdapterFullScreenStatus();

    public boolean interceptBackPressed() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getContentView());
        setCanceledOnTouchOutside(false);
        Window window = getWindow();
        if (window != null && getAdapterFullScreenStatus()) {
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
        initView();
        initData();
        initEvent();
    }

    @Override
    public void onBackPressed() {
        if (interceptBackPressed()) return;
        super.onBackPressed();
    }
}
