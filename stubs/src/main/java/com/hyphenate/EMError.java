// Stand-in for the chat SDK's error codes: the codes the app compares with, and the one the in-process chat
// service reports when a message is sent while nobody is signed in.
package com.hyphenate;

public class EMError {

    public static final int EM_NO_ERROR = 0;

    public static final int USER_NOT_LOGIN = 201;

    public static final int USER_LOGIN_ANOTHER_DEVICE = 206;

    public static final int USER_REMOVED = 207;
}
