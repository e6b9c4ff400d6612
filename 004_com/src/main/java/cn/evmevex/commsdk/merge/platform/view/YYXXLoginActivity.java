/*
 * Opens the SDK login screen and picks the first page to show. With no saved session it shows the
 * phone login page or the registration page. With a saved session it either shows the
 * account-switch page or starts a timed automatic login through AutoLoginDialog. Each page is a
 * fragment that is created the first time it is asked for and then kept in a field, so returning
 * to a page reuses the same instance. A successful automatic login finishes the activity and
 * reports success to SdkPlatformImpl.
 */
package cn.evmevex.commsdk.merge.platform.view;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import cn.evmevex.commsdk.base.internal.ICallback;
import cn.evmevex.commsdk.core.utils.ResourceUtil;
import cn.evmevex.commsdk.merge.platform.view.dialog.AutoLoginDialog;
import cn.evmevex.commsdk.merge.platform.view.fragment.BaseFragment;
import cn.evmevex.commsdk.merge.platform.view.fragment.UserAccountLoginFragment;
import cn.evmevex.commsdk.merge.platform.view.fragment.UserPhoneLoginFragment;
import cn.evmevex.commsdk.merge.platform.view.fragment.UserPhoneLoginSetpwdFragment;
import cn.evmevex.commsdk.merge.platform.view.fragment.UserPhoneRegisterWithPasswordFragment;
import cn.evmevex.commsdk.merge.platform.view.fragment.UserRegisterFragment;
import cn.evmevex.commsdk.merge.platform.view.fragment.UserRetrievePwdFragment;
import cn.evmevex.commsdk.merge.platform.view.fragment.UserSwitchAccountLoginFragment;
import cn.evmevex.commsdk.merge.platform.view.fragment.widget.TosUtil;
import cn.evmevex.commsdk.merge.platform.view.impl.SdkPlatformImpl;
import cn.evmevex.commsdk.merge.user.UserSessionManager;
import cn.evmevex.support.AndroidBug5497Workaround;
import cn.evmevex.support.AppUtils;

public class YYXXLoginActivity extends BaseLoginActivity {
    /**
     * One cached fragment per page name; each stays null until switchFragment first asks for that
     * page, and after that the same instance is reused.
     */
    private UserSwitchAccountLoginFragment userSwitchAccountLoginFragment;
    private UserPhoneLoginSetpwdFragment userPhoneLoginSetpwdFragment;
    private UserRetrievePwdFragment userRetrievePwdFragment;
    private UserRegisterFragment userRegisterFragment;
    private UserAccountLoginFragment userAccountLoginFragment;
    private UserPhoneLoginFragment userPhoneLoginFragment;
    private UserPhoneRegisterWithPasswordFragment userPhoneRegisterWithPasswordFragment;

    /**
     * 启动登录页面
     *
     * @param context
     */
    public static void start(Activity context, ICallback iCallback) {

        // FLAG_ACTIVITY_NEW_TASK lets the screen be started in a new task stack, separate from the
        // caller's own.
        Intent intent = new Intent(context, YYXXLoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //配置全屏
        if (Build.VERSION.SDK_INT >= 28) {
            Window window = this.getWindow();
            View decorView = window.getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            decorView.setSystemUiVisibility(option);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);
        }

        // The container id is looked up by name and stored before the first page switch below.
        containerId = ResourceUtil.getId(this, "yyxx_ui_login_container");
        initView(this);


        // Worked cases: a saved session with isSwitchAccount true gives
        // "UserSwitchAccountLoginFragment". A saved session with it false gives "", which starts
        // an automatic login. No saved session gives "UserPhoneLoginFragment" if
        // isShowPhoneRegFrist is set, and "UserRegisterFragment" otherwise.
        String defaultPage = UserSessionManager.getInstance().getLocalLastSession() != null ? (SdkPlatformImpl.initConfig.isSwitchAccount ? "UserSwitchAccountLoginFragment" : "") : (SdkPlatformImpl.initConfig.isShowPhoneRegFrist ? "UserPhoneLoginFragment" : "UserRegisterFragment");
        if (TextUtils.isEmpty(defaultPage)) {
            autoLogin(this);
        } else {
            switchFragment(defaultPage, null);
        }

    }


