/*
 * Lets a caller set a splash-end callback, check whether the splash is showing, and stop it.
 */
package com.dc.angry.api.service.external;

import com.dc.angry.base.arch.action.Action0;

public interface ISplashService {
    void setSplashEndCallback(Action0 callback);
    boolean isShowing();
    void stop();
}
