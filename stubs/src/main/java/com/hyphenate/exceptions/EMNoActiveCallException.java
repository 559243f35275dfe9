// Stand-in for the chat SDK's "no active call" exception, thrown by the call manager when there is no call (or
// none in the state the operation needs).
package com.hyphenate.exceptions;

public class EMNoActiveCallException extends HyphenateException {

    public EMNoActiveCallException(String message) {
        super(message);
    }
}
