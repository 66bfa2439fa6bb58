/*
 * MyBatis mapper for Product that adds list, id/name lookup and level-based queries to the
 * operations inherited from BaseDao.
 */
package com.zt.life.core.dao;

import com.zt.common.dao.BaseDao;
import com.zt.common.entity.MapData;
import com.zt.life.core.model.Product;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface ProductDao extends BaseDao<Product> {
    List<Product> getAll();

    List<Product> getShipList(String area);

    List<Product> getSubList(String parentId);

    List<Product> getListByIds(@Param("ids") String ids);

    List<Product> getList(Map<String, Object> map);

    List<Product> getLevelList(@Param("level") String level);

    //根据shipId获取相关的所有数据
    List<MapData> getAllNodeByShipId(Long shipId);

    Long getIdByName(String name);

    Long getIdByNameByProductId(String name,Long productId);

    List<Product> getProduct(@Param("levels") String levels,@Param("productId")Long productId);

    List<Product> getProjectByProductId(Long productId);

    Product getProductIdAndProjectId();
}
