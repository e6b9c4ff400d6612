package com.zeus.core.api.base;

public interface OnSensitiveWordsCheckListener {
    /** The text passed the check. */
    void onSuccess(String text);

    void onFailed(int code, String msg);
}
