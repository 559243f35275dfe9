// Stand-in for the chat SDK's connection listener: told when the in-process chat service connects the signed-in
// user and when it drops the connection with an EMError code.
package com.hyphenate;

public interface EMConnectionListener {

    void onConnected();

    void onDisconnected(int error);
}
