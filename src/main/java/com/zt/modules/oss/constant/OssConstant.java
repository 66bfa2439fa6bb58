package com.zt.modules.oss.constant;

/**
 * oss模块相关常量
 **/
public interface OssConstant {
    /**
     * oss参数key
     */
    String ID = "_zt_oss_id";


}
