package com.zt.common.message.handler;

import com.zt.common.message.model.MessageContent;
import com.zt.common.message.model.MessageType;

/**
 * <p> 消息处理器：每种消息类型一个或多个实现（Spring bean）
 */
public abstract class MessageHandler<T extends MessageContent> {

    /**
     * 处理的消息类型
     */
    public abstract MessageType getType();

    /**
     * 是否该类型的默认处理器
     */
    public abstract boolean getIsDefault();

    /**
     * 是否支持 HTML 内容
     */
    public abstract boolean getSupportHtml();

    /**
     * 发送消息，成功返回 true
     */
    public abstract boolean sendMessage(T message);
}
