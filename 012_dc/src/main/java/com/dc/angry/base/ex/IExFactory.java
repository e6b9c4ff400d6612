package com.dc.angry.base.ex;

/** Makes the errors of one kind, each with its fixed code and message. */
public interface IExFactory<E extends Throwable> {
    E create(Throwable cause, Integer errorCode, String errorMessage);

    E create(Throwable cause);

    E create();
}
