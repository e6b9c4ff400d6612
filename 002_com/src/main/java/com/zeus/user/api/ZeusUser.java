/*
 * Runs the UC channel's sign-in and turns its session id into a Zeus account through
 * UserAccountHelper. login stores the listener in pending and asks the channel to sign in. The
 * success event takes and clears pending, then finishes the account login asynchronously.
 * switchAccount instead sets switchingIn and signs out. The sign-out event starts a new channel
 * sign-in, and the next success goes to ZeusUserManager, not to a listener. The receiver is
 * registered before each channel sign-in or sign-out.
 */
package com.zeus.user.api;

import android.app.Activity;

import cn.tornevia.sdk.shell.even.SDKEventReceiver;
import cn.tornevia.sdk.shell.even.Subscribe;
import cn.uc.gamesdk.UCGameSdk;

import com.zeus.core.impl.account.UserAccountHelper;
import com.zeus.core.impl.base.net.Callback;
import com.zeus.user.api.entity.UserInfo;
import com.zeus.user.impl.ifc.ZeusUserManager;
import com.zeus.user.impl.ifc.entity.ChannelUserInfo;

/**
 * Sign-in through the channel (UC): its session becomes a Zeus account on the platform server. A
 * cancelled sign-in fails with 303 "user cancel login."; an account switch in the channel goes to
 * ZeusUserManager.
 */
public class ZeusUser {
    private static final ZeusUser INSTANCE = new ZeusUser();

    /**
     * The login listener that is waiting for a channel answer. It is cleared when an answer takes
     * it.
     */
    private OnLoginListener pending;
    /**
     * Non-null while an account switch is under way. It is also the activity that the follow-up
     * sign-in uses.
     */
    private Activity switchingIn;

    private final SDKEventReceiver channelEvents = new SDKEventReceiver() {
        @Subscribe(event = 4)
        private void onLoginSucc(String sid) {
            ChannelUserInfo info = new ChannelUserInfo("uc", sid);
            // A switch's sign-in goes to the account manager and leaves any pending login listener
            // where it is.
            if (switchingIn != null) {
                switchingIn = null;
                ZeusUserManager.onSwitchUserAccount(info);
                return;
            }
            // pending is taken and cleared before the async account login, so a second success
            // event cannot answer the same listener.
            final OnLoginListener listener = pending;
            pending = null;
            if (listener != null) {
                UserAccountHelper.login(info, new Callback<UserInfo>() {
                    @Override
                    public void onSuccess(UserInfo data) {
                        listener.onLoginSuccess(data);
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        listener.onLoginFailed(code, msg);
                    }
                });
            }
        }

        @Subscribe(event = 5)
        private void onLoginFailed(String msg) {
            // Any failure, of a login or of a switch, ends the switch and reaches the listener as
            // a cancel.
            switchingIn = null;
            OnLoginListener listener = pending;
            pending = null;
            if (listener != null) {
                listener.onLoginFailed(303, "user cancel login.");
            }
        }

        /** The channel signed the player out for a switch: the channel's sign-in follows. */
        @Subscribe(event = 13)
        private void onLogoutSucc() {
            // A sign-out that switchAccount did not start does nothing here.
            if (switchingIn != null) {
                channelLogin(switchingIn);
            }
        }
    };

    public static ZeusUser getInstance() {
        return INSTANCE;
    }

    public void login(Activity activity, OnLoginListener listener) {
        // The listener is set before the channel call so an immediate answer finds it. Clearing
        // switchingIn makes the next success a plain login.
        pending = listener;
        switchingIn = null;
        // Only a channel call that throws fails here; a refusal arrives later through the failure
        // event.
        if (!channelLogin(activity)) {
            pending = null;
            listener.onLoginFailed(-1, "login failed, the channel is not ready");
        }
    }

    /** The UC channel has no account binding. */
    public boolean isSupportBindAccount() {
        return false;
    }

    public void bindAccount(Activity activity, OnLoginListener listener) {
        listener.onLoginFailed(-1, "bind account is not supported by the channel");
    }

    /** Signs out of the channel and into the account that the player chooses there. */
    public void switchAccount(Activity activity) {
        UCGameSdk.defaultSdk().registerSDKEventReceiver(channelEvents);
        switchingIn = activity;
        try {
            UCGameSdk.defaultSdk().logout(activity, null);
        } catch (Exception e) {
            // If the channel's logout throws, the switch is dropped and nothing is reported.
            switchingIn = null;
        }
    }

    /**
     * True means the channel took the sign-in request, not that the player is signed in.
     */
    private boolean channelLogin(Activity activity) {
        UCGameSdk.defaultSdk().registerSDKEventReceiver(channelEvents);
        try {
            UCGameSdk.defaultSdk().login(activity, null);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
