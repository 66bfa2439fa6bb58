/*
 * MyBatis mapper for check order detail rows, built on the shared BaseDao.
 */
package com.zt.life.modules.testCheckOrder.dao;

import com.zt.common.dao.BaseDao;
import com.zt.life.modules.testCheckOrder.model.TestCheckOrderList;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;

/**
 * 单据检查表单明细表 接口
 */
@Mapper
public interface TestCheckOrderListDao extends BaseDao<TestCheckOrderList> {

    List<TestCheckOrderList> getList(Map<String, Object> map);

    /**
     * Returns the detail rows for one dictionary type, passed as the only query parameter.
     */
    List<TestCheckOrderList> itemList(String dictType);
}
