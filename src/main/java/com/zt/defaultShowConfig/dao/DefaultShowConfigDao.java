package com.zt.defaultShowConfig.dao;

import com.zt.common.dao.BaseDao;
import com.zt.defaultShowConfig.model.DefaultShowConfig;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

/**
 * 默认显示配置
 *
 */
@Mapper
public interface DefaultShowConfigDao extends BaseDao<DefaultShowConfig> {

    /**
     * 删除默认显示配置
     *
     * @param list
     */
    void defaultShowConfigDelete(@Param("list") List<DefaultShowConfig> list);

    /**
     * 获取默认显示配置
     *
     * @param pageName
     * @param pageCode
     * @param userId
     * @return
     */
    List<DefaultShowConfig> defaultShowConfigList(@Param("pageName") String pageName,
                                                  @Param("pageCode") String pageCode,
                                                  @Param("userId") Long userId);

}
