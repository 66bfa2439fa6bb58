package com.zt.modules.oss.cloud;

import cn.hutool.core.date.DateUtil;
import cn.hutool.core.util.IdUtil;

import com.zt.modules.oss.model.SysOss;

import java.io.InputStream;
import java.util.Date;

import org.apache.commons.lang3.StringUtils;

/**
 * 云存储(支持本地存储)
 */
public abstract class AbstractStorageService {
    /**
     * 存储配置
     */
    protected StorageConfig config;
    /**
     * 扩展存储配置
     */
    protected QdStorageConfig qdConfig;

    public StorageConfig getConfig() {
        return config;
    }

    public QdStorageConfig getQdConfig() {
        return qdConfig;
    }

    /**
     * 文件相对路径：[前缀/]yyyyMMdd/uuid[.后缀]
     *
     * @param prefix 前缀
     * @param suffix 后缀(扩展名)
     */
    public String getPath(String prefix, String suffix) {
        String path = DateUtil.format(new Date(), "yyyyMMdd") + "/" + IdUtil.fastSimpleUUID();
        if (StringUtils.isNotBlank(prefix)) {
            path = prefix + "/" + path;
        }
        if (StringUtils.isNotBlank(suffix)) {
            path = path + "." + suffix;
        }
        return path;
    }

    /**
     * 文件上传
     *
     * @param data 文件字节数组
     * @param path 文件路径，包含文件名
     */
    public abstract SysOss upload(byte[] data, String path);

    /**
     * 文件上传
     *
     * @param inputStream 字节流
     * @param path        文件路径，包含文件名
     */
    public abstract SysOss upload(InputStream inputStream, String path);

    /**
     * 文件上传
     *
     * @param data   文件字节数组
     * @param suffix 后缀
     */
    public abstract SysOss uploadSuffix(byte[] data, String suffix);

    /**
     * 文件上传
     *
     * @param inputStream 字节流
     * @param suffix      后缀
     */
    public abstract SysOss uploadSuffix(InputStream inputStream, String suffix);

    /**
     * 删除文件
     */
    public abstract void delete(SysOss oss);
}
