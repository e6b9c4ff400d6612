/*
 * Builds an exit prompt that the player cannot cancel. Its message and two button labels come from
 * the app's string resources by name. The builder holds the two click listeners, and Create
 * attaches the positive one to the exit button and the negative one to the continue button.
 */
package cn.evmevex.commsdk.merge.platform.view.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import cn.evmevex.commsdk.core.utils.ResourceUtil;

/** Asks whether to leave the game: exit or continue. */
public class CustomExitGameDialog extends AlertDialog {
    protected CustomExitGameDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final Activity activity;
        private DialogInterface.OnClickListener exit;
        private DialogInterface.OnClickListener stay;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setPositiveButton(DialogInterface.OnClickListener listener) {
            exit = listener;
            return this;
        }

        public Builder setnegativeButton(DialogInterface.OnClickListener listener) {
            stay = listener;
            return this;
        }

        /**
         * Each call makes a new dialog; a listener left unset is passed as null, and that button
         * then only closes the dialog.
         */
        public CustomExitGameDialog Create() {
            CustomExitGameDialog dialog = new CustomExitGameDialog(activity);
            // If a string is missing, its id is 0 and getString throws
            // Resources.NotFoundException.
            dialog.setMessage(activity.getString(ResourceUtil.getStringId(activity, "yyxx_ui_exit_tip")));
            dialog.setButton(BUTTON_POSITIVE, activity.getString(ResourceUtil.getStringId(activity, "yyxx_ui_exit_game")), exit);
            dialog.setButton(BUTTON_NEGATIVE, activity.getString(ResourceUtil.getStringId(activity, "yyxx_ui_continue_game")), stay);
            // Back and outside taps do nothing, so the player must press one of the two buttons.
            dialog.setCancelable(false);
            return dialog;
        }
    }
}
