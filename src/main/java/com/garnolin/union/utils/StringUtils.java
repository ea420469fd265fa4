package com.garnolin.union.utils;

import app.codec.HexEncoder;

/**
 * String checks and the hex form used to keep serialized objects in preferences.
 */
public class StringUtils {

    /**
     * True for null, empty or blank text.
     */
    public static boolean isNull(String str) {
        return str == null || str.trim().length() == 0;
    }

    /**
     * Two lower-case hex digits per byte.
     */
    public static String bytesToHexString(byte[] bytes) {
        return bytes == null ? null : HexEncoder.encodeHex(bytes);
    }

    /**
     * The reverse of bytesToHexString.
     */
    public static byte[] stringToBytes(String hexString) {
        if (isNull(hexString)) {
            return null;
        }
        int length = hexString.length() / 2;
        byte[] bytes = new byte[length];
        for (int i = 0; i < length; i++) {
            bytes[i] = (byte) Integer.parseInt(hexString.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }
}
