/*
 * Gets a post's outcome on the thread that ran the request.
 */
package com.zenratra.utils.http;

public interface XCallback {
    void onResponse(Response response);

    void onFailure(Response response, int errorCode, String errorMsg);
}
