package com.dc.angry.inner.service.helper;

import com.dc.angry.api.service.helper.IPayHelper;
import com.dc.angry.base.apt.ano.ServiceProvider;

/** The pay helper (path "helper/pay"); nothing calls its members yet. */
@ServiceProvider(IPayHelper.class)
public class PayHelper implements IPayHelper {
}
