/*
 * Groups shared constants into nested interfaces: parameter keys; query parameter type names (QT),
 * descriptions (QV) and names (Q); role, dept and integer yes/no codes; entity field names and
 * their database column names; a permission string; root IDs and the token header name; and cache
 * names.
 */
package com.zt.common.constant;

public interface Constant {

    /**
     * 公共参数key
     */
    interface ParamKey {
        String INIT_PASSWORD_KEY = "INIT_PASSWORD_KEY";
        String IS_LOGIN_NEED_CAPTURE = "IS_LOGIN_NEED_CAPTURE";
    }

    interface QT{
        String STRING = "String";
        String INT = "int";
        String LONG = "Long";
        String DOUBLE = "double";
        String Boolean = "Boolean";
    }

    interface QV{
        /** 当前页码 */
        String PAGE = "页码，1开始";
        /** 每页条数 */
        String LIMIT = "每页条数";
        /** 字段 */
        String ORDER_FIELD = "排序字段";
        /** 排序方式 */
        String ORDER = "排序方式";
    }

    /**
     * Request parameter names; QV holds the matching descriptions, so PAGE here is "page" and
     * QV.PAGE describes it as starting from 1.
     */
    interface Q{
        /** sql注入 */
        String SQL_FILTER = "sqlFilter";
        /** 当前页码 */
        String PAGE = "page";
        /** 每页条数 */
        String LIMIT = "limit";
        /** 排序字段 */
        String ORDER_FIELD = "orderField";
        /** 排序方式 */
        String ORDER = "order";
    }

    interface RoleType {
        /** 一般角色 */
        int NORMAL = 0;
        /** 租户角色 */
        int TENANT = 1;
    }

    interface DeptType {
        /** 公司 */
        int COMPANY = 1;
    }

    /**
     * Integer flags 1 and 0, which BooleanIntegerConverter uses; these are separate from the Bool
     * dictionary enum, which holds Boolean values.
     */
    interface Bool {
        /** 是 */
        int YES = 1;
        /** 否 */
        int NO = 0;
    }

    /**
     * Java property names in camelCase; TableColumn holds the matching snake_case columns, e.g.
     * tenantId here and tenant_id there, so a rename must change both.
     */
    interface Field {
        /** 字段-用户ID */
        String USER = "userId";
        /** 字段-租户ID */
        String TENANT = "tenantId";
        /** 字段-公司ID */
        String COMPANY = "companyId";
        /** 字段-部门ID */
        String DEPT = "deptId";
        /** 字段-删除符 */
        String IS_DELETE = "isDelete";
    }

    interface TableColumn {
        /** 数据库字段-租户ID */
        String TENANT_ID = "tenant_id";
        /** 数据库字段-删除符 */
        String IS_DELETE = "is_delete";
        /** 排序字段 */
        String SORT = "sort";
    }

    interface Permissions {
        /** 权限-超级管理员 */
        String SUPER_ADMIN = "sys:super:admin";
    }

    /**
     * The platform tenant and the menu, dept and dict roots all use ID 0L, so a zero ID means a
     * root or the platform depending on context.
     */
    interface Sys {
        /** 平台租户ID */
        Long PLATFORM_TENANT_ID = 0L;

        /** 顶级父级ID */
        Long MENU_ROOT = 0L;

        Long DEPT_ROOT = 0L;

        Long DICT_ROOT = 0L;

        String TOKEN_HEADER = "token";
    }


    /**
     * Cache names; the same strings appear in the cache field of CacheKey, so the two must change
     * together.
     */
    interface  Cache{
        String USER = "userCache";
        String DEPT = "deptCache";
        String TOKEN = "tokenCache";
        String SYS = "sysCache";
        String ACTIVITI = "activitiCache";
        String MenuApply = "menuApplyCache";
    }

}
