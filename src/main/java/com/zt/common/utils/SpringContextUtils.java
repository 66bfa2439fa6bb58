/*
 * Stores the ApplicationContext in a static field when Spring initializes this bean, so static
 * code can fetch beans. The static methods work only after that point.
 */
package com.zt.common.utils;

import java.util.Map;

import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.stereotype.Component;

/**
 * Spring Context 工具类
 */
@Component
public class SpringContextUtils implements ApplicationContextAware {
    public static ApplicationContext applicationContext;

    @Override
    public void setApplicationContext(ApplicationContext applicationContext) throws BeansException {
        SpringContextUtils.applicationContext = applicationContext;
    }

    public static <T> T getBean(Class<T> clazz) {
        return applicationContext.getBean(clazz);
    }

    /**
     * 获取接口的所有实现类实例，key 为 bean 名称
     */
    public static <T> Map<String, T> getImplInstance(Class<T> clazz) {
        // Returns every bean assignable to the type, keyed by bean name, including subclasses of
        // an abstract class.
        return applicationContext.getBeansOfType(clazz);
    }
}
