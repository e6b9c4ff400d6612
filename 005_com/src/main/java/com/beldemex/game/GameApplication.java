/*
 * An Application subclass whose onCreate only runs the base class setup.
 */
package com.beldemex.game;

import android.app.Application;

public class GameApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
    }

}
