/*
 * Account page: the login button sends the trimmed name and password to the shared login, and
 * passes the password again so it is saved with the session. The other buttons open the register,
 * phone-login and password-reset pages.
 */
package cn.evmevex.commsdk.merge.platform.view.fragment;

import android.widget.EditText;

import cn.evmevex.commsdk.core.network.SdkRequest;

/** Login with account and password. */
public class UserAccountLoginFragment extends BaseFragment {
    @Override
    protected void build() {
        EditText account = field("账号", TEXT);
        EditText password = field("密码", PASSWORD);
        button("登录", view -> login(SdkRequest.params("uname", value(account), "pwd", value(password)), value(password)));
        button("注册账号", view -> open("UserRegisterFragment"));
        button("手机登录", view -> open("UserPhoneLoginFragment"));
        button("忘记密码", view -> open("UserRetrievePwdFragment"));
    }
}
