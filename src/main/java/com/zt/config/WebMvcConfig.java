/*
 * Registers the injected QueryParamMethodArgumentResolver with Spring MVC, so the controller
 * parameters it supports are resolved through it.
 */
package com.zt.config;

import com.zt.core.db.annotation.QueryParamMethodArgumentResolver;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Configuration;
import org.springframework.web.method.support.HandlerMethodArgumentResolver;
import org.springframework.web.servlet.config.annotation.WebMvcConfigurer;

import java.util.List;

/**
 * MVC配置: @QueryParam QueryFilter 参数解析
 */
@Configuration
public class WebMvcConfig implements WebMvcConfigurer {
    @Autowired
    private QueryParamMethodArgumentResolver queryParamResolver;

    @Override
    public void addArgumentResolvers(List<HandlerMethodArgumentResolver> argumentResolvers) {
        // Appended, so resolvers that other configurers added earlier keep their place in the
        // list.
        argumentResolvers.add(queryParamResolver);
    }
}
