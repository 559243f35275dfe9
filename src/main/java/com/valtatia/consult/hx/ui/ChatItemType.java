/*
 * Six chat row kinds; ChatAdapter uses their ordinals as view types.
 */
package com.valtatia.consult.hx.ui;

enum ChatItemType {
    textRec, textSend, imageRec, imageSend, voiceRec, voiceSend;
}
