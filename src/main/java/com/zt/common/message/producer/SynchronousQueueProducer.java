/*
 * Delivers messages by calling the inherited handleMessage directly from sendToQueue; a list is
 * delivered one message at a time, in list order.
 */
package com.zt.common.message.producer;

import com.zt.common.message.consumer.AbstractMessageQueue;
import com.zt.common.message.model.Message;
import com.zt.common.message.model.MessageSendException;

import java.util.List;

/**
 * <p> 同步队列生产者
 */
public class SynchronousQueueProducer extends AbstractMessageQueue implements MessageProducer {

	@Override
	public void sendToQueue(Message message) throws MessageSendException {
		super.handleMessage(message);
	}

	@Override
	public void sendToQueue(List<Message> messageList) throws MessageSendException {
		// A null or empty list sends nothing.
		if (null == messageList || messageList.isEmpty()) {
			return;
		}

		for (Message message : messageList) {
			// An exception from one message ends the loop, so the later messages in the list are
			// not sent.
			this.sendToQueue(message);
		}
	}

}
