// Stand-in for the closed launcher framework's page router: the pages are not part of this app, so
// a jump is logged (tag "PageRouter").
package com.r2.diablo.arch.mpass.base.navi;

import android.util.Log;

public class PageRouterMapping {
    public static final PageRouterMapping INSTANCE = new PageRouterMapping();

    public interface Page {
        void jumpTo();
    }

    public Page getTEST_HOME() {
        return () -> Log.i("PageRouter", "jumpTo test_home");
    }
}
