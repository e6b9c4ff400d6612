package com.dc.angry.abstraction.abs.pay;

import com.dc.angry.api.service.internal.ISocialPayService;

/** A pay service of a social SDK (WeChat pay), found both as a pay and as a social pay service. */
public abstract class AbsQuickSocialPayService extends AbsQuickPayService implements ISocialPayService {
}
