package com.zt.core.security;

import cn.hutool.crypto.digest.BCrypt;

/**
 * BCrypt 密码编码（$2a$ 哈希，基于 hutool 的 BCrypt）
 */
public class BCryptPasswordEncoder implements PasswordEncoder {

    @Override
    public String encode(CharSequence rawPassword) {
        return BCrypt.hashpw(rawPassword.toString(), BCrypt.gensalt());
    }

    /**
     * A null, empty or non-BCrypt encoded value never matches.
     */
    @Override
    public boolean matches(CharSequence rawPassword, String encodedPassword) {
        if (rawPassword == null || encodedPassword == null || encodedPassword.isEmpty()) {
            return false;
        }
        try {
            return BCrypt.checkpw(rawPassword.toString(), encodedPassword);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
