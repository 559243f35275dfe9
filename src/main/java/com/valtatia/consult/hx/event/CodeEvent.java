/*
 * Mutable wrapper for a single int code, set through setCode.
 */
package com.valtatia.consult.hx.event;

public class CodeEvent {
    private int code;

    public CodeEvent(int code) {
        setCode(code);
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
