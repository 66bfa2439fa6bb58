/*
 * Turns a list of named request parameters into a MyBatis-Plus QueryWrapper and a parameter map
 * for SQL queries. The constructor goes through each parameter once. It stores each non-blank
 * value in params, and when the format is "column^OP" it adds the matching condition to the
 * wrapper. It then builds a Page from "page"/"limit" and adds sorting from "orderField"/"order".
 * getQueryParams later writes the wrapper's WHERE fragment and generated values back into the same
 * params map for native SQL, and getPageList wraps native results with a total taken from the
 * page.
 */
package com.zt.common.db.query;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.metadata.OrderItem;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.zt.common.db.constant.OrderType;
import com.zt.common.exception.ErrorCode;
import com.zt.common.exception.RenException;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.apache.commons.lang3.StringUtils;

/**
 * 查询过滤器
 */
public class QueryFilter {

    /**
     * 分页实体，请求带 page、limit 时才有
     */
    private Page page;

    /**
     * 查询对象QueryWrapper，支持Entity 和 SQL 混合
     */
    private QueryWrapper queryWrapper = new QueryWrapper();

    /**
     * 参数
     */
    private Map<String, Object> params = new LinkedHashMap<>();

    public QueryFilter() {
    }

    /**
     * Any exception inside, such as a non-numeric page or limit, or a non-String order value, is
     * rethrown as RenException with PARAMS_GET_ERROR.
     */
    public QueryFilter(List<QueryParam> queryParams) {
        try {
            for (QueryParam param : queryParams) {
                Object value = param.getValue();
                // Null or blank-string values are dropped entirely, so they add neither a map
                // entry nor a condition.
                if (value == null || (value instanceof String && StringUtils.isBlank((String) value))) {
                    continue;
                }

                params.put(param.getName(), value);
                if (StringUtils.isNotBlank(param.getFormat())) {
                    String[] aryParamKey = param.getFormat().split("\\^");
                    if (aryParamKey.length != 2) {
                        // A format without exactly one '^' ends construction here, so later
                        // parameters, paging and sorting are not applied.
                        return;
                    }

                    String name = aryParamKey[0];
                    String op = aryParamKey[1];
                    if ("EQ".equals(op)) {
                        queryWrapper.eq(name, value);
                    } else if ("LT".equals(op)) {
                        queryWrapper.lt(name, value);
                    } else if ("GT".equals(op)) {
                        queryWrapper.gt(name, value);
                    } else if ("LE".equals(op)) {
                        queryWrapper.le(name, value);
                    } else if ("GE".equals(op)) {
                        queryWrapper.ge(name, value);
                    } else if ("LK".equals(op)) {
                        queryWrapper.like(name, value);
                        // The map keeps the value already wrapped for SQL LIKE, e.g. "abc" becomes
                        // "%abc%", while the wrapper gets the raw value.
                        params.put(param.getName(), "%" + value.toString() + "%");
                    } else if ("LFK".equals(op)) {
                        queryWrapper.likeLeft(name, value);
                        params.put(param.getName(), "%" + value.toString());
                    } else if ("RHK".equals(op)) {
                        queryWrapper.likeRight(name, value);
                        params.put(param.getName(), value.toString() + "%");
                    } else if ("IN".equals(op)) {
                        // The value is treated as a comma list, e.g. "1,2,3" gives three String
                        // elements; NI does the same for NOT IN.
                        queryWrapper.in(name, value.toString().split(","));
                    } else if ("NI".equals(op)) {
                        queryWrapper.notIn(name, value.toString().split(","));
                    }
                }
            }
            //分页参数
            String offset = Objects.toString(params.get("page"), null);
            String limit = Objects.toString(params.get("limit"), null);
            if (StringUtils.isNotBlank(offset) && StringUtils.isNotBlank(limit)) {
                Page page = new Page(Long.parseLong(offset), Long.parseLong(limit));
                // Replaces the raw page number in params with the Page object, which
                // getQueryParams later reads back under the same key.
                params.put("page", page);
                this.setPage(page);
            }
            //排序参数，排序字段只取列名
            String orderField = (String) params.get("orderField");
            String order = (String) params.get("order");
            // Only names made of word characters and dots reach the ORDER BY; an order value that
            // does not resolve to ASC sorts descending.
            if (StringUtils.isNotBlank(orderField) && StringUtils.isNotBlank(order) && orderField.matches("[\\w.]+")) {
                if (OrderType.fromString(order) == OrderType.ASC) {
                    queryWrapper.orderByAsc(orderField);
                } else {
                    queryWrapper.orderByDesc(orderField);
                }
            }
        } catch (Exception e) {
            throw new RenException(ErrorCode.PARAMS_GET_ERROR);
        }
    }

    public Page getPage() {
        return page;
    }

    public void setPage(Page page) {
        this.page = page;
    }

    public void addParam(String key, Object obj) {
        params.put(key, obj);
    }

    public Map<String, Object> getParams() {
        return params;
    }

    public Map<String, Object> getQueryParams() {
        // Writes into and returns the same live map as getParams, so calling it more than once
        // re-puts the same keys.
        Map<String, Object> params = this.getParams();
        String dynamicWhereSql = queryWrapper.getCustomSqlSegment();
        if (StringUtils.isNotEmpty(dynamicWhereSql)) {
            // 动态参数不是where查询，替换掉；只有排序时没有WHERE，以 1=1 开头
            String whereSql = dynamicWhereSql.replace("ew.paramNameValuePairs.", "");
            // Placeholders such as #{ew.paramNameValuePairs.X} become #{X} and resolve against the
            // values added next. A leading "WHERE" is cut by its five-character length. An ORDER
            // BY-only segment becomes " 1=1 ORDER BY ...".
            params.put("whereSql", whereSql.startsWith("WHERE") ? whereSql.substring("where".length()) : " 1=1" + whereSql);
        }
        params.putAll(queryWrapper.getParamNameValuePairs());
        // order by
        Page page = (Page) params.get("page");
        if (page != null) {
            List<OrderItem> orderItems = page.getOrders();
            if (orderItems.size() > 0) {
                StringBuilder sb = new StringBuilder();
                for (OrderItem orderItem : orderItems) {
                    // Ascending items get an empty suffix, so name asc then age desc yields "name
                    // ,age desc" once the trailing comma is removed.
                    sb.append(orderItem.getColumn())
                            .append(" ")
                            .append(orderItem.isAsc() ? "" : "desc")
                            .append(",");
                }
                sb.deleteCharAt(sb.length() - 1);
                params.put("orderBySql", sb.toString());
            }
        }
        return params;
    }

    /**
     * 获取查询对象QueryWrapper
     */
    public QueryWrapper getWrapper() {
        return queryWrapper;
    }

    /**
     * 原生查询为list<map>时，封装为分页数据返回
     */
    public <T> List<T> getPageList(List<T> list) {
        // Without paging the total is simply the list's own size.
        return new PageList<>(list, page == null ? list.size() : page.getTotal());
    }

    /**
     * 原生查询为list<map>时，封装为分页数据返回
     */
    public <T> List<T> getPageList(List<T> list, int total) {
        return new PageList<>(list, total);
    }
}
