/*
 * MyBatis mapper for generic relation rows, each identified by a main id and a type string; it
 * reads, deletes and checks links by those keys.
 */
package com.zt.modules.sys.dao;

import com.zt.common.dao.BaseDao;
import com.zt.modules.sys.dto.MapDto;
import com.zt.modules.sys.model.SysMap;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;

/**
 * 关联映射
 */
@Mapper
public interface SysMapDao extends BaseDao<SysMap> {
	/**
	 * Selects by the same main id and type pair as getMapsDto but returns full SysMap rows.
	 */
	List<SysMap> getList(Long mainId,String type);

	//根据指定type和mainId删除
	void deleteByMainId(Long mainId,String type);

	List<MapDto> getMapsDto(Long mainId, String type);

	/**
	 * Takes type, main id and sub id, so it can look up one specific link.
	 */
	Integer checkItemNum(String type, Long mainId, String subId);

}
