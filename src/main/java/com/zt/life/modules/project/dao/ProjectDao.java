/*
 * MyBatis mapper for Project records, with a list query, a per-user role lookup and an item
 * deletion.
 */
package com.zt.life.modules.project.dao;

import com.zt.common.dao.BaseDao;
import com.zt.life.modules.project.dto.MyProjectRoleDto;
import com.zt.life.modules.project.model.Project;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;

/**
 * 项目
 *
 */
@Mapper
public interface ProjectDao extends BaseDao<Project> {

    List<Project> getList(Map<String,Object> param);

    /**
     * 获取我的项目角色
     */
    MyProjectRoleDto getMyProjectRole(Long projectId, Long userId);

    /**
     * Deletion criteria are passed as map entries rather than typed arguments.
     */
    void deleteItem(Map<String, Object> params);
}
