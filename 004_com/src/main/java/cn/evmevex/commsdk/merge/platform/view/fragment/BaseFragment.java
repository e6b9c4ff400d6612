/*
 * Base class of the login pages. onCreateView creates a vertical layout and calls build, where a
 * subclass adds text, fields and buttons in display order through the helpers. The helpers also
 * give each page navigation by page name through the host activity, error toasts, login through
 * the shared login view model, and the SMS-code and set-password requests to the SDK server. Each
 * helper appends to the layout, so the helpers work only during or after onCreateView.
 */
package cn.evmevex.commsdk.merge.platform.view.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.evmevex.commsdk.base.entity.ResultInfo;
import cn.evmevex.commsdk.core.network.SdkRequest;
import cn.evmevex.commsdk.merge.platform.view.BaseLoginActivity;
import cn.evmevex.commsdk.merge.platform.view.fragment.widget.TosUtil;
import cn.evmevex.commsdk.merge.platform.view.impl.SdkPlatformImpl;

import org.json.JSONObject;

/** A login page: a plain form of fields and buttons, built by the page in build(). */
public abstract class BaseFragment extends Fragment {
    protected static final int PHONE = InputType.TYPE_CLASS_PHONE;
    protected static final int TEXT = InputType.TYPE_CLASS_TEXT;
    /**
     * The password variation of the text class masks typed characters.
     */
    protected static final int PASSWORD = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;
    private LinearLayout page;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        page = new LinearLayout(getActivity());
        page.setOrientation(LinearLayout.VERTICAL);
        page.setPadding(48, 48, 48, 48);
        // build runs only after page is set, because every helper adds its view to page.
        build();
        return page;
    }

    protected abstract void build();

    protected TextView text(String text) {
        TextView view = new TextView(getActivity());
        view.setText(text);
        page.addView(view);
        return view;
    }

    protected EditText field(String hint, int inputType) {
        EditText field = new EditText(getActivity());
        field.setHint(hint);
        field.setInputType(inputType);
        page.addView(field);
        return field;
    }

    protected Button button(String text, View.OnClickListener listener) {
        Button button = new Button(getActivity());
        button.setText(text);
        button.setOnClickListener(listener);
        page.addView(button);
        return button;
    }

    protected static String value(EditText field) {
        // Leading and trailing spaces are dropped, so " abc " is sent as "abc".
        return field.getText().toString().trim();
    }

    protected void open(String fragmentName) {
        ((BaseLoginActivity) getActivity()).switchFragment(fragmentName, null);
    }

    protected void error(String message) {
        new TosUtil(getActivity(), TosUtil.TOAST_ERROR, message).show();
    }

    /** Logs in with the page's entries; the player enters the game, or sees why not. */
    protected void login(JSONObject params, String password) {
        // A result code of 1 means signed in; any other code carries the message that is shown to
        // the player.
        SdkPlatformImpl.loginViewModel.login(params, password, (code, message) -> {
            if (code == 1) {
                signedIn();
            } else {
                error(message);
            }
        });
    }

    protected void signedIn() {
        Activity activity = getActivity();
        // The login activity is finished before the platform is told that login succeeded.
        activity.finish();
        SdkPlatformImpl.getInstance(activity).loginSuccess();
    }

    /** Asks the SDK server to text a login code to the phone. */
    protected void sendCode(EditText phone) {
        SdkRequest.getInstance().request("/user/sms", SdkRequest.params("phone", value(phone)), result -> {
            // A successful send shows nothing; only a failure is reported.
            if (result.code != ResultInfo.CODE_SUCCESS) {
                error(result.msg);
            }
        });
    }

    /** Sets the password (after a phone login with its token, or with an SMS code). */
    protected void setPassword(JSONObject params, Runnable done) {
        SdkRequest.getInstance().request("/user/password", params, result -> {
            // done runs only on success, which lets each page choose what comes next.
            if (result.code == ResultInfo.CODE_SUCCESS) {
                done.run();
            } else {
                error(result.msg);
            }
        });
    }
}
