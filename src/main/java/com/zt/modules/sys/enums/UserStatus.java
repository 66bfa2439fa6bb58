/*
 * User status enum registered as the dictionary user_status, with DISABLE as 0 and ENABLE as 1,
 * each carrying its display name. getValue and getName fulfil IDictionary, and the int constructor
 * argument is boxed into the Integer field.
 */
package com.zt.modules.sys.enums;

import com.zt.common.annotation.Dictionary;
import com.zt.common.constant.IDictionary;

/**
 * 用户状态
 */
@Dictionary(type = "user_status", name = "用户状态")
public enum UserStatus implements IDictionary {

    /**
     * 停用
     */
    DISABLE(0, "停用"),
    /**
     * 正常
     */
    ENABLE(1, "正常");

    private Integer value;
    private String name;

    UserStatus(int value, String name) {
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
