package cn.evmevex.commsdk.merge.platform.view.fragment;

import android.widget.EditText;

import cn.evmevex.commsdk.core.network.SdkRequest;

/** A new account for a phone, with a texted code and a password, logged in at once. */
public class UserPhoneRegisterWithPasswordFragment extends BaseFragment {
    @Override
    protected void build() {
        EditText phone = field("手机号", PHONE);
        EditText code = field("验证码", TEXT);
        button("获取验证码", view -> sendCode(phone));
        EditText password = field("密码", PASSWORD);
        button("注册并登录", view -> login(SdkRequest.params("phone", value(phone), "code", value(code),
                "pwd", value(password), "register", "1"), value(password)));
        button("账号登录", view -> open("UserAccountLoginFragment"));
    }
}
