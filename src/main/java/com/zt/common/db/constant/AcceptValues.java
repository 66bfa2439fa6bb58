/*
 * String constants for data accept kinds (input, dictionary, user, department, company) and, for
 * the user, department and company kinds, dictionary enums that list how the scope is chosen. Each
 * scope enum pairs a stored value string with a display name and carries a Dictionary type. The
 * nested User, Dept and Company interfaces repeat the currentId and currentIds strings as plain
 * constants.
 */
package com.zt.common.db.constant;

import com.zt.common.annotation.Dictionary;
import com.zt.common.constant.IDictionary;

public interface AcceptValues {
    /**
     * 输入框
     */
    String INPUT = "INPUT";

    /**
     * 字典
     */
    String DICT = "DICT";

    /**
     * 用户
     */
    String USER = "USER";

    /**
     * 部门
     */
    String DEPT = "DEPT";

    /**
     * 公司
     */
    String COMPANY = "COMPANY";

    /**
     * currentId and currentIds use the logged-in user's company, while selectId and selectIds use
     * a chosen company; the plural forms also take in subordinate companies.
     */
    @Dictionary(type = "scope_company", name = "公司控制类型")
    enum CompanyEnum implements IDictionary {
        CURRENT_ID("currentId", "登陆者公司"),
        CURRENT_IDS("currentIds", "登陆者公司及下属"),
        SELECT_ID("selectId", "指定公司"),
        SELECT_IDS("selectIds", "指定公司及下属");
        private String value;
        private String name;

        CompanyEnum(String value, String name) {
            this.value = value;
            this.name = name;
        }

        @Override
        public String getValue() {
            return value;
        }

        @Override
        public String getName() {
            return name;
        }
    }

    /**
     * Uses the same four value strings as CompanyEnum, so "currentIds" here means the logged-in
     * user's department together with its subordinates.
     */
    @Dictionary(type = "scope_dept", name = "部门控制类型")
    enum DeptEnum implements IDictionary {
        CURRENT_ID("currentId", "登陆者部门"),
        CURRENT_IDS("currentIds", "登陆者部门及下属"),
        SELECT_ID("selectId", "指定部门"),
        SELECT_IDS("selectIds", "指定部门及下属");

        private String value;
        private String name;

        DeptEnum(String value, String name) {
            this.value = value;
            this.name = name;
        }

        @Override
        public String getValue() {
            return value;
        }

        @Override
        public String getName() {
            return name;
        }
    }

    /**
     * Offers only the logged-in user's own ID; there is no select option.
     */
    @Dictionary(type = "scope_user", name = "用户控制类型")
    enum UserEnum implements IDictionary {
        CURRENT_ID("currentId", "登陆者Id");

        private String value;
        private String name;

        UserEnum(String value, String name) {
            this.value = value;
            this.name = name;
        }

        @Override
        public String getValue() {
            return value;
        }

        @Override
        public String getName() {
            return name;
        }
    }

    /**
     * Plain string copies of enum values, which can be used in annotation attributes, where only
     * compile-time constants are allowed and enum getters cannot be called.
     */
    interface User {
        String CURRENT_ID = "currentId";
    }

    interface Dept {
        String CURRENT_ID = "currentId";
        String CURRENT_IDS = "currentIds";
    }

    /**
     * Holds the same strings as Dept, so a value alone does not tell which scope it belongs to.
     */
    interface Company {
        String CURRENT_ID = "currentId";
        String CURRENT_IDS = "currentIds";
    }
}
