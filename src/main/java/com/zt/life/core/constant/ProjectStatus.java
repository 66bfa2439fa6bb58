/*
 * Dictionary enum registered under type project_status that maps codes 0 to 4 to display labels
 * through IDictionary.
 */
package com.zt.life.core.constant;

import com.zt.common.annotation.Dictionary;
import com.zt.common.constant.IDictionary;

/**
 * @Description: 工程项目状态 {0:"未填信息"},{1:"已填信息"},{2:"部分录入"},{3:"已完成"},{4:"已取消"}
 */
@Dictionary(type = "project_status", name = "工程项目状态")
public enum ProjectStatus implements IDictionary {
    Default(0, "未填信息"),
    Info(1, "已填信息"),
    Partially(2, "部分录入"),
    Finish(3, "已完成"),
    /**
     * Cancel exists only in this enum. A stored 4 means cancelled for project_status but finished
     * for project_progress, so the dictionary type decides the meaning.
     */
    Cancel(4, "已取消");

    private Integer value;
    private String name;

    ProjectStatus(Integer value, String name) {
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
