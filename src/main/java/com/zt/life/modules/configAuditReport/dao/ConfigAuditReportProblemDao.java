/*
 * MyBatis mapper for audit report problem rows, extending the shared base DAO with one list query
 * whose filters arrive in a parameter map.
 */
package com.zt.life.modules.configAuditReport.dao;

import com.zt.common.dao.BaseDao;
import com.zt.life.modules.configAuditReport.model.ConfigAuditReportProblem;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface ConfigAuditReportProblemDao extends BaseDao<ConfigAuditReportProblem> {

    List<ConfigAuditReportProblem> getList(Map<String, Object> params);

}
