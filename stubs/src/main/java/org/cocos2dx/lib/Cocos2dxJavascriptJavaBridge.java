// Stand-in for the Cocos2d-x engine's Java-to-JavaScript bridge: no script engine runs, so each
// script that the game would receive is logged (tag "Cocos2dxJS").
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {
    public static int evalString(String value) {
        Log.i("Cocos2dxJS", value);
        return 0;
    }
}
