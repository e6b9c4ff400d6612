/*
 * Receives the identifier callback from the MdidSdk started in OaidManager.init and forwards a
 * valid OAID to saveOaid, which persists it and schedules the finish notification.
 */
package com.zeus.core.impl.oaid;

import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.zeus.log.api.LogUtils;

class OaidListener implements IIdentifierListener {

    @Override
    public void OnSupport(boolean isSupport, IdSupplier supplier) {
        LogUtils.d(OaidManager.TAG, "[MdidSdk OnSupport] isSupport=" + isSupport);
        try {
            if ((supplier == null) || (supplier.getOAID() == null)) {
                LogUtils.w(OaidManager.TAG, "[MdidSdk OnSupport failed] idSupplier or oaid is null.");
                return;
            }
            String oaid = supplier.getOAID();

            // An invalid OAID is neither saved nor notified, so on this path services hear
            // nothing.
            if (OaidManager.isValidOaid(oaid)) {
                OaidManager.saveOaid(oaid);
                LogUtils.d(OaidManager.TAG, "[MdidSdk OnSupport success] oaid=" + oaid);
            }
        } catch (Exception e) {
            // Exceptions from the supplier are logged here and do not propagate to the calling
            // SDK.
            LogUtils.w(OaidManager.TAG, "[MdidSdk OnSupport exception] " + e.getMessage());
        }
    }
}
