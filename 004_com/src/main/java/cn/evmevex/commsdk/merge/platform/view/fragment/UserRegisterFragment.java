/*
 * Register page: sends the name, the password and a register flag of "1" to the same login
 * request, so one successful answer both creates the account and signs the player in. Other
 * buttons lead to phone registration and account login.
 */
package cn.evmevex.commsdk.merge.platform.view.fragment;

import android.widget.EditText;

import cn.evmevex.commsdk.core.network.SdkRequest;

/** A new account with a password, logged in at once. */
public class UserRegisterFragment extends BaseFragment {
    @Override
    protected void build() {
        EditText account = field("账号", TEXT);
        EditText password = field("密码", PASSWORD);
        button("注册并登录", view -> login(
                SdkRequest.params("uname", value(account), "pwd", value(password), "register", "1"), value(password)));
        button("手机注册", view -> open("UserPhoneRegisterWithPasswordFragment"));
        button("已有账号", view -> open("UserAccountLoginFragment"));
    }
}
