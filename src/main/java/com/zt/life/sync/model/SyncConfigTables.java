/*
 * MyBatis-Plus row naming one database table under a sync config, together with its description
 * and its position in the list.
 */
package com.zt.life.sync.model;

import com.baomidou.mybatisplus.annotation.TableName;
import com.zt.common.entity.BaseEntity;

import io.swagger.annotations.ApiModelProperty;

import lombok.Data;

/**
 * Mapped to the SYS_SYNC_CONFIG_TABLES table: the tables attached to one sync config.
 */
@TableName("SYS_SYNC_CONFIG_TABLES")
@Data
public class SyncConfigTables extends BaseEntity {
    private static final long serialVersionUID = 1L;

    /**
     * SyncConfigService fills this from the parent config's id when the rows are saved, so callers
     * need not set it.
     */
    @ApiModelProperty(value = "同步配置id")
    private Long syncConfigId;

    @ApiModelProperty(value = "数据表名称")
    private String tablename;

    @ApiModelProperty(value = "数据表说明")
    private String tabledesc;

    /**
     * Position of this table among the tables of one config.
     */
    @ApiModelProperty(value = "序号")
    private Integer sortno;
}
