package com.dc.angry.api.service.internal;

/** What the game set for the SDK: its language and screen orientation. */
public interface IPackageInnerService {
    String getEngineLanguage();

    int getScreenOrientation();
}
