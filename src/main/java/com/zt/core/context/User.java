/*
 * Holds the logged-in user as a serializable Lombok data object used as the Shiro principal. The
 * data-filter interceptor reads its id, tenant, company, department, super-admin flag and role ids
 * from it.
 */
package com.zt.core.context;

import java.io.Serializable;
import java.util.List;
import java.util.Set;

import lombok.Data;

/**
 * 登录用户（Shiro principal）
 */
@Data
public class User implements Serializable {
    private static final long serialVersionUID = 1L;

    private Long id;
    private Long tenantId;
    private Long companyId;
    private Long deptId;
    private String deptName;
    /**
     * 可访问密级
     */
    private Integer secretClass;
    private String username;
    private String password;
    private String realName;
    private String headUrl;
    private Integer gender;
    private String email;
    private String mobile;
    private boolean superAdmin;
    private Integer status;
    /**
     * 是否平台租户用户
     */
    private boolean platform;
    /**
     * 单位性质（部门 nature）
     */
    private String unitType;
    private String unitCode;
    private String systemMarker;
    private String roleName;
    private String area;
    /**
     * Null until loaded; the data filter fetches the user's role ids and sets this list when it
     * finds it null.
     */
    private List<Long> roleIdList;
    private Set<String> permissions;
}
