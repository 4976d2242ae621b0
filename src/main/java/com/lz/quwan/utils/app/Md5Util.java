/*
 * Hashes a string's UTF-8 bytes with MD5 and returns the 16-byte digest as 32 lowercase hex
 * characters.
 */
package com.lz.quwan.utils.app;

import java.security.MessageDigest;

/**
 * MD5加密
 */
public class Md5Util {

    /**
     * 32位小写
     */
    public static String MD5(String s) {
        // A null input is hashed as the empty string rather than failing.
        if (s == null) {
            s = "";
        }
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bytes = digest.digest(s.getBytes("UTF-8"));
            StringBuilder builder = new StringBuilder();
            for (byte b : bytes) {
                // Masking with 0xff stops negative bytes from sign-extending, and %02x keeps
                // leading zeros, so 0x0a becomes "0a" and every result is 32 characters.
                builder.append(String.format("%02x", b & 0xff));
            }
            return builder.toString();
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure returns "" instead of a hash.
            return "";
        }
    }
}
