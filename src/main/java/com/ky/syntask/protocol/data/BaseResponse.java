package com.ky.syntask.protocol.data;

/**
 * Every reply carries a code (1 is success) and a message.
 */
public class BaseResponse {
    public int code;
    public String message;
}
