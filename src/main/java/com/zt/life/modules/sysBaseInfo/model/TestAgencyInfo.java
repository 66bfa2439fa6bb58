/*
 * Holds one row of the test_agency_info table: the agency's name, address, business and complaint
 * contacts, lab contact and phone, postal code and fax, all as plain strings. Lombok generates
 * getters, setters and toString, and its equals and hashCode compare only these eight fields, not
 * those inherited from BusiEntity.
 */
package com.zt.life.modules.sysBaseInfo.model;

import com.baomidou.mybatisplus.annotation.TableName;
import com.zt.common.entity.BusiEntity;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * <p>
 * 测评机构信息表
 * </p>
 *
 */
@Data
@EqualsAndHashCode(callSuper = false)
@TableName("test_agency_info")
public class TestAgencyInfo extends BusiEntity {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty(value = "测评机构名称")
    private String agencyName;

    @ApiModelProperty(value = "地址")
    private String site;

    @ApiModelProperty(value = "业务联系")
    private String businContact;

    @ApiModelProperty(value = "业务投诉")
    private String businComplaint;

    @ApiModelProperty(value = "实验室联系人")
    private String laborContact;

    @ApiModelProperty(value = "实验室联系电话")
    private String labContactNum;

    @ApiModelProperty(value = "邮政编码")
    private String postalCode;

    @ApiModelProperty(value = "传真")
    private String fax;

}
