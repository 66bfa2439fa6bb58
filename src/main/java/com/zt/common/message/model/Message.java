/*
 * Serializable pair of a message type and its content; AbstractMessageQueue uses the type to
 * choose handlers.
 */
package com.zt.common.message.model;

import java.io.Serializable;

import lombok.Data;

/**
 * <p> 消息：按类型交给对应的消息处理器发送
 */
@Data
public class Message implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * 消息类型
     */
    private MessageType type;

    /**
     * 消息内容
     */
    private MessageContent content;
}
