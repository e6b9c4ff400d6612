package com.zeus.core.impl.utils;

import android.widget.Toast;

import com.zeus.core.impl.ZeusSDK;

public class ToastUtils {

    /** A short toast, on the main thread. */
    public static void showToast(String text) {
        ZeusSDK.getInstance().runOnMainThread(() -> Toast.makeText(ZeusSDK.getInstance().getContext(), text, Toast.LENGTH_SHORT).show());
    }
}
