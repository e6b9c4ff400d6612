package cn.evmevex.commsdk.base.internal.feature;

import android.app.Activity;

import cn.evmevex.commsdk.base.entity.SdkOrderInfo;
import cn.evmevex.commsdk.base.internal.ICallback;

public interface IOrder {
    void startPay(Activity gameActivity, SdkOrderInfo orderInfo, ICallback callback);

    /** What the channel adds to an order for its own pay ("" or null: nothing). */
    String getChannelOrderExt();

    String getChannelOcfg(Activity activity);
}
