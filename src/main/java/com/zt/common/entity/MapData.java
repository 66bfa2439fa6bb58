/*
 * Serializable id-and-name pair; Lombok generates its accessors, equals and hashCode.
 */
package com.zt.common.entity;

import java.io.Serializable;

import lombok.Data;

/**
 * id/名称 键值数据
 */
@Data
public class MapData implements Serializable {
    private String id;
    private String name;
}
