/*
 * Message pushed over WebSocket: a text msg plus a typed data payload. msg(String) sets the text
 * and returns this, so calls can be chained.
 */
package com.zt.modules.message.websocket.data;

import lombok.Data;

/**
 * WebSocket推送的消息
 */
@Data
public class MessageData<T> {
    /**
     * 消息内容
     */
    private String msg;
    /**
     * 消息数据
     */
    private T data;

    public MessageData<T> msg(String msg) {
        this.msg = msg;
        return this;
    }
}
