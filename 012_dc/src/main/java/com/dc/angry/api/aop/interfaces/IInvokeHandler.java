package com.dc.angry.api.aop.interfaces;

import com.dc.angry.api.aop.ano.Aop;
import com.dc.angry.base.ex.DcEx;

import java.lang.reflect.Method;

/**
 * Runs around a service method. {@link #handleBefore} returning true stops the call (the method
 * does not run); {@link #handleAfter} then runs, and an exception it leaves in the context is the
 * call's result.
 */
public interface IInvokeHandler {
    boolean handleBefore(Aop aop, InvokeContext context);

    void handleAfter(Aop aop, InvokeContext context);

    /** The call that is made: the method and its arguments. */
    class Invocation {
        public final Method method;
        public final Object[] args;

        public Invocation(Method method, Object[] args) {
            this.method = method;
            this.args = args;
        }
    }

    class InvokeContext {
        public final Invocation val;
        /** The service the method is called on. */
        public final Object object;
        public Object returnValue;
        public Throwable exception;
        public boolean syncErr;

        public InvokeContext(Object object, Invocation val) {
            this.object = object;
            this.val = val;
        }
    }

    /** A call refused because the same call on the same service has not finished yet. */
    class SyncMethodException extends DcEx {
        public SyncMethodException(int code, String message) {
            super(message, code, null, null, null);
        }
    }
}
