/*
 * Hashes a string to its MD5 digest in lowercase hex through hutool's SecureUtil.
 */
package com.zt.core.security;

import cn.hutool.crypto.SecureUtil;

/**
 * MD5 工具
 */
public class Md5Utils {

    /**
     * 32位小写十六进制 MD5
     */
    public static String hash(String str) {
        return SecureUtil.md5(str);
    }
}
