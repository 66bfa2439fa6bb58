/*
 * Dispatches a message to every MessageHandler bean whose type equals the message's type, fetching
 * the beans from the Spring context on each call. The first matching handler that returns false
 * stops the loop with a MessageSendException. The same exception is thrown when no handler matches
 * at all.
 */
package com.zt.common.message.consumer;

import com.zt.common.message.handler.MessageHandler;
import com.zt.common.message.model.Message;
import com.zt.common.message.model.MessageSendException;
import com.zt.common.utils.SpringContextUtils;

import java.util.Map;

/**
 * <p> 消息队列：把消息交给其类型的消息处理器（MessageHandler bean）发送
 */
public abstract class AbstractMessageQueue {

    @SuppressWarnings({"rawtypes", "unchecked"})
    public void handleMessage(Message message) throws MessageSendException {
        Map<String, MessageHandler> handlers = SpringContextUtils.getImplInstance(MessageHandler.class);
        boolean handled = false;
        for (MessageHandler handler : handlers.values()) {
            if (handler.getType() != message.getType()) {
                continue;
            }
            handled = true;
            if (!handler.sendMessage(message.getContent())) {
                throw new MessageSendException("消息发送失败：" + message.getType());
            }
        }
        if (!handled) {
            throw new MessageSendException("没有该类型的消息处理器：" + message.getType());
        }
    }
}
