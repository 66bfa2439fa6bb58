package com.zt.common.message.model;

/**
 * <p> 消息类型
 */
public enum MessageType {
    EMAIL
}
