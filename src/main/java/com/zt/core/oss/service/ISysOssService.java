package com.zt.core.oss.service;

import com.zt.common.entity.BaseEntity;
import com.zt.core.oss.dto.OssDto;

import java.util.List;

/**
 * 文件管理系统服务接口
 *
 */
public interface ISysOssService {

    /**
     * 根据业务id和业务类型获取文件列表
     * @param busiId 业务ID
     * @param busiType 业务类型
     * @param ossType oss类型
     * @return 文件列表
     */
    List<OssDto> getOsses(Long busiId, String busiType, String ossType);

    /**
     * 设置传入的业务实体类的field字段，用于返回oss相关信息
     * @param model 业务实体类
     */
    void setOssField(BaseEntity model);

    /**
     * 更新oss中的业务信息
     * @param model 业务实体
     */
    void updateBusiInfo(BaseEntity model);

    /**
     * 更新oss中的业务信息
     * @param busiId 业务ID
     * @param busiName 业务名称
     * @param busiCode 业务编码
     * @param busiType 业务类型
     * @param ossType oss类型
     * @param ossIds 文件id数组
     * @param syncOss 是否同步，是：表示从表单重新传过来的资源等于ossIds的取消业务关联，否：直接追加业务关联
     */
    void updateBusiInfo(Long busiId, String busiName, String busiCode,
                        String busiType, String ossType, List<Long> ossIds, Boolean syncOss);
    /**
     * 根据业务id删除业务信息
     * @param busiType 业务类型
     * @param busiId   业务ID
     */
    void deleteBusiInfo(String busiType, Long busiId);

    /**
     * 根据业务id，业务类型，oss类型删除业务信息
     * @param busiId 业务ID
     * @param busiType 业务类型
     * @param ossType oss类型
     */
    void deleteBusiInfo(Long busiId, String busiType, String ossType);
}
