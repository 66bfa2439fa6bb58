/*
 * Data interface record grouped under group1 and then group2, with its method, URL and interface
 * name. fields is not a table column and has no initial list, so it stays null until something
 * sets it.
 */
package com.zt.modules.sys.model;

import com.baomidou.mybatisplus.annotation.TableField;
import com.zt.common.entity.PlatformEntity;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.util.List;

/**
 * 数据接口
 */
@Data
@EqualsAndHashCode(callSuper = false)
@ApiModel("数据接口")
public class SysInterface extends PlatformEntity {
    private static final long serialVersionUID = 1L;

    @ApiModelProperty("一级分组")
    private String group1;

    @ApiModelProperty("二级分组")
    private String group2;

    @ApiModelProperty("方法")
    private String method;

    @ApiModelProperty("接口地址")
    private String url;

    @ApiModelProperty("接口名称")
    private String interfaceName;

    @ApiModelProperty("接口字段")
    @TableField(exist = false)
    private List<SysInterfaceField> fields;
}
