/*
 * MyBatis mapper for SoftwareTestOrderDeliverable records, extending BaseDao with a list query
 * driven by a parameter map.
 */
package com.zt.life.modules.project.dao;

import com.zt.common.dao.BaseDao;
import com.zt.life.modules.project.model.SoftwareTestOrderDeliverable;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;

/**
 * 交付件
 *
 */
@Mapper
public interface SoftwareTestOrderDeliverableDao extends BaseDao<SoftwareTestOrderDeliverable> {

    List<SoftwareTestOrderDeliverable> getList(Map<String,Object> param);
}
