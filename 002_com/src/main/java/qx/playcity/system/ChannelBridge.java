/*
 * Static bridge to the ZeusPlatform channel SDK: reports the SDK and channel names, keeps an init
 * flag the caller sets, opens the user center, and starts game exit on a worker thread.
 */
package qx.playcity.system;

import android.os.Looper;

import com.zeus.core.api.ZeusPlatform;

import qx.playcity.common.Common;
import qx.playcity.common.Logger;

public final class ChannelBridge {
    private static boolean _isChannelInited;
    private static final String TAG = "ChannelBridge";

    public static void showUserCenter() {
        ZeusPlatform.getInstance().showUserCenter(Common.getActivity());
    }

    public static boolean rateUs(int stars)
    {
        if(Logger.getEnable())
            Logger.i(TAG, "rateUs");
        Logger.e(TAG, "rateUs not implement on this channel");
        return false;
    }

    public static String getChannelSdkName() {
        return "dordevo";
    }

    public static String getChannel() {
        String channel = ZeusPlatform.getInstance().getChannelName();
        // An empty channel name maps to "china" and "ysdk" maps to "yingyongbao"; any other name
        // is returned unchanged.
        if (channel.isEmpty()) {
            channel = "china";
        } else if (channel.equals("ysdk")) {
            channel = "yingyongbao";
        }
        return channel;
    }

    public static boolean isChannelInited() {
        return _isChannelInited;
    }

    public static void setChannelInited() {
        _isChannelInited = true;
    }

    public static void exitGame() {
        Logger.i(TAG, "call exitGame");
        // The new thread prepares its own Looper before calling exitGame, so SDK code that creates
        // Handlers on the calling thread can do so. loop() then keeps that thread serving
        // messages.
        new Thread(()->{
            Looper.prepare();
            final ZeusPlatform zeusPlatform = ZeusPlatform.getInstance();
            zeusPlatform.exitGame();
            Looper.loop();
        }).start();
    }
}
