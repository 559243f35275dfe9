/*
 * Decodes a whole byte array, or a slice of it, into a String using a named charset.
 */
package com.valtatia.consult.helper;

import java.io.UnsupportedEncodingException;

public final class BytesDecoder {

    public static String decodeRange(byte[] bytes, int offset, int length, String charset) {
        Preconditions.requireNonNull(bytes, "Input");
        Preconditions.requireNonNull(charset, "Charset");
        try {
            return new String(bytes, offset, length, charset);
        } catch (UnsupportedEncodingException e) {
            return new String(bytes, offset, length);
        }
    }

    public static String decode(byte[] bytes, String charset) {
        Preconditions.requireNonNull(bytes, "Input");
        return decodeRange(bytes, 0, bytes.length, charset);
    }

}
