package com.zt.modules.oss.dao;

import com.zt.common.dao.BaseDao;
import com.zt.modules.oss.model.QdSysOss;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;

/**
 * 文件上传
 */
@Mapper
public interface QdSysOssDao extends BaseDao<QdSysOss> {

	/**
	 * 获取指定业务附件
	 * @param param
	 * @return
	 */
	List<QdSysOss> getList(Map<String, Object> param);

	/**
	 * 根据业务id和业务字段统计附件数
	 * @param busiId
	 * @param busiField
	 * @return
	 */
    Integer getBusiFieldNameCount(Long busiId, String busiField);

}
