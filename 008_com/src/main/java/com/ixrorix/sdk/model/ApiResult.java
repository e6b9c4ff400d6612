package com.ixrorix.sdk.model;

/** The SDK server's answer: code 0 is success. */
public class ApiResult<T> {
    public int code;
    public String msg;
    public T data;
}
