package com.zt.common.constant;

/**
 * getValue returns Object so each enum can narrow it to Boolean, Integer or String.
 */
public interface IDictionary {


    /**
     * 获取值
     * @return
     */
    public Object getValue() ;

    /**
     * 获取名称
     * @return
     */
    public String getName() ;
}
