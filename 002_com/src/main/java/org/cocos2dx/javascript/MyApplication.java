package org.cocos2dx.javascript;

import android.app.Application;

/**
 * The game's application: holds the ad switches, 1 shows the banner (HengPing) or the interstitial
 * (ChaPing) ads, 0 keeps them off.
 */
public class MyApplication extends Application {
    public static int is_showHengPing = 1;
    public static int is_showChaPing = 1;
}
