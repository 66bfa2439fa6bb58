package com.zt.core.oss.service;

import com.zt.core.oss.dto.OssDto;

import java.util.List;

/**
 *  签单管理系统服务接口
 *
 */
public interface QdISysOssService {


    /**
     * 根据业务id和业务类型获取文件列表
     *
     * @param busiId 业务ID
     * @param busiType 业务类型
     * @param ossType oss类型
     * @return 文件列表
     */
    List<OssDto> getOsses(Long busiId, String busiType, String ossType);

}
