package com.zt.life.modules.itemCirculatOrder.dao;

import com.zt.common.dao.BaseDao;
import com.zt.core.sys.dto.DictIstance;
import com.zt.life.modules.itemCirculatOrder.model.ItemCirculatOrderTechnical;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;

/**
 * 技术资料
 *
 */
@Mapper
public interface ItemCirculatOrderTechnicalDao extends BaseDao<ItemCirculatOrderTechnical> {

    List<ItemCirculatOrderTechnical> getList(Map<String, Object> params);

    /**
     * Returns dictionary-style entries for the given project.
     */
    List<DictIstance> itemList(Long projectId);

    /**
     * Returns the source ids linked to the given project as strings.
     */
    List<String> getsrcId(Long projectId);

}
