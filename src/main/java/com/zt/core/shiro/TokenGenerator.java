/*
 * Makes a new token by MD5-hashing a random UUID string, which gives 32 hex characters.
 */
package com.zt.core.shiro;

import cn.hutool.crypto.SecureUtil;

import java.util.UUID;

/**
 * 生成token
 */
public class TokenGenerator {

    /**
     * 32位十六进制随机 token
     */
    public static String generateValue() {
        return SecureUtil.md5(UUID.randomUUID().toString());
    }
}
