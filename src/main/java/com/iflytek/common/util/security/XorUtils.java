package com.iflytek.common.util.security;

/** XOR of data with a repeated key; applying it twice gives the data back. */
public final class XorUtils {

    private XorUtils() {
    }

    public static byte[] encrypt(byte[] data, byte[] key) {
        if (data == null || key == null || key.length == 0) {
            return data;
        }
        byte[] out = new byte[data.length];
        for (int i = 0; i < data.length; i++) {
            out[i] = (byte) (data[i] ^ key[i % key.length]);
        }
        return out;
    }
}
