/*
 * Describes upload settings as a three-level tree: a module holds field groups, each group holds
 * fields with upload limits, and each field carries a list of attached files. The clone methods
 * copy the tree level by level, so groups and fields become new objects. Each cloned field starts
 * with an empty file list, so a copy keeps the settings but none of the files.
 */
package com.zt.life.sys.dto;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 文件上传配置
 */
@Data
@NoArgsConstructor
public class OssDto implements Serializable, Cloneable {
    private static final long serialVersionUID = 1L;

    @ApiModelProperty("模块分类")
    private String busiType;

    @ApiModelProperty("模块名称")
    private String busiTypeName;

    @ApiModelProperty("分组")
    private List<OssFieldGroupDto> groups = new ArrayList<>();

    public OssDto(String busiType, String busiTypeName) {
        this.busiType = busiType;
        this.busiTypeName = busiTypeName;
    }

    @Override
    public OssDto clone() throws CloneNotSupportedException {
        // Object.clone copies only references, so without the new list below the copy would share
        // one groups list with this instance.
        OssDto dto = (OssDto) super.clone();
        List<OssFieldGroupDto> list = new ArrayList<>();
        for (OssFieldGroupDto group : groups) {
            list.add(group.clone());
        }
        dto.setGroups(list);
        return dto;
    }

    /**
     * 描述: 字段
     */
    @Data
    public static class OssFieldDto implements Serializable, Cloneable {

        @ApiModelProperty("字段")
        private String busiField;

        @ApiModelProperty("字段名称")
        private String busiFieldName;

        @ApiModelProperty("可上传文件类型")
        private String accept;

        @ApiModelProperty("可上传文件后缀")
        private String fileTypes;

        @ApiModelProperty("文件大小限制（MB）")
        private BigDecimal fileSize;

        @ApiModelProperty("文件个数")
        private Integer fileLimit;

        @ApiModelProperty("排序")
        private Integer sort;

        @ApiModelProperty("是否必填")
        private Boolean isRequired;

        /**
         * This list holds the core OSS package's OssDto, a different type from the enclosing
         * class, one entry per file attached to this field.
         */
        @ApiModelProperty("字段")
        private List<com.zt.core.oss.dto.OssDto> files = new ArrayList<>();

        @Override
        public OssFieldDto clone() throws CloneNotSupportedException {
            OssFieldDto dto = (OssFieldDto) super.clone();
            // Strings, numbers and flags are shared by the shallow copy, but files are dropped, so
            // a cloned field has its limits and no files.
            dto.setFiles(new ArrayList<>());
            return dto;
        }
    }

    /**
     * 描述: 字段分组
    */
    @Data
    @NoArgsConstructor
    public static class OssFieldGroupDto implements Serializable, Cloneable {

        @ApiModelProperty("字段所属分组")
        private String busiFieldGroup;

        @ApiModelProperty("字段")
        private List<OssFieldDto> fields = new ArrayList<>();

        public OssFieldGroupDto(String busiFieldGroup) {
            this.busiFieldGroup = busiFieldGroup;
        }

        @Override
        public OssFieldGroupDto clone() throws CloneNotSupportedException {
            OssFieldGroupDto dto = (OssFieldGroupDto) super.clone();
            List<OssFieldDto> list = new ArrayList<>();
            // Each field goes through OssFieldDto.clone, so every field in the copied group has an
            // empty file list.
            for (OssFieldDto field : fields) {
                list.add(field.clone());
            }
            dto.setFields(list);
            return dto;
        }
    }
}
