/*
 * Static regex checks; null input returns false instead of throwing.
 */
package com.valtatia.consult.helper;

/**
 * 输入校验：手机号、密码
 */
public class ValidateUtils {
    /**
     * 11位手机号，以1开头
     */
    public static boolean isValidPhone(String phone) {
        // matches needs the whole string to fit the pattern, so surrounding spaces fail.
        return phone != null && phone.matches("1\\d{10}");
    }

    /**
     * 密码为6-16位字母或数字
     */
    public static boolean isValidPassword(String password) {
        return password != null && password.matches("[A-Za-z0-9]{6,16}");
    }
}
