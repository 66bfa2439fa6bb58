/*
 * Declares the MyBatis mapper queries the code-rule service relies on: rule lookup, listing,
 * project identity and year, and the current top code for a filled template.
 */
package com.zt.modules.coderule.dao;

import com.zt.common.dao.BaseDao;
import com.zt.modules.coderule.model.SysCodeRule;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface SysCodeRuleDao extends BaseDao<SysCodeRule> {
    List<SysCodeRule> getList(Map<String, Object> params);

    SysCodeRule getCodeRule(Map<String, String> map);

    public String getProjectIdentity(String projectId);

    String getMaxCode(String tableName, String codeFieldName, String newCodeTemplet);

    public String getProjectYear(Map<String, String> map);

    Map<String, String> getMapProjectIdentity(String projectId);
}
