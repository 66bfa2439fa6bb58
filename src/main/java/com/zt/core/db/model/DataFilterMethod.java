/*
 * Holds one API method's data-range filter entry: the class path, endpoint URL, Swagger text,
 * business tag and method name fixed at construction, plus filter fields appended one by one
 * through addField.
 */
package com.zt.core.db.model;

import lombok.Data;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据范围过滤表
 */
@Data
public class DataFilterMethod {

    private String classPath; //类路径
    private String url; //接口路径
    private String swagger; //swagger说明
    private String apiTags;  //业务名称
    private String method;  //方法名
    private List<DataFilterField> fields = new ArrayList<>();

    public DataFilterMethod(String classPath, String url, String swagger, String apiTags, String method) {
        this.classPath = classPath;
        this.url = url;
        this.swagger = swagger;
        this.apiTags = apiTags;
        this.method = method;
    }

    public void addField(DataFilterField field) {
        fields.add(field);
    }

    /**
     * Joins swagger, apiTags and method with colons, so "A", "B", "c" gives "A:B:c"; a null part
     * shows as "null".
     */
    public String getMethodName() {
        return this.swagger + ":" + this.apiTags + ":" + this.method;
    }
}
