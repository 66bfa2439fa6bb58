/*
 * Stores links between jobs and users. saveOrUpdate replaces a user's whole job set through
 * saveRelatedDatas, keyed by the user_id column with job_id as the related column; getUserJobs
 * reads the user's jobs as JobDto; deleteByJobId removes every link for one job.
 */
package com.zt.modules.sys.service;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.zt.common.service.BaseService;
import com.zt.modules.sys.dao.SysJobUserDao;
import com.zt.modules.sys.dto.JobDto;
import com.zt.modules.sys.model.SysJobUser;

import java.util.List;
import java.util.stream.Collectors;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 岗位与用户关系
 *
 */
@Service
public class SysJobUserService extends BaseService<SysJobUserDao, SysJobUser> {

    @Transactional(rollbackFor = Exception.class)
    public void saveOrUpdate(Long userId, List<Long> jobIdList) {
        //更新岗位与用户关系
        List<SysJobUser> list = jobIdList.stream()
                .map(jobId -> new SysJobUser(jobId, userId))
                .collect(Collectors.toList());
        saveRelatedDatas("user_id", userId,"job_id", list);
    }

    public List<JobDto> getUserJobs(Long userId) {
        return baseDao.getUserJobs(userId);
    }

    public void deleteByJobId(Long jobId) {
        baseDao.delete(new QueryWrapper<SysJobUser>().lambda().eq(SysJobUser::getJobId, jobId));
    }
}
