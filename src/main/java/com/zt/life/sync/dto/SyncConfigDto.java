/*
 * Carries a SyncConfig across the API with two more fields, a description of the other condition
 * and its linked table rows; insert and update take it, and paging returns it.
 */
package com.zt.life.sync.dto;

import com.zt.life.sync.model.SyncConfig;
import com.zt.life.sync.model.SyncConfigTables;

import io.swagger.annotations.ApiModelProperty;

import java.util.List;

import lombok.Data;

@Data
public class SyncConfigDto extends SyncConfig {


    @ApiModelProperty(value = "其他条件说明")
    String otherCondDesc;

    @ApiModelProperty(value = "配置表对象集合")
    List<SyncConfigTables> syncConfigTableList;
}
