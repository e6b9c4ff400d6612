// Stand-in for the closed Facebook SDK: the answer of a Facebook request.
package com.facebook;

public interface FacebookCallback<T> {
    void onSuccess(T result);

    void onCancel();

    void onError(FacebookException error);
}
