/*
 * Dictionary enum registered under type project_progress that maps codes 1 to 4 to display labels
 * through IDictionary's getValue and getName.
 */
package com.zt.life.core.constant;

import com.zt.common.annotation.Dictionary;
import com.zt.common.constant.IDictionary;

/**
 * @Description: 项目进度 {1:"方案设计"},{2:"施工设计"},{3:"航行试验"},{4:"已完工"}
 */
@Dictionary(type = "project_progress", name = "项目进度")
public enum ProjectProgress implements IDictionary {
    /**
     * Codes start at 1 with no 0 entry. The constant names match those in ProjectStatus, but they
     * stand for different codes and labels.
     */
    Default(1, "方案设计"),
    Info(2, "施工设计"),
    Partially(3, "航行试验"),
    Finish(4, "已完工");

    private Integer value;
    private String name;

    ProjectProgress(Integer value, String name) {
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
