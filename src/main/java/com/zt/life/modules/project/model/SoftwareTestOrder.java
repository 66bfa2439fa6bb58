/*
 * Holds one software test order. Its fields are either persisted columns or extra values that
 * MyBatis-Plus skips because they are marked exist = false, so queries or services must fill those
 * in before the object is returned or rendered. Lombok generates the accessors, equals, hashCode
 * and toString, and Jackson reads and writes each Date field in the yyyy-MM-dd form. Coded values
 * such as secretClass, criticalLevel and testLevel sit beside matching string fields, so code that
 * shows them must set both forms.
 */
package com.zt.life.modules.project.model;

import com.baomidou.mybatisplus.annotation.TableField;
import com.fasterxml.jackson.annotation.JsonFormat;
import com.zt.common.entity.BusiEntity;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.util.Date;
import java.util.HashMap;
import java.util.List;

@Data
public class SoftwareTestOrder extends BusiEntity {
    /**
     * A fixed version id keeps serialized instances readable across builds as long as the fields
     * stay compatible.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Links the order to its project and is a real column, unlike the entrust and develop unit
     * fields further down.
     */
    @ApiModelProperty("项目ID")
    private Long projectId;
    @ApiModelProperty("委托单编号")
     private String code;
    @ApiModelProperty("运行环境")
     private String optEnviron;
    @ApiModelProperty("编程语言")
     private String programLang;
    @ApiModelProperty("测试依据")
     private String testBasis;
    /**
     * Paired with testBasis, as otherStandard is with testStandard and otherNature with
     * articleNature.
     */
    @ApiModelProperty("测试依据其他：")
     private String otherBasis;
    @ApiModelProperty("测试类型1")
     private String testType1;
    @ApiModelProperty("测试类型2")
     private String testType2;
    @ApiModelProperty("测试标准")
     private String testStandard;
    @ApiModelProperty("测试标准其他")
     private String otherStandard;
    /**
     * The pattern has no time part, so hours and minutes are dropped when the date is written as
     * JSON. An incoming string must match year-month-day, or Jackson fails to parse it.
     */
    @ApiModelProperty("开始日期")
    @JsonFormat(pattern = "yyyy-MM-dd")
     private Date startDate;
    @ApiModelProperty("结束日期")
    @JsonFormat(pattern = "yyyy-MM-dd")
     private Date endDate;
    @ApiModelProperty("测试场地")
     private String testVenue;
    @ApiModelProperty("其他要求")
     private String otherRequire;
    @ApiModelProperty("其他要求其他")
     private String requireOther;
    @ApiModelProperty("测试日期")
    @JsonFormat(pattern = "yyyy-MM-dd")
     private Date testDate;
    @ApiModelProperty("交付日期")
    @JsonFormat(pattern = "yyyy-MM-dd")
     private Date deliveryDate;
    @ApiModelProperty("检测费用")
     private String testCost;
    @ApiModelProperty("物品性质")
     private String articleNature;
    @ApiModelProperty("物品性质其他")
     private String otherNature;
    @ApiModelProperty("样品状态")
     private String sampleStatus;
    @ApiModelProperty("测评机构名称")
     private String agencyName;
    @ApiModelProperty("地址")
     private String site;
    @ApiModelProperty("业务联系")
     private String businContact;
    @ApiModelProperty("业务投诉")
     private String businComplaint;
    @ApiModelProperty("实验室联系人")
     private String laborContact;
    @ApiModelProperty("实验室联系电话")
     private String labContactNum;
    @ApiModelProperty("邮政编码")
     private String postalCode;
    @ApiModelProperty("传真")
     private String fax;
    @ApiModelProperty("委托方签字")
     private String entrustSign;
    @ApiModelProperty("委托方签字日期")
    @JsonFormat(pattern = "yyyy-MM-dd")
     private Date entrustSignDate;
    @ApiModelProperty("承托方签字")
     private String contractSign;
    @ApiModelProperty("承托方签字日期")
    @JsonFormat(pattern = "yyyy-MM-dd")
    private Date contractSignDate;
    /**
     * From here on, each exist = false field has no table column. Inserts and updates ignore it,
     * and a plain select leaves it null unless a custom query maps it.
     */
    @TableField(exist = false)
    @ApiModelProperty("委托单位名称")
    private String entrustUnitName;
    @TableField(exist = false)
    @ApiModelProperty("委托单位地址")
    private String entrustUnitAddress;
    @TableField(exist = false)
    @ApiModelProperty("委托单位联系人")
    private String entrustUnitContact;
    @TableField(exist = false)
    @ApiModelProperty("委托单位联系方式")
    private String entrustUnitContWay;
    @TableField(exist = false)
    @ApiModelProperty("开发单位名称")
    private String developUnitName;
    @TableField(exist = false)
    @ApiModelProperty("开发单位地址")
    private String developUnitAddress;
    @TableField(exist = false)
    @ApiModelProperty("开发单位联系人")
    private String developUnitContact;
    @TableField(exist = false)
    @ApiModelProperty("开发单位联系方式")
    private String developUnitContWay;
    @ApiModelProperty("软件名称")
    @TableField(exist = false)
    private String softwareName;

