/*
 * MyBatis mapper for check order header rows, built on the shared BaseDao.
 */
package com.zt.life.modules.testCheckOrder.dao;

import com.zt.common.dao.BaseDao;
import com.zt.life.modules.testCheckOrder.model.TestCheckOrder;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;

/**
 * 单据检查表单记录表 接口
 */
@Mapper
public interface TestCheckOrderDao extends BaseDao<TestCheckOrder> {

    /**
     * Filter values arrive as map entries, looked up by key in the mapped statement.
     */
    List<TestCheckOrder> getList(Map<String, Object> map);
}
