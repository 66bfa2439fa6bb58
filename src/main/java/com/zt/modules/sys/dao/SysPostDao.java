package com.zt.modules.sys.dao;

import com.zt.common.dao.BaseDao;
import com.zt.modules.sys.model.SysPost;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;

/**
 * 岗位管理
 */
@Mapper
public interface SysPostDao extends BaseDao<SysPost> {

    /**
     * 获取岗位列表
     */
    List<SysPost> getList(Map<String, Object> params);

}
