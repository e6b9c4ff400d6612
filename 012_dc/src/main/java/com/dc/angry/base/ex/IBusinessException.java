package com.dc.angry.base.ex;

/** An error of the business (a server's refusal, a plugin's failure) rather than of the SDK. */
public interface IBusinessException {
}
