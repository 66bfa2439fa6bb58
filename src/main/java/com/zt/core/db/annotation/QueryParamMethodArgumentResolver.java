/*
 * Turns HTTP request parameters into a QueryFilter for handler parameters marked @QueryParam.
 * resolveArgument lets the parent resolver collect the request parameters into a map. It reads the
 * method's Swagger ApiImplicitParam declarations to learn which names to pick up and what type
 * each has. It converts each present value with getValue and wraps the resulting QueryParam list.
 */
package com.zt.core.db.annotation;

import cn.hutool.core.date.DateUtil;

import com.zt.common.annotation.QueryParam;
import com.zt.common.db.query.QueryFilter;

import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;

import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.springframework.core.MethodParameter;
import org.springframework.stereotype.Component;
import org.springframework.web.bind.support.WebDataBinderFactory;
import org.springframework.web.context.request.NativeWebRequest;
import org.springframework.web.method.annotation.RequestParamMapMethodArgumentResolver;
import org.springframework.web.method.support.ModelAndViewContainer;

/**
 * 获取查询参数，用于数据库查询过滤
 */
@Component("queryParamResolver")
public class QueryParamMethodArgumentResolver extends RequestParamMapMethodArgumentResolver {

    @Override
    public boolean supportsParameter(MethodParameter methodParameter) {
        // Matches parameters declared as QueryFilter or one of its supertypes, and only when they
        // are annotated with QueryParam.
        return methodParameter.getParameterType().isAssignableFrom(QueryFilter.class)
                && methodParameter.hasParameterAnnotation(QueryParam.class);
    }

    @Override
    public Object resolveArgument(MethodParameter parameter, ModelAndViewContainer mavContainer, NativeWebRequest webRequest,
                                  WebDataBinderFactory binderFactory) throws Exception {

        Map<String, Object> map = (Map<String, Object>) super.resolveArgument(parameter, mavContainer, webRequest,
                binderFactory);

        List<com.zt.common.db.query.QueryParam> params = new ArrayList<>();

        // Declared annotations are scanned in order, and the first ApiImplicitParams container
        // ends the scan. Single ApiImplicitParam annotations met before it stay in the list, while
        // later ones are never read.
        List<ApiImplicitParam> apiImplicitParamList = new ArrayList<>();

        //对Swagger ApiImplicitParam注解进行解析
        for (Annotation annotation : parameter.getMethod().getDeclaredAnnotations()) {
            if (annotation instanceof ApiImplicitParams) {
                ApiImplicitParams apiImplicitParams = (ApiImplicitParams) annotation;
                apiImplicitParamList.addAll(Arrays.asList(apiImplicitParams.value()));
                break;
            } else if (annotation instanceof ApiImplicitParam) {
                apiImplicitParamList.add((ApiImplicitParam) annotation);
            }
        }

        // Every declared parameter yields a QueryParam, even one missing from the request (value
        // null) or blank (the raw blank string is kept); the format attribute travels with it.
        for (ApiImplicitParam implicitParam : apiImplicitParamList) {
            //注解声明的数据类型，用于转换值
            String type = implicitParam.dataType();

            // Example: dataType "int" with request value " 42 " is trimmed and parsed to Integer
            // 42.
            Object value = map.get(implicitParam.name());
            if (value != null && StringUtils.isNotBlank(value.toString())) {
                // Parse failures such as NumberFormatException propagate out of resolution.
                value = getValue(type, value.toString().trim());
            }

            params.add(new com.zt.common.db.query.QueryParam(implicitParam.name(), value, implicitParam.format()));
        }

        return new QueryFilter(params);
    }

    /**
     * Only "int" and "String" compare case-sensitively; the other names ignore case. So "LONG"
     * parses a Long, but "Int" falls to the default and stays a String. "number" parses to Double,
     * "date" uses Hutool DateUtil.parse, and unknown types keep the trimmed string.
     */
    private static Object getValue(String type, String valStr) {
        Object o = null;
        if (type.equals("int")) {
            o = Integer.parseInt(valStr);
        } else if (type.equalsIgnoreCase("short")) {
            o = Short.parseShort(valStr);
        } else if (type.equalsIgnoreCase("Long")) {
            o = Long.parseLong(valStr);
        } else if (type.equalsIgnoreCase("float")) {
            o = Float.parseFloat(valStr);
        } else if (type.equalsIgnoreCase("double")) {
            o = Double.parseDouble(valStr);
        } else if (type.equalsIgnoreCase("boolean")) {
            o = Boolean.parseBoolean(valStr);
        } else if (type.equals("String")) {
            o = valStr;
        } else if ("varchar".equalsIgnoreCase(type)) {
            o = valStr;
        } else if ("number".equalsIgnoreCase(type)) {
            o = Double.parseDouble(valStr);
        } else if ("date".equalsIgnoreCase(type)) {
            o = DateUtil.parse(valStr);
        } else {
            o = valStr;
        }
        return o;
    }

}
