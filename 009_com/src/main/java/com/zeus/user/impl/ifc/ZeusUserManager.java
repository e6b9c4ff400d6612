/*
 * Switches the signed-in account to the given channel user and, when the resulting user id differs
 * from the one active before the switch, shows a restart prompt on the main thread. Failures are
 * only logged.
 */
package com.zeus.user.impl.ifc;

import android.content.Context;

import com.zeus.core.api.ZeusPlatform;
import com.zeus.core.impl.dialog.RestartTipDialog;
import com.zeus.core.impl.ZeusSDK;
import com.zeus.core.impl.base.net.Callback;
import com.zeus.core.impl.account.UserAccountHelper;
import com.zeus.log.api.LogUtils;
import com.zeus.user.api.entity.UserInfo;
import com.zeus.user.impl.ifc.entity.ChannelUserInfo;

public final class ZeusUserManager {

    private static final String logTag = ZeusUserManager.class.getName();

    public static void onSwitchUserAccount(ChannelUserInfo info) {
        LogUtils.d(logTag, "[onSwitchUserAccount] " + info);
        // Read before switchUser so the callback can compare against the account active before the
        // switch; turned into text for the equals check below.
        final String currentUserId = String.valueOf(UserAccountHelper.getCurrentUserId());
        LogUtils.d(logTag, "[onSwitchUserAccount] currentUserId=" + currentUserId);
        UserAccountHelper.switchUser(info, new Callback<UserInfo>() {
            @Override
            public void onSuccess(UserInfo data) {
                LogUtils.d(logTag, "[onSwitchUserAccount onSuccess] " + data);
                // A different account is now active: ask the user to restart the app
                if (!data.getUserId().equals(currentUserId)) {
                    // The dialog is built on the main thread, posted with a 1000 ms delay.
                    ZeusSDK.getInstance().runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            Context context = ZeusPlatform.getInstance().getActivity();
                            // With no current activity, no prompt appears, though the switch has
                            // already succeeded.
                            if (context != null) {
                                // The message is looked up by resource name at runtime, so the
                                // host package must define this string; getIdentifier returns 0
                                // otherwise and getString then throws.
                                new RestartTipDialog(context).setMessage(context.getString(context.getResources()
                                        .getIdentifier("zeus_account_switch_restart_tips", "string", context.getPackageName())))
                                        .show();
                            }
                        }
                    }, 1000L);
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                // A failed switch leaves the current account in place and shows nothing to the
                // user.
                LogUtils.e(logTag, "[onSwitchUserAccount onFailed] code=" + code + ",msg=" + msg);
            }
        });
    }
}
