/*
 * Application subclass whose startup only runs the inherited onCreate.
 */
package com.solrobex.app;

import cn.evmevex.commsdk.base.YYXXApplication;

public class DemoApplication extends YYXXApplication {
    @Override
    public void onCreate() {
        super.onCreate();
    }
}