    @ApiModelProperty("软件标识")
    @TableField(exist = false)
    private String softwareIdentity;

    /**
     * A numeric code held only in memory; its display text travels separately in secretClassStr.
     */
    @ApiModelProperty("密级")
    @TableField(exist = false)
    private Integer secretClass;

    @ApiModelProperty("关键等级")
    @TableField(exist = false)
    private Integer criticalLevel;

    /**
     * Persisted, unlike criticalLevel above; testLevelStr carries its display text.
     */
    @ApiModelProperty("测试级别")
    private Integer testLevel;

    @ApiModelProperty("年份")
    private String year;

    @TableField(exist = false)
    @ApiModelProperty("软件类型")
    private String softwareType;

    @TableField(exist = false)
    @ApiModelProperty("项目负责人")
    private String projectLeader;

    @TableField(exist = false)
    @ApiModelProperty("项目测试人员")
    private String projectTesters;

    @TableField(exist = false)
    @ApiModelProperty("项目审核人员")
    private String projectReviewer;

    /**
     * An Integer flag that is not stored with the order, so it stays null until something sets it.
     */
    @TableField(exist = false)
    @ApiModelProperty("是否签署合同")
    private Integer isContract;

    @TableField(exist = false)
    @ApiModelProperty("序号")
    private Integer num;

    /**
     * Separate from any inherited id. Because of exist = false, MyBatis-Plus never writes it to
     * the table.
     */
    @TableField(exist = false)
    @ApiModelProperty("委托单ID")
    private Long orderId;


    @TableField(exist = false)
    @ApiModelProperty("名称")
    private String name;

    @TableField(exist = false)
    @ApiModelProperty("标识/版本")
    private String identify;
    @TableField(exist = false)
    @ApiModelProperty("是否被测件")
    private String isMeasured;
    /**
     * Going by the label, these four lists lay out the choices of testType1 and testType2 in two
     * columns each. The map keys are not fixed by this class, so readers must match whatever the
     * filling code puts in.
     */
    @TableField(exist = false)
    @ApiModelProperty("测试类型1第1列")
    List<HashMap<String,Object>> testType11;
    @TableField(exist = false)
    @ApiModelProperty("测试类型1第2列")
    List<HashMap<String,Object>> testType12;
    @TableField(exist = false)
    @ApiModelProperty("测试类型2第1列")
    List<HashMap<String,Object>> testType21;
    @TableField(exist = false)
    @ApiModelProperty("测试类型2第2列")
    List<HashMap<String,Object>> testType22;

    @TableField(exist = false)
    @ApiModelProperty("关键等级字符串")
    String criticalLevelStr;

    @TableField(exist = false)
    @ApiModelProperty("软件类型字符串")
    String sortwareTypeStr;

    @TableField(exist = false)
    @ApiModelProperty("测试依据字符串")
    String testBasisStr;

    @TableField(exist = false)
    @ApiModelProperty("测试相关标准字符串")
    String testStandardStr;

    @TableField(exist = false)
    @ApiModelProperty("测试级别字符串")
    String testLevelStr;

    @TableField(exist = false)
    @ApiModelProperty("其他要求字符串")
    String otherRequireStr;

    @TableField(exist = false)
    @ApiModelProperty("物品性质字符串")
    String articleNatureStr;

    @TableField(exist = false)
    @ApiModelProperty("样品状态字符串")
    String sampleStatusStr;

    /**
     * Paired with the Integer secretClass; setting one does not update the other.
     */
    @TableField(exist = false)
    @ApiModelProperty("密级字符串")
    String secretClassStr;
}
