package com.zt.common.utils;

import com.baomidou.mybatisplus.core.toolkit.IdWorker;

import java.util.UUID;

/**
 * 主键生成
 */
public class UUIDUtil {

    /**
     * 雪花算法生成的 Long 主键（与 MyBatis-Plus ASSIGN_ID 同源）
     */
    public static Long generateId() {
        return IdWorker.getId();
    }

    /**
     * 32位无连字符 UUID
     */
    public static String getUUID() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
