/*
 * Unchecked exception for a failed message send, created without a cause, suppressed exceptions or
 * a stack trace.
 */
package com.zt.common.message.model;

/**
 * <p>消息发送异常异常。 </p>
 *
 */
public class MessageSendException extends RuntimeException {

	public MessageSendException(String message) {
		super(message, null, false, false);
	}
	
}
