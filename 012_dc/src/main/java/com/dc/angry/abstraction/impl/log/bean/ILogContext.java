package com.dc.angry.abstraction.impl.log.bean;

/** The context of a log record: which log it belongs to. */
public interface ILogContext {
    String getLogType();
}
