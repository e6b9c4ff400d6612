package com.dc.angry.log.view.aop;

import com.alibaba.fastjson.JSON;
import com.dc.angry.api.aop.ano.Aop;
import com.dc.angry.api.aop.interfaces.IInvokeHandler;
import com.dc.angry.utils.log.Agl;

/** Logs each gateway request that the game's debug view would show: its arguments. */
public class DebugNetController implements IInvokeHandler {
    @Override
    public boolean handleBefore(Aop aop, InvokeContext context) {
        Agl.d("DebugNetController: %s %s", context.val.method.getName(), JSON.toJSONString(context.val.args));
        return false;
    }

    @Override
    public void handleAfter(Aop aop, InvokeContext context) {
    }
}
