// Stand-in for the closed UC game SDK (cn.uc.gamesdk.UCGameSdk). Init fails without a network or
// gameParams; sign-in is a plain dialog that makes up a session id; pay takes no payment and answers that
// the user left unpaid; exit asks in a plain dialog. Each answer goes, as the SDK's event, to the
// @Subscribe methods of every registered receiver.
package cn.uc.gamesdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import cn.tornevia.sdk.shell.even.SDKEventReceiver;
import cn.tornevia.sdk.shell.even.Subscribe;
import cn.tornevia.sdk.shell.exception.AliLackActivityException;
import cn.tornevia.sdk.shell.exception.AliNotInitException;
import cn.tornevia.sdk.shell.open.OrderInfo;
import cn.tornevia.sdk.shell.open.ParamInfo;
import cn.tornevia.sdk.shell.param.SDKParams;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class UCGameSdk {
    public static final int INIT_SUCCESS = 1;
    public static final int INIT_FAILED = 2;
    public static final int LOGIN_SUCCESS = 4;
    public static final int LOGIN_FAILED = 5;
    public static final int PAY_USER_EXIT = 8;
    public static final int LOGOUT_SUCCESS = 13;
    public static final int LOGOUT_FAILED = 14;
    public static final int EXIT_SUCCESS = 15;
    public static final int EXIT_CANCELED = 16;

    private static final String TAG = "UCGameSdk";
    private static final UCGameSdk SDK = new UCGameSdk();

    private final List<Object> receivers = new CopyOnWriteArrayList<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private boolean initialized;
    private String sid;
    private int orders;

    public static UCGameSdk defaultSdk() {
        return SDK;
    }

    public void registerSDKEventReceiver(SDKEventReceiver receiver) {
        if (receiver != null && !receivers.contains(receiver)) {
            receivers.add(receiver);
        }
    }

    public void unregisterSDKEventReceiver(SDKEventReceiver receiver) {
        receivers.remove(receiver);
    }

    public void initSdk(Activity activity, SDKParams params) throws AliLackActivityException {
        need(activity);
        Object game = params == null ? null : params.get("gameParams");
        if (!(game instanceof ParamInfo)) {
            Log.w(TAG, "initSdk: no gameParams");
            send(INIT_FAILED, "no gameParams", null);
            return;
        }
        NetworkInfo network = ((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (network == null || !network.isConnected()) {
            Log.w(TAG, "initSdk: no network");
            send(INIT_FAILED, "network unavailable", null);
            return;
        }
        ParamInfo info = (ParamInfo) game;
        Log.i(TAG, "initSdk gameId=" + info.getGameId() + " orientation=" + info.getOrientation());
        // Any gameId and cpId pass this init, since it only checks that gameParams is present and
        // the network is up; the real UC SDK's init checks the game's ids with UC's server.
        initialized = true;
        send(INIT_SUCCESS, "init success", null);
    }

    public void login(Activity activity, SDKParams params) throws AliLackActivityException, AliNotInitException {
        needInitialized(activity);
        ask(activity, "UC account", "Sign in to play", "Sign in", "Cancel", () -> {
            GamePrivacyManager.deviceId();
            sid = "sid-" + UUID.randomUUID();
            send(LOGIN_SUCCESS, sid, null);
        }, () -> send(LOGIN_FAILED, "login cancelled", null));
    }

    public void logout(Activity activity, SDKParams params) throws AliLackActivityException, AliNotInitException {
        needInitialized(activity);
        if (sid == null) {
            send(LOGOUT_FAILED, "not logged in", null);
        } else {
            sid = null;
            send(LOGOUT_SUCCESS, "logout success", null);
        }
    }

    public void pay(Activity activity, SDKParams params) throws AliLackActivityException, AliNotInitException {
        needInitialized(activity);
        OrderInfo order = new OrderInfo("uc-order-" + (++orders));
        Log.i(TAG, "pay " + params + ": no payment is taken, order " + order.getOrderId() + " stays unpaid");
        send(PAY_USER_EXIT, "the user left without paying", order);
    }

    public void exit(Activity activity, SDKParams params) throws AliLackActivityException, AliNotInitException {
        needInitialized(activity);
        ask(activity, "UC", "Exit the game?", "Exit", "Continue", () -> send(EXIT_SUCCESS, "exit", null),
                () -> send(EXIT_CANCELED, "exit cancelled", null));
    }

    /** The game took the player's request to switch accounts (event 23); it logs in again itself. */
    public void switchAccountCallback(Activity activity, SDKParams params) {
        Log.i(TAG, "switchAccountCallback");
    }

    public void submitRoleData(Activity activity, SDKParams params) throws AliLackActivityException, AliNotInitException {
        needInitialized(activity);
        // The role data is only logged here and goes nowhere, whereas the real submitRoleData
        // reports the player's role to UC's server.
        Log.i(TAG, "submitRoleData " + params);
    }

    private void need(Activity activity) throws AliLackActivityException {
        if (activity == null) {
            throw new AliLackActivityException();
        }
    }

    private void needInitialized(Activity activity) throws AliLackActivityException, AliNotInitException {
        need(activity);
        if (!initialized) {
            throw new AliNotInitException();
        }
    }

    /** A plain dialog on the main thread: yes runs on its confirm button, no on cancel or back. */
    private void ask(Activity activity, String title, String message, String confirm, String cancel, Runnable yes, Runnable no) {
        main.post(() -> new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(confirm, (dialog, which) -> yes.run())
                .setNegativeButton(cancel, (dialog, which) -> dialog.cancel())
                .setOnCancelListener(dialog -> no.run())
                .show());
    }

    /** Delivers the event on the main thread, as the SDK does, to each @Subscribe(event) method. */
    private void send(int event, String message, OrderInfo order) {
        main.post(() -> {
            for (Object receiver : receivers) {
                for (Class<?> type = receiver.getClass(); type != null && type != Object.class; type = type.getSuperclass()) {
                    for (Method method : type.getDeclaredMethods()) {
                        Subscribe subscribe = method.getAnnotation(Subscribe.class);
                        if (subscribe != null && subscribe.event() == event) {
                            call(receiver, method, message, order);
                        }
                    }
                }
            }
        });
    }

    private static void call(Object receiver, Method method, String message, OrderInfo order) {
        Object[] args = new Object[method.getParameterCount()];
        if (args.length == 1) {
            Class<?> type = method.getParameterTypes()[0];
            if (type == String.class) {
                args[0] = message;
            } else if (type == OrderInfo.class) {
                args[0] = order;
            } else if (type == Bundle.class) {
                Bundle data = new Bundle();
                data.putString("response", message);
                args[0] = data;
            }
        }
        try {
            method.setAccessible(true);
            method.invoke(receiver, args);
        } catch (InvocationTargetException e) {
            throw new RuntimeException(e.getCause());
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
