package com.valtatia.consult.helper;

public class StringUtils {
    /**
     * True for null or "". Callers trim first when whitespace-only input should count as empty.
     */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }
}
