package com.example.blesdk.utils;

import java.nio.charset.StandardCharsets;

/**
 * Conversions between bytes, hex strings (upper case, no separators) and text.
 */
public class ByteAndStringUtil {

    private static final char[] HEX = "0123456789ABCDEF".toCharArray();

    /**
     * {0x0A, 0xF0} gives "0AF0"; null or empty input gives null.
     */
    public static String bytesToHexString(byte[] bytes) {
        if (bytes == null || bytes.length == 0) {
            return null;
        }
        char[] chars = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            chars[i * 2] = HEX[(bytes[i] >> 4) & 0x0F];
            chars[i * 2 + 1] = HEX[bytes[i] & 0x0F];
        }
        return new String(chars);
    }

    /**
     * "0AF0" (either case) gives {0x0A, 0xF0}; a trailing odd digit is dropped.
     */
    public static byte[] hexStringToByte(String hex) {
        int len = hex.length() / 2;
        byte[] result = new byte[len];
        for (int i = 0; i < len; i++) {
            result[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
        }
        return result;
    }

    /**
     * Hex of UTF-8 text back to the text: "4142" gives "AB".
     */
    public static String hexStringToString(String hex) {
        if (hex == null) {
            return null;
        }
        return new String(hexStringToByte(hex), StandardCharsets.UTF_8);
    }

    /**
     * Text to the hex of its UTF-8 bytes: "AB" gives "4142".
     */
    public static String str2HexStr(String str) {
        String hex = bytesToHexString(str.getBytes(StandardCharsets.UTF_8));
        return hex == null ? "" : hex;
    }
}
