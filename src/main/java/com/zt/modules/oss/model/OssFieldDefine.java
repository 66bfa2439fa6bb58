/*
 * Describes the attachment fields of one business model: its simple class name, used as the
 * business type, its display name, and a list of field and label pairs that addField appends to.
 */
package com.zt.modules.oss.model;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

/**
 * 业务模型中带@OssField注解的字段定义
 */
@Data
public class OssFieldDefine {
    /**
     * 业务模型类名(简单类名)，即业务类型
     */
    private String className;
    /**
     * 业务类型名称(@ApiModel的value)
     */
    private String busiTypeName;
    /**
     * 附件字段
     */
    private List<Field> fields = new ArrayList<>();

    public OssFieldDefine(String className, String busiTypeName) {
        this.className = className;
        this.busiTypeName = busiTypeName;
    }

    /**
     * fieldName goes into Field.field and value into Field.fieldName, so addField("photo",
     * "Photo") yields field photo with the label Photo. Calling it twice with the same name adds a
     * duplicate entry.
     */
    public void addField(String fieldName, String value) {
        fields.add(new Field(fieldName, value));
    }

    @Data
    public static class Field {
        /**
         * 业务模型字段名
         */
        private String field;
        /**
         * 字段名称(@OssField的value)
         */
        private String fieldName;

        public Field(String field, String fieldName) {
            this.field = field;
            this.fieldName = fieldName;
        }
    }
}
