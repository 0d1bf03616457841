package com.ky.syntask.exception;

/**
 * A failed request: the server's code, or -99 when the network failed, with its message.
 */
public class KyException extends Exception {
    private final int code;

    public KyException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
