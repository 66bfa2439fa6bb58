/*
 * Project service: page lists projects restricted by the current user's secret class and
 * department. getMyProjectRole looks up the calling user's role in one project. deleteItem issues
 * one DAO delete per id against a caller-named table and column.
 */
package com.zt.life.modules.project.service;

import com.zt.common.db.query.QueryFilter;
import com.zt.common.service.BaseService;
import com.zt.core.context.User;
import com.zt.core.context.UserContext;
import com.zt.life.modules.project.dao.ProjectDao;
import com.zt.life.modules.project.dto.MyProjectRoleDto;
import com.zt.life.modules.project.model.Project;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Service;

@Service
public class ProjectService extends BaseService<ProjectDao, Project> {




    public List<Project> page(QueryFilter queryFilter) {
        User user = UserContext.getUser();
        //人员固密等级
        Integer secretClass = user.getSecretClass();
        //机构ID
        Long deptId = user.getDeptId();
        // The user's secret class and department id are written into the caller's parameter map
        // before the query, so results depend on who is logged in.
        queryFilter.getQueryParams().put("secretClass",secretClass);
        queryFilter.getQueryParams().put("deptId", deptId);
        return baseDao.getList(queryFilter.getQueryParams());
    }

    public void delete(Long[] ids) {
        super.deleteLogic(ids);
    }

    /**
     * The user id always comes from UserContext, so the role returned is that of the current user
     * and not of an arbitrary user.
     */
    public MyProjectRoleDto getMyProjectRole(Long projectId){
        Long userId = UserContext.getUser().getId();
        return baseDao.getMyProjectRole(projectId,userId);
    }

    /**
     * Each id gets its own parameter map and DAO call, so n ids make n deletes. An empty array
     * does nothing.
     */
    public void deleteItem(Long[] ids,String tableName,String fieldName) {
        for (Long id:ids
             ) {
            Map<String,Object> params = new HashMap<>();
            params.put("id",id);
            params.put("tableName",tableName);
            params.put("fieldName",fieldName);
            baseDao.deleteItem(params);
        }

    }

}
