/*
 * Builds and shows two modal dialogs from one shared, lazily created instance: a consent dialog
 * whose title, message and button texts can be changed, and a confirm dialog whose texts are
 * fixed. Fluent setters change the consent texts and the listener, and showConnectDialog or create
 * then displays them. The same listener receives the outcomes of both dialogs. Each show method
 * first dismisses and clears the earlier dialog of its kind, so at most one of each is held. A
 * cancel tap on the consent dialog records a time that blocks it from being shown again within 500
 * ms.
 */
package com.solrobex.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrobex.pixel.R;

public class PrivateDialog {

    /**
     * Created on the first getInstace call; the setters change this shared object, so their values
     * carry over to every later show.
     */
    private static PrivateDialog instace;

    /**
     * Default consent texts, used until title, message, sure or cancle replace them.
     */
    private String title = "个人信息指引";
    private String message = "格式 \n" +
            "1.格式1,\n" +
            "2.格式2,\n" +
            "3.格式3.\n" +
            "--------------------\n" +
            "--------------------";

    private String sure = "同意";
    private String cancle = "不同意";
    private OnTipItemClickListener listener;

    /**
     * No setter touches these, so the confirm dialog always shows these values.
     */
    private String confirmTitleStr = "提示";
    private String confirmDialogMsg = "您未同意前述相关协议，会造成您无法继续体验或游玩游戏。您可以点击退出游戏来关闭游戏客户端，或点击返回、再次阅读并确认相关协议。";
    private String confirmLBtnStr = "推出游戏";
    private String confirmRBtnStr = "返回同意";

    /**
     * The outer null test skips the lock once the instance exists; the inner test stops two
     * threads that both saw null from each building one.
     */
    public static PrivateDialog getInstace() {
        if (instace == null) {
            synchronized (PrivateDialog.class) {
                if (instace == null) {
                    instace = new PrivateDialog();
                }
            }
        }
        return instace;
    }
    private Dialog tipDialog;
    private Dialog confirmDialog;
    /**
     * Holds elapsedRealtime in milliseconds from the last consent cancel tap, and stays zero until
     * the first one.
     */
    private float clickTiem = 0;
    /**
     * Example: a cancel tap at 10,000 ms followed by a call at 10,300 ms gives 300 < 500, so
     * nothing is shown; a call at 10,600 ms builds the dialog.
     */
    public void showConnectDialog(final Context context) {
        // Runs before the time check, so a call inside the 500 ms window still closes any open
        // consent dialog.
        dismiss();
        // 防止点击"不同意"后立即再次弹出
        if (SystemClock.elapsedRealtime() - clickTiem < 500) {
            return;
        }
        tipDialog = new AlertDialog.Builder(context).create();
        tipDialog.setCanceledOnTouchOutside(false);
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.game_private_dialog, null, false);

        TextView title = (TextView) v.findViewById(R.id.game_start_title);
        title.setText(this.title);
        TextView content = (TextView) v.findViewById(R.id.game_start_content);
        content.setText(message);
        TextView cancle_tv = (TextView) v.findViewById(R.id.game_start_cancel);
        cancle_tv.setText(this.cancle);
        TextView sure_tv = (TextView) v.findViewById(R.id.game_start_sure);
        sure_tv.setText(this.sure);

        // The text is rewrapped as a spannable and given LinkMovementMethod, so any clickable
        // spans in it receive taps.
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(content.getText().toString());
        content.setText(spannableStringBuilder);
        content.setMovementMethod(LinkMovementMethod.getInstance());

