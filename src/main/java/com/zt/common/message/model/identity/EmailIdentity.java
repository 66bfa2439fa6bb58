/*
 * Message receiver given by email address; equals and hashCode compare only the email and ignore
 * superclass state.
 */
package com.zt.common.message.model.identity;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * <p> 邮件接收者
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class EmailIdentity extends MessageIdentity {
    private static final long serialVersionUID = 1L;

    private String email;
}
