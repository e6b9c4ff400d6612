package com.dc.angry.api.bean.log;

/** A dump of a broken network call. */
public class NetworkLogInfo extends AbsLogInfo {
}
