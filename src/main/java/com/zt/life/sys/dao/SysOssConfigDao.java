package com.zt.life.sys.dao;

import com.zt.common.dao.BaseDao;
import com.zt.life.sys.model.SysOssConfig;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;

/**
 * 上传文件服务配置
 */
@Mapper
public interface SysOssConfigDao extends BaseDao<SysOssConfig> {

    /**
     * 描述: 查询列表
     * @param param 参数
     * @return java.util.List<com.zt.life.sys.model.SysOssConfig>
     */
    List<SysOssConfig> getList(Map<String, Object> param);

    /**
     * 描述: 查询模块类型及字段分组是否存在
     * @param busiType 模块类型
     * @param busiFieldGroup 字段分组
     * @param id 主键
     * @return java.lang.Integer 返回结果非空，则存在
     */
    Integer existsSameTypeAndFiledGroup(String busiType, String busiFieldGroup, Long id);

    /**
     * 描述: 查询模块类型及字段分组是否存在
     * @param busiType 模块类型
     * @param id 主键
     * @return java.lang.Integer 返回结果非空，则存在
     */
    Integer existsSameGroupById(String busiType, Long id);

    /**
     * 描述: 更新相同模块其他数据
     * @param busiType 模块类型
     * @return void
     */
    void updateByBusiType(String busiType);
}
