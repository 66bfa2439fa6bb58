package com.zt.core.oss.service;

import com.zt.life.sys.dto.OssDto;

/**
 * 外部oss存储服务接口
 *
 */
public interface ISysOssConfigService {

    /**
     * 设置当前影响oss地址
     * @param busiId 业务ID
     * @param oss oss配置对象
     */
    void updateOss(Long busiId, OssDto oss);

    /**
     * 根据业务类型获取当前oss
     * @param busiId 业务ID
     * @param busiType 业务类型
     * @return oss信息
     */
    OssDto getOssByBusiType(Long busiId, String busiType);
}
