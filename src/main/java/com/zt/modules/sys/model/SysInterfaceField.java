/*
 * Persists one filterable field of a data interface in the SYS_INTERFACE_FIELD table, linked to
 * its parent by interfaceId; SysInterfaceMapperImpl fills every property except interfaceId and
 * isDelete.
 */
package com.zt.modules.sys.model;

import com.baomidou.mybatisplus.annotation.TableName;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.zt.common.entity.BaseEntity;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

@ApiModel("接口字段")
@TableName("SYS_INTERFACE_FIELD")
@Data
@EqualsAndHashCode(callSuper = false)
public class SysInterfaceField extends BaseEntity {
    private static final long serialVersionUID = 1L;

    @ApiModelProperty("数据接口id")
    private Long interfaceId;

    @ApiModelProperty("权限节点名称")
    private String name;

    @ApiModelProperty("方法字段")
    private String field;

    @ApiModelProperty("可选值")
    private String accept;

    @ApiModelProperty("字典类型")
    private String dict;

    @ApiModelProperty("操作符")
    private String op;

    @ApiModelProperty("默认值")
    private String defaul;

    /**
     * Jackson skips this flag when reading and writing JSON.
     */
    @JsonIgnore
    private boolean isDelete;

}
