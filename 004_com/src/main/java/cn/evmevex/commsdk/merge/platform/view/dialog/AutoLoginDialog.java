/*
 * Shows a small bar at the top of the screen that greets the last saved account and cannot be
 * closed with Back. After 2000 ms it logs in with that session's stored name, password and token.
 * The Builder handles two outcomes: tapping the cancel text stops the timer and calls the
 * positive-button listener, and the login result goes to CloseDialogCallback. The dialog, its text
 * views and the timer are static, so each Create replaces those from any earlier build, and
 * dialogDismiss acts on the latest one. Both listeners should be set before the timer fires or the
 * text is tapped.
 */
package cn.evmevex.commsdk.merge.platform.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cn.evmevex.commsdk.base.internal.ICallback;
import cn.evmevex.commsdk.core.utils.ResourceUtil;
import cn.evmevex.commsdk.merge.LoginViewModel;
import cn.evmevex.commsdk.merge.user.UserSession;
import cn.evmevex.commsdk.merge.user.UserSessionManager;

import java.util.Timer;
import java.util.TimerTask;

public class AutoLoginDialog extends Dialog {
    /**
     * Shared by all builders and overwritten on every Create.
     */
    private static AutoLoginDialog dialog;
    private static TextView auto_login_cancel_text;
    private static TextView auto_login_account_text;
    /**
     * Set by Create and cleared by the cancel text; the login task can only start while this timer
     * is still running.
     */
    private static Timer timer;


    public AutoLoginDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public interface CloseDialogCallback {
        void onLoginFail(String msg);

        void onLoginSuccess();
    }

    public static class Builder {
        private Context context;
        private OnClickListener positiveButtonClickListener;
        private CloseDialogCallback closeDialogCallback;

        private LoginViewModel loginViewModel;
        private UserSession lastUserSession;

        public Builder(Context context, LoginViewModel loginViewModel) {
            this.context = context;
            this.loginViewModel = loginViewModel;

        }

        public AutoLoginDialog Create() {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            dialog = new AutoLoginDialog(context, ResourceUtil.getStyleId(context, "yyxx_ui_auto_login_dialog"));
            // 加载布局文件
            View layout = inflater.inflate(ResourceUtil.getLayoutId(context, "yyxx_ui_quick_login_bar"), null);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);

            Window window = dialog.getWindow();
            window.setGravity(Gravity.TOP);
            WindowManager.LayoutParams lp = window.getAttributes();
            // Places the bar 50 dp below the top edge; with a display density of 3 that is 150 px.
            lp.y = dp2Px(50, context);
            window.setAttributes(lp);

            dialog.addContentView(layout, params);

            auto_login_cancel_text = (TextView) dialog.findViewById(ResourceUtil.getId(context, "auto_login_cancel_text"));
            auto_login_account_text = (TextView) dialog.findViewById(ResourceUtil.getId(context, "auto_login_account_text"));
            if (auto_login_cancel_text != null) {
                auto_login_cancel_text.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (timer != null) {
                            timer.cancel();
                        }
                        // Cancelling before the 2000 ms delay ends stops the login task from
                        // running at all.
                        timer = null;
                        positiveButtonClickListener.onClick(dialog,
                                DialogInterface.BUTTON_POSITIVE);
                    }
                });
            }
            String start_game_account = context.getString(ResourceUtil.getStringId(context, "yyxx_ui_enter_game_tip"));
            // A saved session must exist here, because its name is read right away; the same
            // session also supplies the credentials when the timer fires.
            lastUserSession = UserSessionManager.getInstance().getLocalLastSession();

            String welcield = lastUserSession.uname + start_game_account;

            auto_login_account_text.setText(welcield);
            // Back cannot close the dialog, so it closes only through the cancel text or the timer
            // task.
            dialog.setCancelable(false);

            timer = new Timer();
            // A TimerTask can be scheduled only once, so each Builder can call Create only once.
            timer.schedule(task, 2000);

            return dialog;
        }

        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                // The task runs on the timer's own thread, which has no Looper; prepare and loop
                // give it one, and the thread stays inside loop until the login callback calls
                // quit.
                Looper.prepare();
                final Looper looper = Looper.myLooper();
                dialogDismiss();
                loginViewModel.accountLogin((Activity) context, lastUserSession.uname, lastUserSession.password, lastUserSession.login_token, new ICallback() {
                    @Override
                    public void onResult(int code, String data) {
                        // A code of 1 counts as success; any other code passes its data to
                        // onLoginFail as the message.
                        if (code == 1) {
                            closeDialogCallback.onLoginSuccess();
                        } else {
                            closeDialogCallback.onLoginFail(data);
                        }
                        looper.quit();
                    }
                });
                Looper.loop();
            }
        };


        public void dialogDismiss() {
            // The timer is cancelled before the dialog is dismissed so no login is left pending;
            // when this is called from inside the task, the current run still carries on.
            if (timer != null) {
                timer.cancel();
            }
            dialog.dismiss();
        }

        public Builder setCloseDialogCallback(CloseDialogCallback closeDialogCallback) {
            this.closeDialogCallback = closeDialogCallback;
            return this;
        }

        public Builder setPositiveButton(OnClickListener listener) {
            positiveButtonClickListener = listener;
            return this;
        }
    }


    /**
     * Converts dp to whole pixels using the display density and drops any fraction; for example,
     * 50 dp at density 2.75 is 137.5, which becomes 137 px.
     */
    public static int dp2Px(float dpValue, Context context) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, context.getResources().getDisplayMetrics());

    }

}
