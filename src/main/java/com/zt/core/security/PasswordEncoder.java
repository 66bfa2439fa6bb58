/*
 * Contract for encoding a raw password and checking it against a stored encoding.
 */
package com.zt.core.security;

/**
 * 密码编码服务接口
 *
 */
public interface PasswordEncoder {

    String encode(CharSequence rawPassword);

    boolean matches(CharSequence rawPassword, String encodedPassword);
}
