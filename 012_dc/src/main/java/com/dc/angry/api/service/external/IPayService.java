/*
 * Declares the pay call, the paying role and the pay errors. Each PayExFactory constant holds a
 * 9020xx code and message and builds a PayEx from them. Code outside IPayService cannot construct
 * PayEx itself, because its constructor is private.
 */
package com.dc.angry.api.service.external;

import com.dc.angry.api.aop.ano.Aop;
import com.dc.angry.api.bean.service.pay.data.PayOrderInfo;
import com.dc.angry.base.ex.DcEx;
import com.dc.angry.base.ex.IExFactory;
import com.dc.angry.base.task.ITask;

/** Pays for a product of the game. One pay runs at a time on a service: a second one while the first runs fails with 899001. */
public interface IPayService {
    /**
     * The handler is named by a string, so renaming or moving that class breaks this without a
     * compile error.
     */
    @Aop(useString = "com.dc.angry.inner.aop.handler.SyncMethodHandler")
    ITask<PayOrderInfo> pay(String productId, Role role, String payload);

    /** The game role that pays. */
    class Role {
        public String roleId;
        public String roleName;
        public String serverId;
        public String roleVipLevel;
        public String showId;
    }

    enum PayExFactory implements IExFactory<PayEx> {
        PAY_CONNECT_PLATFORM_FAILED(902001, "连接支付平台失败"),
        PAY_PURCHASE_CANCELED(902002, "用户取消了支付"),
        PAY_PURCHASE_ERROR(902003, "支付平台返回了失败的结果"),
        PAY_UNKNOWN(902999, "SDK发生了未知异常");

        private final int code;
        private final String message;

        PayExFactory(int code, String message) {
            this.code = code;
            this.message = message;
        }

        @Override
        public PayEx create(Throwable tr, Integer errorCode, String errorMessage) {
            return new PayEx(message, code, tr, errorCode, errorMessage);
        }

        @Override
        public PayEx create(Throwable tr) {
            // The extracted sub-message of the cause becomes errorMessage, and errorCode stays
            // null.
            return create(tr, null, DcEx.extractSubMessage(tr));
        }

        public PayEx create(Integer errorCode) {
            return create(null, errorCode, null);
        }

        @Override
        public PayEx create() {
            // The cast picks create(Throwable); a bare null would match both it and
            // create(Integer).
            return create((Throwable) null);
        }
    }

    class PayEx extends DcEx {
        private PayEx(String message, int code, Throwable throwable, Integer errorCode, String errorMessage) {
            super(message, code, throwable, errorCode, errorMessage);
        }
    }
}
