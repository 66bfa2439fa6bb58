/*
 * Holds one error log entry: the request URI, HTTP method, parameters, user agent and IP of the
 * failing call, the error text, and the tenant, user id, user name and time it happened under.
 * Lombok's @Data generates the accessors, and equals and hashCode skip fields inherited from
 * BaseEntity.
 */
package com.zt.modules.log.model;

import com.zt.common.entity.BaseEntity;

import io.swagger.annotations.ApiModelProperty;

import java.util.Date;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 异常日志
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class SysLogError extends BaseEntity {
    private static final long serialVersionUID = 1L;

    @ApiModelProperty("请求URI")
    private String requestUri;

    @ApiModelProperty("请求方式")
    private String requestMethod;

    @ApiModelProperty("请求参数")
    private String requestParams;

    @ApiModelProperty("用户代理")
    private String userAgent;

    @ApiModelProperty("操作IP")
    private String ip;

    @ApiModelProperty("异常信息")
    private String errorInfo;

    @ApiModelProperty("租户ID")
    private Long tenantId;

    @ApiModelProperty("用户名")
    private String creatorName;

    @ApiModelProperty("创建者")
    private Long creator;

    @ApiModelProperty("创建时间")
    private Date createDate;
}
