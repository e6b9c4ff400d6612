package com.zenratra.utils.http;

/** An HTTP answer: its status code and body. */
public class Response {
    public int code;
    public byte[] responseContent;
}
