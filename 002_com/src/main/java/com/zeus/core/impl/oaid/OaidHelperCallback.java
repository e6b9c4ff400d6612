package com.zeus.core.impl.oaid;

import com.zeus.oaid.OaidHelper;

/** OaidHelper's answer for a fetch task: a valid id is saved and handed on, none is dropped. */
class OaidHelperCallback implements OaidHelper.Callback {
    final OaidFetchTask task;

    OaidHelperCallback(OaidFetchTask task) {
        this.task = task;
    }

    @Override
    public void onOaid(String oaid) {
        if (OaidManager.isValidOaid(oaid)) {
            OaidManager.saveOaid(oaid);
        }
    }
}
