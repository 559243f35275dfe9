// Stand-in for the chat SDK's checked exception: thrown when a message attribute is missing or of another kind,
// and when a call operation finds no call to act on.
package com.hyphenate.exceptions;

public class HyphenateException extends Exception {

    public HyphenateException(String message) {
        super(message);
    }
}
