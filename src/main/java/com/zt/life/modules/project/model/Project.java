/*
 * Defines the project record that MyBatis-Plus maps to the project table. It holds the client and
 * developer unit contacts, software details, staff assignments and a business department id, on
 * top of whatever BusiEntity supplies. Lombok @Data generates getters, setters, equals, hashCode
 * and toString from these fields. Each @ApiModelProperty text becomes that field's description in
 * the Swagger API docs.
 */
package com.zt.life.modules.project.model;

import com.baomidou.mybatisplus.annotation.TableName;
import com.zt.common.entity.BusiEntity;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

/**
 * @description: 项目实体类
 */
@Data
@TableName("project")
public class Project extends BusiEntity {
    /**
     * A fixed serialVersionUID stops Java from computing one from the class shape, so adding a
     * field alone does not break deserializing older instances.
     */
    private static final long serialVersionUID = 1L;
    @ApiModelProperty("委托单位名称")
    private String entrustUnitName;
    @ApiModelProperty("委托单位地址")
    private String entrustUnitAddress;
    @ApiModelProperty("委托单位联系人")
    private String entrustUnitContact;
    @ApiModelProperty("委托单位联系方式")
    private String entrustUnitContWay;
    @ApiModelProperty("开发单位名称")
    private String developUnitName;
    @ApiModelProperty("开发单位地址")
    private String developUnitAddress;
    @ApiModelProperty("开发单位联系人")
    private String developUnitContact;
    @ApiModelProperty("开发单位联系方式")
    private String developUnitContWay;
    @ApiModelProperty("软件名称")
    private String softwareName;
    @ApiModelProperty("项目编号")
    private String code;
    @ApiModelProperty("年份")
    private String year;
    @ApiModelProperty("软件标识")
    private String softwareIdentity;
    /**
     * The level fields and isContract are Integer rather than int, so an unset value stays null
     * instead of becoming 0.
     */
    @ApiModelProperty("密级")
    private Integer secretClass;
    @ApiModelProperty("关键等级")
    private Integer criticalLevel;
    @ApiModelProperty("软件类型")
    private String softwareType;
    @ApiModelProperty("项目负责人")
    private String projectLeader;
    @ApiModelProperty("项目测试人员")
    private String projectTesters;
    @ApiModelProperty("项目审核人员")
    private String projectReviewer;
    @ApiModelProperty("项目配置人员")
    private String projectConfiger;
    @ApiModelProperty("业务部门ID")
    private String bizDeptId;
    //是否签署合同
    @ApiModelProperty("是否签署合同")
    private Integer isContract;
}
