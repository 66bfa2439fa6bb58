/*
 * Static wrappers over fastjson that parse a JSON string into an instance of a given class or
 * write any object out as JSON text.
 */
package com.zt.common.utils;

import com.alibaba.fastjson.JSONObject;

/**
 * @Description:json转换工具类
 */
public class JsonUtils {


    public static Object toBean(String json, Class clazz) {
        return JSONObject.parseObject(json, clazz);
    }

    public static String toString(Object o) {
        return JSONObject.toJSONString(o);
    }

}
