package com.zt.core.sys.service;

/**
 * @Description 系统参数Service
 */
public interface ISysParamsService {
    /**
     * 根据参数编码获取参数值
     */
    public String getValue(String paramCode);

    /**
     * 根据参数编码获取bool类型参数值
     * 如果没有找到配置,那么使用 默认值
     */
    public boolean getBooleanValue(String paramCode, boolean defaultValue);

    /**
     * 根据参数编码获取JSON数据解析成对象
     */
    public <T> T getValueObject(String paramCode, Class<T> clazz);

    /**
     * 根据参数编码更新参数值
     */
    public int updateValueByCode(String paramCode, String paramValue);
}
