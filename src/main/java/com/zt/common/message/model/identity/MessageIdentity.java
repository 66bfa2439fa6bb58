/*
 * Abstract serializable base for receiver identities such as EmailIdentity.
 */
package com.zt.common.message.model.identity;

import java.io.Serializable;

/**
 * <p> 消息接收者身份
 */
public abstract class MessageIdentity implements Serializable {
    private static final long serialVersionUID = 1L;
}
