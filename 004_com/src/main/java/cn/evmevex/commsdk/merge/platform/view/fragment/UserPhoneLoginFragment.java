/*
 * Phone page: one button asks for an SMS code, another logs in with the phone and code, and a last
 * one goes back to account login.
 */
package cn.evmevex.commsdk.merge.platform.view.fragment;

import android.widget.EditText;

import cn.evmevex.commsdk.core.entity.SdkLoginInfo;
import cn.evmevex.commsdk.core.network.SdkRequest;
import cn.evmevex.commsdk.merge.platform.view.impl.SdkPlatformImpl;

/** Login with the phone and a texted code; a new phone account then sets a password. */
public class UserPhoneLoginFragment extends BaseFragment {
    @Override
    protected void build() {
        EditText phone = field("手机号", PHONE);
        EditText code = field("验证码", TEXT);
        button("获取验证码", view -> sendCode(phone));
        // The password is "" because none was typed, so the saved session has an empty password.
        // On success, a new user goes to the set-password page first; anyone else enters the game
        // at once.
        button("登录", view -> SdkPlatformImpl.loginViewModel.login(
                SdkRequest.params("phone", value(phone), "code", value(code)), "", (result, message) -> {
                    if (result != 1) {
                        error(message);
                    } else if (SdkLoginInfo.getInstance().isNewUser) {
                        open("UserPhoneLoginSetpwdFragment");
                    } else {
                        signedIn();
                    }
                }));
        button("账号登录", view -> open("UserAccountLoginFragment"));
    }
}
