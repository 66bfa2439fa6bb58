/*
 * Static checks that throw RenException. isBlank uses the given code for the message lookup.
 * isNull and isArrayEmpty build the text "name不能为空" and therefore get code 500.
 */
package com.zt.common.validator;

import com.zt.common.exception.RenException;

import org.apache.commons.lang3.StringUtils;

/**
 * 校验工具类，校验不通过抛出 RenException
 */
public class AssertUtils {

    public static void isBlank(String str, int code) {
        if (StringUtils.isBlank(str)) {
            throw new RenException(code);
        }
    }

    public static void isNull(Object object, String name) {
        if (object == null) {
            throw new RenException(name + "不能为空");
        }
    }

    public static void isArrayEmpty(Object[] array, String name) {
        if (array == null || array.length == 0) {
            throw new RenException(name + "不能为空");
        }
    }
}
