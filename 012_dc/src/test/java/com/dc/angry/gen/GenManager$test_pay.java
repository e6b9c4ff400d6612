/*
 * Registers a pay service under the extra "test" through the IGenManager interface.
 * getServiceDefines is empty, and getServiceProviders gives one provider whose metadata maps
 * IPayService with "test" to a PendingPay. PendingPay's pay returns a task that only stores its
 * awaiter, and finish answers every stored awaiter with the given order id and then empties the
 * list.
 */
package com.dc.angry.gen;

import com.dc.angry.api.bean.service.pay.data.PayOrderInfo;
import com.dc.angry.api.service.external.IPayService;
import com.dc.angry.base.apt.api.IGenManager;
import com.dc.angry.base.apt.api.IGenProvider;
import com.dc.angry.base.apt.meta.ServiceProviderMetadata;
import com.dc.angry.base.global.InstanceProvider;
import com.dc.angry.base.task.IAwait;
import com.dc.angry.base.task.ITask;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** A test module: a pay service (extra "test") whose pays end only when the test says so. */
public class GenManager$test_pay implements IGenManager {
    /** Pays wait until {@link #finish}. */
    public static class PendingPay implements IPayService {
        /**
         * One awaiter is added each time a pay task is awaited, in call order.
         */
        private final List<IAwait<PayOrderInfo>> waiting = new ArrayList<>();

        @Override
        public ITask<PayOrderInfo> pay(String productId, Role role, String payload) {
            // The task is a method reference: awaiting it adds the awaiter, so a pay task that is
            // never awaited is never finished.
            return waiting::add;
        }

        public void finish(String orderId) {
            // Every waiting pay gets the same order id with false as the second PayOrderInfo
            // argument; clearing afterwards makes a second finish do nothing until new pays are
            // awaited.
            for (IAwait<PayOrderInfo> await : waiting) await.onSuccess(new PayOrderInfo(orderId, false));
            waiting.clear();
        }
    }

    @Override
    public Map<Type, String> getServiceDefines() {
        return new HashMap<>();
    }

    @Override
    public IGenProvider[] getServiceProviders() {
        // The provider is made once per call of getServiceProviders, and the metadata's
        // serviceGetter takes its instance from getSingleTon.
        InstanceProvider<PendingPay> provider = new InstanceProvider<>(PendingPay::new);
        return new IGenProvider[]{() -> new ServiceProviderMetadata[]{new ServiceProviderMetadata() {
            {
                serviceType = IPayService.class;
                extra = "test";
                serviceGetter = provider::getSingleTon;
            }
        }}};
    }
}
