/*
 * Describes one tenant-scoped configuration parameter stored in SYS_PARAMS: a code, its value as
 * text, and a type code for that value. Code, value and type are checked only when validation runs
 * with DefaultGroup, so other groups accept blanks.
 */
package com.zt.modules.sys.model;

import com.baomidou.mybatisplus.annotation.TableName;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.zt.common.entity.TenantEntity;
import com.zt.common.validator.group.DefaultGroup;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.NoArgsConstructor;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;

@Data
@NoArgsConstructor
@TableName("SYS_PARAMS")
public class SysParams extends TenantEntity {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty("参数编码")
    @NotBlank(message = "参数编码不能为空", groups = DefaultGroup.class)
    private String paramCode;

    @ApiModelProperty("参数值")
    @NotBlank(message = "参数值不能为空", groups = DefaultGroup.class)
    private String paramValue;

    @ApiModelProperty("参数值类型")
    @NotNull(message = "参数值类型不能为空", groups = DefaultGroup.class)
    private Integer paramValueType;

    /**
     * Ignored by Jackson, so it is neither returned to clients nor set from request bodies.
     */
    @JsonIgnore
    private Integer paramType;

    @ApiModelProperty("备注")
    private String remark;

    @ApiModelProperty("前端是否可见")
    private boolean isToWeb;

    @ApiModelProperty("是否可重载")
    private boolean isCanOverload;

}
