/*
 * Logs each intercepted call twice through Agl.d, once before and once after, naming the handler's
 * class, the target's class and the method.
 */
package com.dc.angry.inner.aop.handler;

import com.dc.angry.api.aop.ano.Aop;
import com.dc.angry.api.aop.interfaces.IInvokeHandler;
import com.dc.angry.utils.log.Agl;

/** Logs a gateway call when it is made and what it returns. */
public class LogAsyncHandler implements IInvokeHandler {
    @Override
    public boolean handleBefore(Aop aop, InvokeContext context) {
        Agl.d("%s: %s.%s called", getClass().getSimpleName(), context.object.getClass().getSimpleName(), context.val.method.getName());
        return false;
    }

    @Override
    public void handleAfter(Aop aop, InvokeContext context) {
        // Shows the thrown exception in place of the return value when the call failed; in
        // LogViewHandler, getClass() names that subclass instead.
        Agl.d("%s: %s.%s returned %s", getClass().getSimpleName(), context.object.getClass().getSimpleName(), context.val.method.getName(),
                context.exception != null ? context.exception : context.returnValue);
    }
}
