package com.zt.modules.oss.dao;

import com.zt.common.dao.BaseDao;
import com.zt.modules.oss.model.SysOss;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;

/**
 * 文件上传
 */
@Mapper
public interface SysOssDao extends BaseDao<SysOss> {

    /**
     * 展示业务附件
     * @param param
     * @return
     */
    List<SysOss> getList(Map<String, Object> param);

    /**
     * 根据业务id和业务字段查看是否存在该附件
     * @param busiId
     * @param busiField
     * @return
     */
    Integer getBusiFieldNameCount(Long busiId, String busiField);


    /**
     * 根据业务类型查询
     * @param param
     * @return
     */
    List<SysOss> getSysOssByBusiType(Map<String, Object> param);

    /**
     * 查询旧文件
     * @return
     */
    List<SysOss> getOldFileList();
}
