package com.ky.syntask.utils;

import java.security.MessageDigest;

/**
 * Passwords leave the device only as their SHA-256 digest in hex; the server compares digests.
 */
public class EncryptUtil {
    private static final EncryptUtil instance = new EncryptUtil();

    public static EncryptUtil getInstance() {
        return instance;
    }

    public String encrypt(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.getBytes("UTF-8"));
        StringBuilder sb = new StringBuilder();
        for (byte b : digest) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }
}
