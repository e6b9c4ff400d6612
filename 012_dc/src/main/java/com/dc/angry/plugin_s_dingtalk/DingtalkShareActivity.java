/*
 * A transient activity that passes its launching intent to the DingTalk share SDK, with the
 * "dingtalk" share service as the result handler. ServiceFinderProxy finds the service and
 * revertService turns it back into the concrete DingtalkShareService, and the app key comes from
 * resources.
 */
package com.dc.angry.plugin_s_dingtalk;

import android.app.Activity;
import android.os.Bundle;

import com.android.dingtalk.share.ddsharemodule.DDShareApiFactory;
import com.dc.angry.api.service.ServiceFinderProxy;
import com.dc.angry.api.service.external.IShareService;

public class DingtalkShareActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            DingtalkShareService shareService = (DingtalkShareService) ServiceFinderProxy.revertService(ServiceFinderProxy.findService(IShareService.class, "dingtalk"));
            DDShareApiFactory.createDDShareApi(
                    this,
                    getResources().getString(R.string.dingtalk_app_key),
                    false)
                    .handleIntent(getIntent(), shareService);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // Every Throwable is only printed, so the activity always finishes, whether or not
        // handling succeeded.
        finish();
    }


}
