package cn.evmevex.commsdk.merge.channel.msa;

import android.content.Context;

import cn.evmevex.commsdk.base.internal.IMsaDeviceCallback;

/**
 * The device ids of the Mobile Security Alliance (OAID). The game ships no MSA SDK, so the device
 * offers none and the answer is "".
 */
public class MsaDeviceHandler {
    public static void initMsaDeviceIds(Context context, IMsaDeviceCallback callback) {
        callback.onResult("");
    }
}
