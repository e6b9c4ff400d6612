/*
 * Activity with an empty body; it only inherits from YYXXWelcomeActivity.
 */
package com.solrobex.app;

import cn.evmevex.commsdk.base.YYXXWelcomeActivity;

public class SplashActivity  extends YYXXWelcomeActivity {
}
