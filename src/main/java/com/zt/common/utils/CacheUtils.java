/*
 * Static helpers over Spring's CacheManager. Each call fetches the CacheManager bean, opens the
 * named cache, then reads, writes, evicts or clears it. The CacheKey overloads only pass
 * key.getKey() on to the String versions.
 */
package com.zt.common.utils;

import com.zt.common.constant.CacheKey;

import org.springframework.cache.Cache;
import org.springframework.cache.CacheManager;

/**
 * 缓存工具类，基于 Spring CacheManager
 */
public class CacheUtils {

    private static Cache getCache(String cacheName) {
        return SpringContextUtils.getBean(CacheManager.class).getCache(cacheName);
    }

    public static Object get(String cacheName, String key) {
        Cache.ValueWrapper wrapper = getCache(cacheName).get(key);
        // A missing key and an entry stored as null both come back as null, so callers cannot tell
        // the two apart.
        return wrapper == null ? null : wrapper.get();
    }

    public static Object get(String cacheName, CacheKey key) {
        return get(cacheName, key.getKey());
    }

    public static void put(String cacheName, String key, Object value) {
        getCache(cacheName).put(key, value);
    }

    public static void put(String cacheName, CacheKey key, Object value) {
        put(cacheName, key.getKey(), value);
    }

    public static void remove(String cacheName, String key) {
        getCache(cacheName).evict(key);
    }

    public static void remove(String cacheName, CacheKey key) {
        remove(cacheName, key.getKey());
    }

    public static void removeAll(String cacheName) {
        getCache(cacheName).clear();
    }
}
