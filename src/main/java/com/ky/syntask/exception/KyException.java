package com.ky.syntask.exception;

/**
 * Why a request failed: the server's message, or that the network failed.
 */
public class KyException extends Exception {
    public KyException(String message) {
        super(message);
    }
}
