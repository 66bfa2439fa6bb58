/*
 * Manages jobs as a tree within the current tenant and keeps the job-user links in step. update
 * loads the stored job and checks the edited one against all live jobs of the current user's
 * tenant with TreeUtils.updateValidate before writing it. delete refuses a job that still has live
 * child jobs, then removes its user links and soft-deletes it inside one transaction.
 */
package com.zt.modules.sys.service;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.zt.common.db.query.QueryFilter;
import com.zt.common.entity.TenantEntity;
import com.zt.common.exception.RenException;
import com.zt.common.service.BaseService;
import com.zt.common.utils.TreeUtils;
import com.zt.core.context.UserContext;
import com.zt.modules.sys.dao.SysJobDao;
import com.zt.modules.sys.model.SysJob;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 岗位管理
 *
 */
@Service
public class SysJobService extends BaseService<SysJobDao, SysJob> {
    @Autowired
    private SysJobUserService sysJobUserService;

    public List<SysJob> tree(QueryFilter queryFilter) {
        List<SysJob> list = baseDao.getList(queryFilter.getParams());
        return TreeUtils.build(list);
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public void update(SysJob entity) {
        // The stored version is passed to validation next to the edited one so the check can
        // compare old and new values.
        SysJob tmp = get(entity.getId());
        List<SysJob> all = baseDao.selectList(new QueryWrapper<SysJob>().eq("is_delete", 0).lambda().eq(TenantEntity::getTenantId, UserContext.getUser().getTenantId()));
        TreeUtils.updateValidate(all, entity, tmp);
        baseDao.updateById(entity);
    }

    @Transactional(rollbackFor = Exception.class)
    public void delete(Long id) {
        //判断是否有下级岗位
        if (getChildJobs(id).size() > 0) {
            throw new RenException("请先删除下级岗位");
        }

        //删除/用户岗位关联
        sysJobUserService.deleteByJobId(id);
        deleteLogic(id);
    }

    private List<SysJob> getChildJobs(Long id) {
        return baseDao.selectList(new QueryWrapper<SysJob>().eq("is_delete", 0).lambda().eq(SysJob::getPid, id));
    }


}
