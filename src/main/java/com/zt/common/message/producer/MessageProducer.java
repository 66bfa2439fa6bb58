package com.zt.common.message.producer;

import com.zt.common.message.model.Message;
import com.zt.common.message.model.MessageSendException;

import java.util.List;

/**
 * <p> 消息生产者
 */
public interface MessageProducer {


	/**
	 * <p> 发送单条消息
	 * @param message
	 * @throws MessageSendException
	 */
	public void sendToQueue(Message message) throws MessageSendException;
	
	
	/**
	 * <p> 发送多条消息
	 * @param messageList
	 * @throws MessageSendException
	 */
	public void sendToQueue(List<Message> messageList) throws MessageSendException;
}
