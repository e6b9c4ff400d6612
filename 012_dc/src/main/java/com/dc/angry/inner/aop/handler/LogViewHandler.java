package com.dc.angry.inner.aop.handler;

/** Logs a call of a login method and the result it returns, as LogAsyncHandler does for the gateway. */
public class LogViewHandler extends LogAsyncHandler {
}
