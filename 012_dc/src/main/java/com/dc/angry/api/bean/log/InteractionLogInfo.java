package com.dc.angry.api.bean.log;

/** A dump of the user's last interactions. */
public class InteractionLogInfo extends AbsLogInfo {
}
