package com.valtatia.consult.adapter;

/**
 * Ordinals are used as RecyclerView view type ids. Reordering the constants changes which layout
 * each id inflates.
 */
enum MessageType {
    // 文字消息，接收
    textRec,
    // 文字消息，发出
    textSend,
    // 图片消息，接收
    imageRec,
    // 图片消息，发出
    imageSend,
    // 语音消息，接收
    voiceRec,
    // 语音消息，发出
    voiceSend
}
