// Stand-in for the closed QQ open SDK: the answer of a QQ request.
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();

    /** A warning of the SDK (for example a permission it was not granted); most listeners ignore it. */
    default void onWarning(int code) {
    }
}
