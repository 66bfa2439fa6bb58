/*
 * MyBatis mapper for ItemCirculatOrder rows that inherits the BaseDao operations and adds a list
 * query taking named parameters.
 */
package com.zt.life.modules.itemCirculatOrder.dao;

import com.zt.common.dao.BaseDao;
import com.zt.life.modules.itemCirculatOrder.model.ItemCirculatOrder;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;

/**
 * 物品流转单管理
 *
 */
@Mapper
public interface ItemCirculatOrderDao extends BaseDao<ItemCirculatOrder> {

    List<ItemCirculatOrder> getList(Map<String, Object> params);
}
