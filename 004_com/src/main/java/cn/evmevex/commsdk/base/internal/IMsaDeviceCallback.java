package cn.evmevex.commsdk.base.internal;

/** The device's advertising id (OAID), "" where the device has none. */
public interface IMsaDeviceCallback {
    void onResult(String oaid);
}
