/*
 * Menu type enum registered as the dictionary menu_type: MENU is 0, BUTTON 1, SYSTEM 2 for
 * top-level menus, and PLATFORM 3 for the platform tenant's top-level menus. getValue and getName
 * fulfil IDictionary, and the int constructor argument is boxed into an Integer.
 */
package com.zt.modules.sys.enums;

import com.zt.common.annotation.Dictionary;
import com.zt.common.constant.IDictionary;

/**
 * 菜单类型
 */
@Dictionary(type = "menu_type", name = "菜单类型")
public enum MenuType implements IDictionary {

    /**
     * 菜单
     */
    MENU(0, "菜单"),
    /**
     * 按钮
     */
    BUTTON(1, "按钮"),
    /**
     * 系统（顶级菜单）
     */
    SYSTEM(2, "系统"),
    /**
     * 平台（平台租户的顶级菜单）
     */
    PLATFORM(3, "平台");

    private Integer value;
    private String name;

    MenuType(int value, String name) {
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
