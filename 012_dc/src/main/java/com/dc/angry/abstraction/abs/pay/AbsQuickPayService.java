/*
 * Routes IPayService.pay to the delegate that the subclass supplies, passing it the activity that
 * IAndroidService gives.
 */
package com.dc.angry.abstraction.abs.pay;

import com.dc.angry.api.bean.service.pay.data.PayOrderInfo;
import com.dc.angry.api.interfaces.pay.IPayDelegate;
import com.dc.angry.api.service.ServiceFinderProxy;
import com.dc.angry.api.service.external.IPayService;
import com.dc.angry.api.service.internal.IAndroidService;
import com.dc.angry.base.task.ITask;
import com.dc.angry.base.task.Tasker;

/** A pay service that pays through its channel's delegate, on the game's activity. */
public abstract class AbsQuickPayService implements IPayService {
    public abstract IPayDelegate getPayDelegate();

    @Override
    public ITask<PayOrderInfo> pay(String productId, Role role, String payload) {
        IPayDelegate delegate = getPayDelegate();
        // A null delegate ends in an already failed task rather than an exception, so callers see
        // PAY_CONNECT_PLATFORM_FAILED through the same task path as other pay errors.
        if (delegate == null) return Tasker.error(PayExFactory.PAY_CONNECT_PLATFORM_FAILED.create(null, null, "the pay channel is not ready"));
        return delegate.pay(ServiceFinderProxy.findService(IAndroidService.class).getActivity(), productId, role, payload);
    }
}
