// Stand-in for the chat SDK's message body: the common type of text, image and voice bodies.
package com.hyphenate.chat;

public abstract class EMMessageBody {
}
