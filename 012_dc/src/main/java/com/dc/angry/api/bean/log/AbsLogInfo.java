package com.dc.angry.api.bean.log;

/** A record for the backend log. */
public abstract class AbsLogInfo {
}
