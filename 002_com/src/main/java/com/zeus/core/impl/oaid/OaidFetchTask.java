/*
 * Runs on its own thread, started from OaidManager.init. Without a current OAID it asks
 * OaidHelper, passing an OaidHelperCallback bound to this task; otherwise it reports the current
 * value straight away.
 */
package com.zeus.core.impl.oaid;

import android.content.Context;
import android.text.TextUtils;

import com.zeus.oaid.OaidHelper;

class OaidFetchTask implements Runnable {


    final Context context;

    OaidFetchTask(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        if (TextUtils.isEmpty(OaidManager.currentOaid())) {
            OaidHelper helper = new OaidHelper();
            helper.getOaid(context, new OaidHelperCallback(this));
        } else {
            OaidManager.notifyOaidFinish(OaidManager.currentOaid());
        }
    }
}
