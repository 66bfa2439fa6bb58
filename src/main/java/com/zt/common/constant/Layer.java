/*
 * Dictionary enum that maps layer names to the integer codes 1 to 5 and gives a reverse lookup
 * from name to code.
 */
package com.zt.common.constant;

import com.zt.common.annotation.Dictionary;

import java.util.Arrays;

@Dictionary(type = "common_status",name = "通用状态")
public enum Layer implements IDictionary{

    MODEL(1,"model"),
    SIDE(2,"side"),
    SYSTEM1(3,"system1"),
    SYSTEM2(4,"system2"),
    EQUIPMENT(5,"equipment");

    private Integer value;
    private String name;

    Layer(int value, String name) {
        this.value = value;
        this.name = name;
    }

    @Override
    public Integer getValue() {
        return this.value;
    }

    @Override
    public String getName() {
        return name;
    }

    public static Integer get(String name){
        // Uses an exact, case-sensitive name match: get("side") returns 2, while an unknown name
        // or null leaves the Optional empty, and get() then throws NoSuchElementException.
        return Arrays.stream(values()).filter(layer -> layer.name.equals(name)).findFirst().get().value;
    }
}
