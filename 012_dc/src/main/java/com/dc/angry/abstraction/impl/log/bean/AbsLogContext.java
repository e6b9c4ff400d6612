package com.dc.angry.abstraction.impl.log.bean;

/** The base of the log contexts. */
public abstract class AbsLogContext implements ILogContext {
}
