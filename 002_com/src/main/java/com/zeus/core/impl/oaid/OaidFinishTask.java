/*
 * Delivers an OAID to every registered service that implements OnGetOaidCallback, first across
 * single services and then across each service group list. A shared flag in OaidManager turns
 * every later run into a no-op.
 */
package com.zeus.core.impl.oaid;

import com.zeus.core.impl.internal.service.ServiceRegistry;
import com.zeus.core.impl.base.IService;
import com.zeus.core.impl.base.OnGetOaidCallback;
import com.zeus.log.api.LogUtils;

import java.util.List;
import java.util.Map;

class OaidFinishTask implements Runnable {

    final String oaid;

    OaidFinishTask(String oaid) {
        this.oaid = oaid;
    }

    @Override
    public void run() {
        // The flag is set before any callback runs, so an OAID from a later notifyOaidFinish call
        // is dropped and services keep the first value delivered.
        if (!OaidManager.callbacksNotified) {
            OaidManager.callbacksNotified = true;
            LogUtils.d(OaidManager.TAG, "[onGetOaidFinish] oaid=" + oaid);

            //只有注册了OnGetOaidCallback的服务才会收到此回调
            Map<String, IService> services = ServiceRegistry.getInstance().getServices();
            if (null != services && services.size() > 0) {
                for (Map.Entry<String, IService> serviceEntry : services.entrySet()) {
                    IService service = serviceEntry.getValue();
                    if (service instanceof OnGetOaidCallback) {
                        ((OnGetOaidCallback) service).onGetOaidFinish(oaid);
                    }
                }
            }

            Map<String, List<IService>> serviceGroups = ServiceRegistry.getInstance().getServiceGroups();
            if (null != serviceGroups && serviceGroups.size() > 0) {
                // A service present both singly and in a group is called once per appearance; null
                // lists are skipped.
                for (Map.Entry<String, List<IService>> serviceEntry : serviceGroups.entrySet()) {
                    List<IService> services1 = serviceEntry.getValue();
                    if (null != services1) {
                        for (IService service : services1) {
                            if (service instanceof OnGetOaidCallback) {
                                ((OnGetOaidCallback) service).onGetOaidFinish(oaid);
                            }
                        }
                    }
                }
            }
        }
    }
}
