/*
 * Checks the phone and password rules at their edges: phones of exactly eleven digits starting
 * with 1, and passwords of six to sixteen letters or digits with no space or Chinese characters.
 * Both checks reject null.
 */
package com.valtatia.consult.api;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.valtatia.consult.helper.ValidateUtils;

import org.junit.Test;

public class ValidateUtilsTest {

    @Test
    public void phoneIsElevenDigitsFromOneAndPasswordSixToSixteenLettersOrDigits() {
        assertTrue(ValidateUtils.isValidPhone("13800138000"));
        // Ten and twelve digits fail, as do a leading 2 and a trailing letter.
        assertFalse(ValidateUtils.isValidPhone("1380013800"));
        assertFalse(ValidateUtils.isValidPhone("138001380001"));
        assertFalse(ValidateUtils.isValidPhone("23800138000"));
        assertFalse(ValidateUtils.isValidPhone("1380013800a"));
        assertFalse(ValidateUtils.isValidPhone(null));

        assertTrue(ValidateUtils.isValidPassword("abc123"));
        // Sixteen characters pass and seventeen fail, so the upper bound is inclusive.
        assertTrue(ValidateUtils.isValidPassword("Abcdefgh12345678"));
        assertFalse(ValidateUtils.isValidPassword("abc12"));
        assertFalse(ValidateUtils.isValidPassword("Abcdefgh123456789"));
        assertFalse(ValidateUtils.isValidPassword("abc 123"));
        assertFalse(ValidateUtils.isValidPassword("密码123456"));
        assertFalse(ValidateUtils.isValidPassword(null));
    }
}
