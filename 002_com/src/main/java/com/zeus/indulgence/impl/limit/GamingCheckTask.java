/*
 * Periodic check that resets IndulgenceManager's play state when a logged-in user has put the app
 * in background, unless the playingGame flag is set.
 */
package com.zeus.indulgence.impl.limit;

import com.zeus.account.impl.base.AccountState;
import com.zeus.core.impl.base.lifecycle.AppStateMonitor;
import com.zeus.log.api.LogUtils;

import java.util.TimerTask;

class GamingCheckTask extends TimerTask {

    @Override
    public void run() {
        try {
            if (IndulgenceManager.playingGame) {
                LogUtils.d(IndulgenceManager.TAG, "[playing game] ");
                return;
            }
            if (AccountState.isLoggedIn() && AppStateMonitor.isAppBackground()) {
                IndulgenceManager.resetPlayState();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
