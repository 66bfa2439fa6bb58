package com.zt.core.db.model;

import lombok.AllArgsConstructor;
import lombok.Data;

/**
 * 数据范围过滤字段
 */
@Data
@AllArgsConstructor
public class DataFilterField {

    private String name;    //字段名称
    private String field;   //过滤字段（列）
    private String accept;  //可选值范围
    private String dict;    //字典类型
    private String op;      //操作符
    private String defaul;  //默认值
}
