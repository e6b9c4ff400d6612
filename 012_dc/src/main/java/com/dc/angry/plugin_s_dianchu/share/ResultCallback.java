/*
 * Reports whether an asynchronous step, such as a permission request, succeeded.
 */
package com.dc.angry.plugin_s_dianchu.share;

public interface ResultCallback {
    void onResult(boolean success);
}
