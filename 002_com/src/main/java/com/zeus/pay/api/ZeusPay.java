/*
 * Starts a channel payment for a signed-in account and keeps each order the channel creates until
 * the game confirms it. pay builds a PayOrderInfo with a random Zeus id and hands the price and
 * that id to the UC SDK. It then parks the listener in pending and the order in paying. The
 * receiver's order event takes both, so only one pay waits at a time, and a new pay replaces the
 * listener of one still waiting. Created orders join the unfinished list, which queryPayOrderInfo
 * copies and reportOrderComplete prunes by Zeus id, both under the list's lock.
 */
package com.zeus.pay.api;

import android.app.Activity;

import cn.tornevia.sdk.shell.even.SDKEventReceiver;
import cn.tornevia.sdk.shell.even.Subscribe;
import cn.tornevia.sdk.shell.open.OrderInfo;
import cn.tornevia.sdk.shell.param.SDKParams;
import cn.uc.gamesdk.UCGameSdk;

import com.zeus.account.impl.base.AccountState;
import com.zeus.pay.api.entity.PayOrderInfo;
import com.zeus.pay.api.entity.PayParams;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

/**
 * Pay through the channel (UC). A paid order stays unfinished until the game reports it complete;
 * queryPayOrderInfo lists those. Codes: -1 not signed in or the channel failed; 8 the channel's
 * answer that the player left its pay without paying.
 */
public class ZeusPay {
    private static final ZeusPay INSTANCE = new ZeusPay();

    /**
     * The listener of the pay that is waiting for a channel event. It is null once an event has
     * answered it or the channel call threw.
     */
    private OnPayListener pending;
    /**
     * The order built by the latest pay. It gets the channel's order id when the order event
     * arrives.
     */
    private PayOrderInfo paying;
    private final List<PayOrderInfo> unfinished = new ArrayList<>();

    /**
     * The channel's event callbacks. The receiver is registered with the UC SDK before each pay
     * call.
     */
    private final SDKEventReceiver channelEvents = new SDKEventReceiver() {
        @Subscribe(event = 7)
        private void onCreateOrderSucc(OrderInfo order) {
            // The receiver reads pending and clears it before acting, so a repeated event finds
            // null and reports nothing a second time.
            OnPayListener listener = pending;
            PayOrderInfo info = paying;
            pending = null;
            if (listener != null) {
                // When the channel reports the order created, the order is stamped and queued as
                // unfinished before the listener hears success.
                info.setChannelOrderId(order.getOrderId());
                info.setTimestamp(System.currentTimeMillis());
                synchronized (unfinished) {
                    unfinished.add(info);
                }
                listener.onPaySuccess(info);
            }
        }

        @Subscribe(event = 8)
        private void onPayUserExit(OrderInfo order) {
            OnPayListener listener = pending;
            pending = null;
            if (listener != null) {
                listener.onPayFailed(8, "the user left without paying");
            }
        }
    };

    public static ZeusPay getInstance() {
        return INSTANCE;
    }

    public void pay(Activity activity, PayParams params, OnPayListener listener) {
        if (!AccountState.isLoggedIn()) {
            // The pay fails at once with -1 and never reaches the channel.
            listener.onPayFailed(-1, "not logged in");
            return;
        }
        PayOrderInfo info = new PayOrderInfo();
        // The dashes are stripped from a random UUID and its first 16 hex digits are kept. So the
        // id is "Z" plus 16 characters, 17 in all.
        info.setZeusOrderId("Z" + UUID.randomUUID().toString().replace("-", "").substring(0, 16));
        info.setProductId(params.getProductId());
        info.setProductName(params.getProductName());
        SDKParams channelParams = new SDKParams();
        // app_name is the app's label as the package manager shows it.
        channelParams.put("app_name", activity.getApplicationInfo().loadLabel(activity.getPackageManager()).toString());
        channelParams.put("product_name", params.getProductName());
        // Converts fen to yuan with two decimals and a dot: 1999 fen gives "19.99", and 600 fen
        // gives "6.00".
        channelParams.put("order_amount", String.format(Locale.US, "%.2f", params.getPriceInFen() / 100.0));
        channelParams.put("cp_order_id", info.getZeusOrderId());
        // The receiver is registered before the pay call so it is in place when the channel
        // answers.
        UCGameSdk.defaultSdk().registerSDKEventReceiver(channelEvents);
        // These fields are set before the channel call because the event for this pay reads them.
        pending = listener;
        paying = info;
        try {
            UCGameSdk.defaultSdk().pay(activity, channelParams);
        } catch (Exception e) {
            // Clearing pending makes any late event for this pay report nothing.
            pending = null;
            listener.onPayFailed(-1, "pay failed: " + e);
        }
    }

    /** The paid orders that the game has not reported complete. */
    public void queryPayOrderInfo(OnQueryPayOrderListener listener) {
        // The listener gets a copy, so later adds or removals do not change the list it was given.
        synchronized (unfinished) {
            listener.onQuerySuccess(new ArrayList<>(unfinished));
        }
    }

    /**
     * Removes every unfinished order whose Zeus id equals the given one. An id that is not in the
     * list changes nothing.
     */
    public void reportOrderComplete(PayOrderInfo orderInfo, boolean isReOrder) {
        synchronized (unfinished) {
            for (Iterator<PayOrderInfo> it = unfinished.iterator(); it.hasNext(); ) {
                if (it.next().getZeusOrderId().equals(orderInfo.getZeusOrderId())) {
                    it.remove();
                }
            }
        }
    }
}
