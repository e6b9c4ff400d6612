package com.zeus.core.impl.base;

/** A service that wants the device's OAID once it is known. */
public interface OnGetOaidCallback {
    void onGetOaidFinish(String oaid);
}
