package com.zt.life.sys.dao;

import com.zt.common.dao.BaseDao;
import com.zt.life.sys.model.SysMenuConfig;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;

/**
 * 菜单配置
 */
@Mapper
public interface SysMenuConfigDao extends BaseDao<SysMenuConfig> {

    /**
     * 描述: 查询列表
     * @param param 参数
     * @return java.util.List<com.zt.life.sys.model.SysMenuConfig>
     */
    List<SysMenuConfig> getList(Map<String, Object> param);
}
