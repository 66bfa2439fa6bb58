/*
 * Lists cache entries, each pairing a key prefix with a display name and the name of the cache it
 * belongs to; those cache names match the ones in Constant.Cache. Prefixes repeat across caches,
 * so a key is only unique together with its cache name, e.g. USER_ID and DEPT_ID both use "id:".
 */
package com.zt.common.constant;

public enum CacheKey {

    USER_ID("id:", "用户主键", "userCache"),

    DEPT_ID("id:", "部门主键", "deptCache"),
    DEPT_ALL("all", "所有部门", "deptCache"),
    DEPT_WITHDESCENDANT("withdescendant:", "部门所有祖先", "deptCache"),

    MenuApply_ALL("all", "所有首页菜单", "menuApplyCache"),

    TOKEN_TOKEN("token", "用户token", "tokenCache"),
    TOKEN_PERMISSIONS("permissions", "用户权限", "tokenCache"),

    SYS_DICT_CODE("dict:code", "代码定义的字典", "sysCache"),
    SYS_DICT("dict:db", "字典", "sysCache"),
    SYS_CONFIG("config", "字典", "sysCache"),
    SYS_INTERFACE("interface", "数据接口", "sysCache"),

    ACTIVITI_BPM_ID("bpmDefinitionId:", "流程定义", "activitiCache"),
    /**
     * This entry has an empty prefix, unlike every other entry.
     */
    ACTIVITI_DEF_ID("", "工作流模型id", "activitiCache");

    /**
     * Cache的key前缀
     */
    private String key;
    /**
     * key名称
     */
    private String name;

    /**
     * Name of the owning cache, e.g. "deptCache" for DEPT_ID, DEPT_ALL and DEPT_WITHDESCENDANT.
     */
    private String cache;


    CacheKey(String key, String name,String cache) {
        this.key = key;
        this.name = name;
        this.cache = cache;
    }

    public String getKey() {
        return key;
    }

    public String getName() {
        return name;
    }

    public String getCache() {
        return cache;
    }
}
