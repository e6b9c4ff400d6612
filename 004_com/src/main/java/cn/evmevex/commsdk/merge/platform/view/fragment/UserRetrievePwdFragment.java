/*
 * Reset page: sends the phone, the SMS code and the new password to the set-password request, and
 * returns to the account page on success. A failure shows the server's message and stays on this
 * page.
 */
package cn.evmevex.commsdk.merge.platform.view.fragment;

import android.widget.EditText;

import cn.evmevex.commsdk.core.network.SdkRequest;

/** A new password for the account of a phone, with a texted code. */
public class UserRetrievePwdFragment extends BaseFragment {
    @Override
    protected void build() {
        EditText phone = field("手机号", PHONE);
        EditText code = field("验证码", TEXT);
        button("获取验证码", view -> sendCode(phone));
        EditText password = field("新密码", PASSWORD);
        button("确定", view -> setPassword(
                SdkRequest.params("phone", value(phone), "code", value(code), "pwd", value(password)),
                () -> open("UserAccountLoginFragment")));
        button("返回登录", view -> open("UserAccountLoginFragment"));
    }
}
