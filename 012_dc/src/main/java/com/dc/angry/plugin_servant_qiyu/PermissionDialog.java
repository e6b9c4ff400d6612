/*
 * Shows a fixed-size, centered dialog with a message and two buttons; each button closes the
 * dialog and then runs the matching action supplied by the caller.
 */
package com.dc.angry.plugin_servant_qiyu;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.dc.angry.base.arch.action.Action0;
import com.dc.angry.utils.common.UIUtils;

public class PermissionDialog extends Dialog {

    public final String message;
    /**
     * Both actions are called without a null check, so neither may be null.
     */
    public final Action0 confirmAction;
    public final Action0 cancelAction;

    public PermissionDialog(Context context, String message, Action0 confirmAction, Action0 cancelAction) {
        super(context);
        this.message = message;
        this.confirmAction = confirmAction;
        this.cancelAction = cancelAction;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The findViewById calls below can find the views only after this layout is inflated.
        setContentView(R.layout.permission);

        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.CENTER);
            // Width and height both go through the same getWidth conversion, from 760 and 552.
            window.setLayout(UIUtils.getUIUtils().getWidth(760), UIUtils.getUIUtils().getWidth(552));
            // A fully transparent background replaces the default dialog frame, so only the layout
            // itself is drawn.
            window.setBackgroundDrawable(new ColorDrawable(0));
            window.setType(WindowManager.LayoutParams.TYPE_APPLICATION_PANEL);
        }

        ((TextView) findViewById(R.id.text_content)).setText(message);

        ((Button) findViewById(R.id.button_confirm)).setOnClickListener(v -> {
            // Closes the dialog first, then runs the action. The cancel button does the same with
            // its own action.
            cancel();
            confirmAction.call();
        });

        ((Button) findViewById(R.id.button_cancel)).setOnClickListener(v -> {
            cancel();
            cancelAction.call();
        });
    }
}
