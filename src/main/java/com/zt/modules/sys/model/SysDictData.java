/*
 * One item of a dictionary, kept per tenant. It points to its type through dictTypeId and carries
 * a label, an integer value, a remark and a sort order.
 */
package com.zt.modules.sys.model;

import com.zt.common.entity.TenantEntity;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 字典数据
 */
@Data
@EqualsAndHashCode(callSuper = false)
@ApiModel("字典数据")
public class SysDictData extends TenantEntity {
    private static final long serialVersionUID = 1L;

    @ApiModelProperty("字典类型ID")
    private Long dictTypeId;

    @ApiModelProperty("字典标签")
    private String dictLabel;

    /**
     * An Integer here, whereas DictEnumItemDto holds enum values as strings, such as 1 as "1".
     */
    @ApiModelProperty("字典值")
    private Integer dictValue;

    @ApiModelProperty("备注")
    private String remark;

    @ApiModelProperty("排序")
    private Integer sort;
}
