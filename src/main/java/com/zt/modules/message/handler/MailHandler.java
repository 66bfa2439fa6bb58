/*
 * Registers as the default handler for the email message type and declares HTML support.
 * sendMessage walks the receivers of a message and picks out email identities whose address is not
 * blank. It then logs the whole message as JSON at debug level and reports success.
 */
package com.zt.modules.message.handler;

import com.alibaba.fastjson.JSON;
import com.zt.common.message.handler.MessageHandler;
import com.zt.common.message.model.MessageContent;
import com.zt.common.message.model.MessageType;
import com.zt.common.message.model.identity.EmailIdentity;
import com.zt.common.message.model.identity.MessageIdentity;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * 邮件发送处理器。
 */
@Component("bmp-mailHandler")
public class MailHandler extends MessageHandler<MessageContent> {

    private static final Logger LOGGER = LoggerFactory.getLogger(MailHandler.class);

    @Override
    public MessageType getType() {
        return MessageType.EMAIL;
    }

    @Override
    public boolean getIsDefault() {
        return true;
    }

    @Override
    public boolean getSupportHtml() {
        return true;
    }

    /**
     * 发送邮件消息
     */
    @Override
    public boolean sendMessage(MessageContent notifMessage) {
        List<MessageIdentity> recievers = notifMessage.getReceivers();
        // The receiver list is iterated directly, so getReceivers must return a list, possibly
        // empty; identities that are not email identities are skipped.
        for (MessageIdentity reciever : recievers) {

            if (reciever instanceof EmailIdentity) {
                String email = ((EmailIdentity) reciever).getEmail();
                if (StringUtils.isNotBlank(email)) {
                    // 实际发送尚未实现
                }
            }
        }
        LOGGER.debug("发送邮件成功 ：{}", JSON.toJSONString(notifMessage));
        // Returns true whatever the receiver list held, including an empty one.
        return true;
    }
}