    private void autoLogin(Activity activity) {
        // The dialog reads the last saved session itself and logs in with it after a delay; this
        // method only decides where each outcome leads.
        AutoLoginDialog.Builder dialog = new AutoLoginDialog.Builder(activity, SdkPlatformImpl.loginViewModel);
        dialog.setPositiveButton(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The positive button is the dialog's cancel text, which stops the pending login,
                // so the user is sent to the account-switch page instead.
                dialog.dismiss();
                switchFragment("UserSwitchAccountLoginFragment", null);
            }
        }).setCloseDialogCallback(new AutoLoginDialog.CloseDialogCallback() {
            @Override
            public void onLoginFail(String msg) {
                // On failure the message from the login callback is shown as an error toast, and
                // the phone login page opens.
                new TosUtil(activity, TosUtil.TOAST_ERROR, msg).show();
                switchFragment("UserPhoneLoginFragment", null);
            }

            @Override
            public void onLoginSuccess() {
                // The isFinishing check means a second success report neither finishes the
                // activity again nor calls loginSuccess twice.
                if (!YYXXLoginActivity.this.isFinishing()) {
                    YYXXLoginActivity.this.finish();
                    SdkPlatformImpl.getInstance(activity).loginSuccess();
                }
            }
        }).Create().show();

    }

    private void initView(Context context) {
        // In landscape the window pans to keep the focused field above the soft keyboard. In
        // portrait the content view is set first and AndroidBug5497Workaround is then applied to
        // it.
        if (AppUtils.isLandscape(context)) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        }
        setContentView(ResourceUtil.getLayoutId(this, "yyxx_ui_login"));
        if (!AppUtils.isLandscape(context)) {
            AndroidBug5497Workaround.assistActivity(this);
        }

    }

    @Override
    public void switchFragment(String fragmentName, Bundle bundle) {
        // The base implementation runs first for every name, including names this switch does not
        // recognise.
        super.switchFragment(fragmentName, bundle);

        BaseFragment targetFragment = null;
        // Each case creates its fragment only once and reuses it afterwards; an unknown name
        // leaves targetFragment null, so no fragment is switched in.
        switch (fragmentName) {
            case "UserAccountLoginFragment": {
                if (userAccountLoginFragment == null) {
                    userAccountLoginFragment = new UserAccountLoginFragment();
                }

                targetFragment = userAccountLoginFragment;
                break;
            }
            case "UserRegisterFragment": {
                if (userRegisterFragment == null) {
                    userRegisterFragment = new UserRegisterFragment();
                }
                targetFragment = userRegisterFragment;
                break;
            }
            case "UserRetrievePwdFragment": {
                if (userRetrievePwdFragment == null) {
                    userRetrievePwdFragment = new UserRetrievePwdFragment();
                }
                targetFragment = userRetrievePwdFragment;
                break;
            }
            case "UserPhoneLoginSetpwdFragment": {
                if (userPhoneLoginSetpwdFragment == null) {
                    userPhoneLoginSetpwdFragment = new UserPhoneLoginSetpwdFragment();
                }
                targetFragment = userPhoneLoginSetpwdFragment;
                break;
            }
            case "UserSwitchAccountLoginFragment": {
                if (userSwitchAccountLoginFragment == null) {
                    userSwitchAccountLoginFragment = new UserSwitchAccountLoginFragment();
                }
                targetFragment = userSwitchAccountLoginFragment;
                break;
            }
            case "UserPhoneLoginFragment": {
                if (userPhoneLoginFragment == null) {
                    userPhoneLoginFragment = new UserPhoneLoginFragment();
                }
                targetFragment = userPhoneLoginFragment;
                break;
            }
            case "UserPhoneRegisterWithPasswordFragment": {
                if (userPhoneRegisterWithPasswordFragment == null) {
                    userPhoneRegisterWithPasswordFragment = new UserPhoneRegisterWithPasswordFragment();
                }
                targetFragment = userPhoneRegisterWithPasswordFragment;
                break;
            }


            default:
                break;
        }

        if (targetFragment != null) {
            // Passes the chosen fragment, its name and the optional bundle to the base class
            // overload that performs the switch.
            switchFragment(targetFragment, fragmentName, bundle);
        }

    }

}
