package com.zt.modules.sys.dao;

import com.zt.common.dao.BaseDao;
import com.zt.modules.sys.dto.JobDto;
import com.zt.modules.sys.model.SysJobUser;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

/**
 * 用户职位
 */
@Mapper
public interface SysJobUserDao extends BaseDao<SysJobUser> {

    /**
     * 根据用户ID，获取职位信息
     */
    List<JobDto> getUserJobs(@Param("userId") Long userId);

}
