package com.dc.angry.api.interfaces.pay;

/** A channel whose pay is one order at the pay center and one pay at the channel. */
public interface IQuickPayDelegate extends IPayDelegate {
}
