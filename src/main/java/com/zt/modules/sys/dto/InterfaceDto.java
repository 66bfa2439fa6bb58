/*
 * Builds a four-level tree of data interfaces. Each top group holds Group2 nodes, each Group2
 * holds Method nodes, and each Method holds Field nodes, with every node storing its own id and
 * its parent's id in pid. Child lists start empty, so nodes can be appended at once. Because of
 * their explicit constructors, the upper three levels have no no-argument constructor, while Field
 * is filled through setters.
 */
package com.zt.modules.sys.dto;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 数据接口树：一级分组 -> 二级分组 -> 方法 -> 字段
 */
@Data
@ApiModel("数据接口树")
public class InterfaceDto implements Serializable {
    private static final long serialVersionUID = 1L;

    @ApiModelProperty("ID")
    private Long id;

    @ApiModelProperty("上级ID")
    private Long pid;

    @ApiModelProperty("名称")
    private String name;

    @ApiModelProperty("二级分组")
    private List<Group2> children = new ArrayList<>();

    public InterfaceDto(Long id, Long pid, String name) {
        this.id = id;
        this.pid = pid;
        this.name = name;
    }

    @Data
    public static class Group2 implements Serializable {
        private static final long serialVersionUID = 1L;

        private Long id;

        private Long pid;

        private String name;

        /**
         * A Group2's children are Method nodes, while Method names its own child list fields.
         */
        private List<Method> children = new ArrayList<>();

        public Group2(Long id, Long pid, String name) {
            this.id = id;
            this.pid = pid;
            this.name = name;
        }
    }

    @Data
    public static class Method implements Serializable {
        private static final long serialVersionUID = 1L;

        private Long id;

        private Long pid;

        private String name;

        /**
         * Kept apart from the node's own id.
         */
        private Long interfaceId;

        private List<Field> fields = new ArrayList<>();

        public Method(Long id, Long pid, String name, Long interfaceId) {
            this.id = id;
            this.pid = pid;
            this.name = name;
            this.interfaceId = interfaceId;
        }
    }

    @Data
    public static class Field implements Serializable {
        private static final long serialVersionUID = 1L;

        private Long id;

        private Long pid;

        private Long fieldId;

        private String name;

        private String field;

        private String op;

        private String accept;

        private String defaul;
    }
}
