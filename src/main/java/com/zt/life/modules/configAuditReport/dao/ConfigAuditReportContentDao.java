/*
 * MyBatis mapper interface for audit report content rows, adding a list query driven by a
 * parameter map and a lookup keyed by a type string.
 */
package com.zt.life.modules.configAuditReport.dao;

import com.zt.common.dao.BaseDao;
import com.zt.life.modules.configAuditReport.model.ConfigAuditReportContent;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface ConfigAuditReportContentDao extends BaseDao<ConfigAuditReportContent> {

    List<ConfigAuditReportContent> getList(Map<String, Object> params);

    List<ConfigAuditReportContent> dictList(String type);

}
