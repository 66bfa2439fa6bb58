/*
 * Lombok @Data generates getters, setters, equals and toString for these six fields.
 */
package com.zt.core.sys.dto;

import lombok.Data;

@Data
public class DictIstance {
    private Integer no;
    private String name;
    private String identify;
    private String version;
    private String secretClass;
    private String retrospect_version;
}
