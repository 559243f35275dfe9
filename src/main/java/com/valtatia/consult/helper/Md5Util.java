/*
 * Computes a string's MD5 digest as 32 lowercase hex digits.
 */
package com.valtatia.consult.helper;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

public class Md5Util {
    public static String md5(String str) {
        String hex = " ";
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.reset();
            // getBytes uses the platform default charset, which fixes the bytes that are hashed
            // for non-ASCII text.
            md5.update(str.getBytes());
            byte[] digest = md5.digest();
            hex = toHex(digest);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return hex;
    }

    public static String toHex(byte[] buffer) {
        StringBuilder builder = new StringBuilder(buffer.length * 2);
        for (byte b : buffer) {
            // Two digits per byte, high nibble first; the masks discard sign extension, so byte -1
            // gives "ff".
            builder.append(Integer.toHexString((b & 0xf0) >>> 4));
            builder.append(Integer.toHexString(b & 0x0f));
        }
        return builder.toString().toLowerCase(Locale.US);
    }
}
