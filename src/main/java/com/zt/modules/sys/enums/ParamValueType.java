/*
 * Enumerates the value types a parameter can have, each pairing a stored integer code with a
 * Chinese display name exposed through the IDictionary getters.
 */
package com.zt.modules.sys.enums;

import com.zt.common.annotation.Dictionary;
import com.zt.common.constant.IDictionary;

@Dictionary(type = "param_value_type", name = "参数值类型")
public enum ParamValueType implements IDictionary {

    /**
     * 字符串
     */
    STRING(1, "字符串"),
    /**
     * int
     */
    INT(2, "整型"),
    /**
     * long
     */
    LONG(3, "长整型"),
    /**
     * 小数
     */
    NUMBER(4, "小数"),
    /**
     * 布尔值
     */
    BOOLEAN(5, "布尔值");


    /**
     * Codes run 1 to 5 in declaration order, and getValue returns this code rather than the
     * zero-based ordinal.
     */
    private Integer value;
    private String name;


    ParamValueType(int value, String name) {
        this.value = value;
        this.name = name;
    }

    @Override
    public Integer getValue() {
        return value;
    }

    @Override
    public String getName() {
        return name;
    }
}
