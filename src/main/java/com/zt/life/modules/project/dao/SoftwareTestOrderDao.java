/*
 * MyBatis mapper for SoftwareTestOrder, adding list, dictionary and order-id lookups to BaseDao.
 */
package com.zt.life.modules.project.dao;

import com.zt.common.dao.BaseDao;
import com.zt.core.sys.dto.DictIstance;
import com.zt.life.modules.project.model.SoftwareTestOrder;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;

/**
 * 测试任务书
 *
 */
@Mapper
public interface SoftwareTestOrderDao extends BaseDao<SoftwareTestOrder> {

    List<SoftwareTestOrder> getList(Map<String,Object> param);

    /**
     * Builds DictIstance entries for a type, narrowed by project code and software identity.
     */
    List<DictIstance> dictList(String type, String projectCode, String softwareIdentity);

    /**
     * Looks up an order id for a project, returned as a String.
     */
    String selectOrderId(Long projectId);
}
