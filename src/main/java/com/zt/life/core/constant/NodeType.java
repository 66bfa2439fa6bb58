package com.zt.life.core.constant;

/**
 * 节点类型. The value is the Module level and the dictionary type whose items group the modules.
 */
public enum NodeType {
    System1("system1", "系统"),
    Device("device", "设备");

    private String value;
    private String name;

    NodeType(String value, String name) {
        this.value = value;
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public String getName() {
        return name;
    }
}
