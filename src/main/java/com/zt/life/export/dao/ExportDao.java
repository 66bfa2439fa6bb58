package com.zt.life.export.dao;

/**
 * @Description: 导出word数据访问接口
 */
public interface ExportDao {
}
