/*
 * Builds a one-button message dialog. Create inflates the layout, sets the message text and
 * whether Back can close the dialog, and routes the confirm button to the listener set with
 * setPositiveButton. The dialog and its views are static, so each Create replaces the previous
 * ones, and dialogDismiss closes whichever dialog was created last across all builders.
 */
package cn.evmevex.commsdk.merge.platform.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.evmevex.commsdk.core.utils.ResourceUtil;

public class SingleButtonDialog extends Dialog {
    private static SingleButtonDialog dialog;
    private static TextView bt_exit_game;
    private static TextView content;


    public SingleButtonDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder {
        private Context context;
        private OnClickListener positiveButtonClickListener;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * With cancelable set to false, the user cannot cancel the dialog, so only code closes it,
         * for example the listener or dialogDismiss.
         */
        public SingleButtonDialog Create(String msg, boolean cancelable) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            dialog = new SingleButtonDialog(context, ResourceUtil.getStyleId(context, "yyxx_ui_base_dialog"));
            // 加载布局文件
            View layout = inflater.inflate(ResourceUtil.getLayoutId(context, "yyxx_comm_ios_style_dialog"), null);

            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.addContentView(layout, params);

            bt_exit_game = (TextView) dialog.findViewById(ResourceUtil.getId(context, "confirm"));
            content = (TextView) dialog.findViewById(ResourceUtil.getId(context, "content"));
            // The layout must contain a view with the id "content", because the message is set
            // without a null check; the confirm button, by contrast, is optional.
            content.setText(msg);
            dialog.setCancelable(cancelable);
            if (bt_exit_game != null) {
                bt_exit_game.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener receives the dialog and BUTTON_POSITIVE, and the dialog is
                        // not dismissed here, so the listener must close it if needed.
                        // setPositiveButton must be called before the first tap.
                        positiveButtonClickListener.onClick(dialog,
                                DialogInterface.BUTTON_POSITIVE);
                    }
                });
            }
            return dialog;
        }

        public void dialogDismiss() {
            dialog.dismiss();
        }

        public Builder setPositiveButton(OnClickListener listener) {
            positiveButtonClickListener = listener;
            return this;
        }
    }
}
