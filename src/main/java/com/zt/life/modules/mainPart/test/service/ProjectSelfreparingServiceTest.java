/*
 * Spring service for ProjectSelfreparingTest rows. It passes listing and single lookup straight to
 * the inherited BaseService query and get methods.
 */
package com.zt.life.modules.mainPart.test.service;

import com.zt.common.db.query.QueryFilter;
import com.zt.common.service.BaseService;
import com.zt.life.modules.mainPart.test.dao.ProjectSelfreparingTestDao;
import com.zt.life.modules.mainPart.test.model.ProjectSelfreparingTest;

import java.util.List;

import org.springframework.stereotype.Service;

/**
 * 自修工程单编报
 */
@Service
public class ProjectSelfreparingServiceTest extends BaseService<ProjectSelfreparingTestDao, ProjectSelfreparingTest> {

    /**
     * 分页
     */
    public List<ProjectSelfreparingTest> page(QueryFilter queryFilter) {
        // The filter's conditions go to the inherited query unchanged.
        return query(queryFilter);
    }

    public ProjectSelfreparingTest getProjectSelfreparing(Long id) {
        // Looks up a single record by id through the inherited get.
        return get(id);
    }
}
