/*
 * Spring service that reads ProjectModelTest rows through the inherited baseDao.
 */
package com.zt.life.modules.mainPart.test.service;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.zt.common.service.BaseService;
import com.zt.life.modules.mainPart.test.dao.ProjectModelTestDao;
import com.zt.life.modules.mainPart.test.model.ProjectModelTest;

import java.util.List;

import org.springframework.stereotype.Service;

@Service
public class ProjectModelTestService extends BaseService<ProjectModelTestDao, ProjectModelTest> {

    /**
     * 列表(全部未删除数据)
     */
    public List<ProjectModelTest> page() {
        // Despite the name, nothing is paged: it returns every row whose is_delete column is 0,
        // with no other filter or ordering.
        return baseDao.selectList(new QueryWrapper<ProjectModelTest>().eq("is_delete", 0));
    }
}