        cancle_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The time is stored before dismissing, and the showConnectDialog check reads it.
                clickTiem = SystemClock.elapsedRealtime();
                tipDialog.dismiss();
                if(listener != null){
                    listener.cancleClick();
                }
            }
        });
        sure_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tipDialog.dismiss();
                if(listener != null){
                    listener.sureClick();
                }
            }
        });

        // Only the search key is consumed; other keys pass through, and setCancelable(false) keeps
        // back from closing the dialog.
        tipDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                return keyCode == KeyEvent.KEYCODE_SEARCH;
            }
        });

        tipDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        tipDialog.show();
        tipDialog.setCancelable(false);

        // Set after show() because an AlertDialog installs its own content when first shown, which
        // would replace v if set earlier.
        tipDialog.getWindow().setContentView(v);
        //大小适应问题
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        WindowManager.LayoutParams params =
                tipDialog.getWindow().getAttributes();
        // The window size is a fraction of the display; a 1920×1080 display gives width
        // (int)1219.488 = 1219 and height (int)703.404 = 703.
        params.width = (int) (display.getWidth() * 0.63515);
        params.height = (int) (display.getHeight() * 0.6513);

        params.gravity = Gravity.CENTER;
        tipDialog.getWindow().setAttributes(params);

    }

    /**
     * When the view's layout params hold no margins, nothing changes; requestLayout makes new
     * margins take effect.
     */
    public static void setMargins(View v, int l, int t, int r, int b) {
        if (v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
            p.setMargins(l, t, r, b);
            v.requestLayout();
        } else if (v.getLayoutParams() instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams p = (LinearLayout.LayoutParams) v.getLayoutParams();
            p.setMargins(l, t, r, b);
            v.requestLayout();
        }
    }

    /**
     * Safe to call when nothing is shown; clearing the field makes the next show build a new
     * dialog.
     */
    public void dismiss() {
        if (tipDialog != null) {
            if (tipDialog.isShowing()) tipDialog.dismiss();
            tipDialog = null;
        }
    }

    /**
     * Built the same way as the consent dialog but with fixed texts; the right button closes only
     * this dialog, leaving the consent dialog beneath it.
     */
    public void showConfirmDialog(final Context context){
        dismissConfirmDialog();
        confirmDialog = new AlertDialog.Builder(context).create();
        confirmDialog.setCanceledOnTouchOutside(false);
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.activity_confirm_dialog, null, false);

        TextView title = v.findViewById(R.id.cd_confirm_title);
        title.setText(confirmTitleStr);
        TextView content = v.findViewById(R.id.cd_confirm_content);
        content.setText(confirmDialogMsg);
        TextView cancle_tv = v.findViewById(R.id.cd_confirm_back);
        cancle_tv.setText(confirmLBtnStr);
        TextView sure_tv = v.findViewById(R.id.cd_confirm_quit);
        sure_tv.setText(confirmRBtnStr);

        sure_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDialog.dismiss();
            }
        });
        cancle_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The left button closes both dialogs and reports a cancel; it requires tipDialog
                // to be set, since it is used here without a null check.
                confirmDialog.dismiss();
                tipDialog.dismiss();
                if(listener != null){
                    listener.cancleClick();
                }
            }
        });

        confirmDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                return keyCode == KeyEvent.KEYCODE_SEARCH;
            }
        });

        confirmDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        confirmDialog.show();
        confirmDialog.setCancelable(false);
        confirmDialog.getWindow().setContentView(v);

        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        WindowManager.LayoutParams params = confirmDialog.getWindow().getAttributes();
        Display display = wm.getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        display.getMetrics(dm);
        // Only the width is set, to 60% of display pixels (1080 → 648); the height keeps its
        // current value.
        params.width = (int) (dm.widthPixels * 0.6);
        confirmDialog.getWindow().setAttributes(params);
    }

    public void dismissConfirmDialog() {
        if (confirmDialog != null) {
            if (confirmDialog.isShowing()) confirmDialog.dismiss();
            confirmDialog = null;
        }
    }

    /**
     * The buttons fire sureClick and cancleClick, and the confirm dialog's left button also fires
     * cancleClick.
     */
    public interface OnTipItemClickListener {
        public void sureClick();

        public void cancleClick();

        public void userClick();

        public void termsClick();
    }

    /**
     * Each setter returns this for chaining and affects only the next show, not a dialog already
     * open.
     */
    public PrivateDialog setOnTipItemClickListener(OnTipItemClickListener listener) {
        this.listener = listener;
        return this;
    }

    public PrivateDialog title(String title) {
        this.title = title;
        return this;
    }

    public PrivateDialog message(String message) {
        this.message = message;
        return this;
    }

    public PrivateDialog sure(String sure) {
        this.sure = sure;
        return this;
    }

    public PrivateDialog cancle(String cancle) {
        this.cancle = cancle;
        return this;
    }

    public void create(Context context) {
        showConnectDialog(context);
    }


    /**
     * Number 2 routes to userClick, and any other number to termsClick.
     */
    class CliclSpan extends ClickableSpan {
        Context mContext;
        Integer mNum;


        public CliclSpan(){}
        public CliclSpan(Context context, Integer num){
            mContext = context;
            mNum = num;
        }

        @Override
        public void onClick(View widget) {
            if(listener != null){
                if(mNum == 2){
                    listener.userClick();
                }else{
                    listener.termsClick();
                }
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(ds.linkColor);
            ds.setUnderlineText(false);
        }
    }
}
