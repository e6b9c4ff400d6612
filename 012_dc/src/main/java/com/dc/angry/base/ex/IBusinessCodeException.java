package com.dc.angry.base.ex;

/** An error that a server answered, with its code and the message for the user. */
public interface IBusinessCodeException {
    Integer getCode();

    String getUserMessage();
}
