package com.zt.core.context;

import org.apache.shiro.SecurityUtils;
import org.apache.shiro.subject.Subject;

/**
 * 当前用户：Shiro subject 的 principal
 */
public class UserContext {

    /**
     * 当前登录用户；未登录（或当前线程没有 Shiro SecurityManager）时返回空的 User
     */
    public static User getUser() {
        try {
            Subject subject = SecurityUtils.getSubject();
            Object principal = subject == null ? null : subject.getPrincipal();
            if (principal instanceof User) {
                return (User) principal;
            }
        } catch (Exception e) {
            // no SecurityManager bound to this thread
        }
        return new User();
    }

    public static Long getUserId() {
        return getUser().getId();
    }
}
