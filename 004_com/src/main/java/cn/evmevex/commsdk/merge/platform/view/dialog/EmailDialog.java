/*
 * Shows a text from the server in a dialog built in code: a vertical layout holding the message
 * and one button that dismisses it. The caller supplies the theme.
 */
package cn.evmevex.commsdk.merge.platform.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/** The message ("solo email") that the SDK server has for the player after login. */
public class EmailDialog extends Dialog {
    private final String message;

    public EmailDialog(Activity activity, int themeResId, String message) {
        super(activity, themeResId);
        this.message = message;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout page = new LinearLayout(getContext());
        page.setOrientation(LinearLayout.VERTICAL);
        // The padding is in pixels, not dp, so its size on screen changes with screen density.
        page.setPadding(32, 32, 32, 32);
        TextView text = new TextView(getContext());
        text.setText(message);
        page.addView(text);
        Button ok = new Button(getContext());
        ok.setText("知道了");
        ok.setOnClickListener(view -> dismiss());
        page.addView(ok);
        setContentView(page);
    }
}
