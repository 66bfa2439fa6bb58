/*
 * MyBatis mapper for ZtProduct, the CORE_PRODUCT entity, adding tree, name/id lookup, search and
 * listing queries to BaseDao's operations; several methods return MapData rows or SearchNodesDto
 * rather than entities.
 */
package com.zt.life.core.dao;

import com.zt.common.dao.BaseDao;
import com.zt.common.entity.MapData;
import com.zt.life.core.dto.SearchNodesDto;
import com.zt.life.core.model.ZtProduct;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface ZtProductDao extends BaseDao<ZtProduct> {
    List<ZtProduct> getAll();

    List<ZtProduct> getAllNodes();

    List<ZtProduct> getTreeNodes(String pid);

    List<ZtProduct> getShipList(String area);

    List<ZtProduct> getSubList(String parentId);

    List<ZtProduct> getListByIds(@Param("ids") String ids);

    List<ZtProduct> getList(Map<String, Object> map);

    List<ZtProduct> getLevelList(@Param("level") String level);

    //根据shipId获取相关的所有数据
    List<MapData> getAllNodeByShipId(@Param("shipId") String shipId);

    //根据名称获取ID
    Long getIdByName(String name);

    String getNameById(String id);

    String getNameListById(Long id);

    ZtProduct getByProductId(Long productId);

    ZtProduct getOneByProductId(Long productId);

    /**
     * Receives all product ids in one String, not as a list.
     */
    List<ZtProduct> getByProductIdList(String productIds);

    Long getProductIdByNameSql(Long pid,String name, String level);

    void deleteTable(String tableName);

    List<SearchNodesDto> searchNodes(String pid,String name);

    List<MapData> getNamesByIds(String ids);

    List<MapData> getNameAll();
}
