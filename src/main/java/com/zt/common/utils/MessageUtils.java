/*
 * Looks up the message for a numeric code, for example key "10003", in the current locale; a
 * missing key makes MessageSource throw.
 */
package com.zt.common.utils;

import org.springframework.context.MessageSource;
import org.springframework.context.i18n.LocaleContextHolder;

/**
 * 国际化消息：按错误编码取 i18n/messages 中的提示信息
 */
public class MessageUtils {

    public static String getMessage(int code) {
        MessageSource messageSource = SpringContextUtils.getBean(MessageSource.class);
        return messageSource.getMessage(String.valueOf(code), null, LocaleContextHolder.getLocale());
    }
}
