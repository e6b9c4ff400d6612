/*
 * Offers a new phone account a password, sent with its fresh login token. The player enters the
 * game after a successful request or on skip; a failed request shows its message and stays here.
 */
package cn.evmevex.commsdk.merge.platform.view.fragment;

import android.widget.EditText;

import cn.evmevex.commsdk.core.entity.SdkLoginInfo;
import cn.evmevex.commsdk.core.network.SdkRequest;

/** A password for the phone account that just logged in. */
public class UserPhoneLoginSetpwdFragment extends BaseFragment {
    @Override
    protected void build() {
        EditText password = field("设置密码", PASSWORD);
        button("确定", view -> setPassword(
                SdkRequest.params("token", SdkLoginInfo.getInstance().token, "pwd", value(password)), this::signedIn));
        button("跳过", view -> signedIn());
    }
}
