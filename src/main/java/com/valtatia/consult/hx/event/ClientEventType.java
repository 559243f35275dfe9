/*
 * Login and logout outcomes; HXService acts on LOGOUT_SUCCESS and LOGOUT_CONFLICT.
 */
package com.valtatia.consult.hx.event;

public enum ClientEventType {
    LOGIN_SUCCESS,
    LOGIN_FAILE,
    LOGOUT_CONFLICT,
    LOGOUT_SUCCESS,
    LOGOUT_FAILE
}
