/*
 * Serializable base content holding the receiver identities; MessageHandler's type parameter ties
 * each handler to this class or a subclass.
 */
package com.zt.common.message.model;

import com.zt.common.message.model.identity.MessageIdentity;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * <p> 消息内容
 */
@Data
public class MessageContent implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * 接收者
     */
    private List<MessageIdentity> receivers;
}
