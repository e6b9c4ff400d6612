/*
 * Quick re-login page: reads the last saved session and shows its name. The enter button logs in
 * again with the stored name, password and token through accountLogin, which saves the session
 * again on success. The other button opens plain account login.
 */
package cn.evmevex.commsdk.merge.platform.view.fragment;

import cn.evmevex.commsdk.merge.platform.view.impl.SdkPlatformImpl;
import cn.evmevex.commsdk.merge.user.UserSession;
import cn.evmevex.commsdk.merge.user.UserSessionManager;

/** Back in with the last account of this device, or another one. */
public class UserSwitchAccountLoginFragment extends BaseFragment {
    @Override
    protected void build() {
        // getLocalLastSession returns null on a device with no saved account, and the next line
        // reads from it, so this page needs a saved session.
        UserSession last = UserSessionManager.getInstance().getLocalLastSession();
        text("上次登录：" + last.uname);
        button("进入游戏", view -> SdkPlatformImpl.loginViewModel.accountLogin(getActivity(), last.uname, last.password,
                last.login_token, (code, message) -> {
                    if (code == 1) {
                        signedIn();
                    } else {
                        error(message);
                    }
                }));
        button("切换账号", view -> open("UserAccountLoginFragment"));
    }
}
