/*
 * Registers the pagination and data-filter interceptors as beans, with @Order values 0 and 1 so
 * pagination sorts ahead of the data filter wherever the interceptors are collected in order.
 */
package com.zt.core.config.mybatis;

import com.baomidou.mybatisplus.extension.plugins.PaginationInterceptor;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.core.annotation.Order;

@Configuration("mybatis")
public class MybatisPlusConfig {
	
	@Bean
	@Order(1)
	public DataFilterInterceptor dataFilterInterceptor() {
		return new DataFilterInterceptor();
	}
	
	@Bean
	@Order(0)//多个Interceptor时，指定排序
	public PaginationInterceptor paginationInterceptor() {
		return new PaginationInterceptor();
	}

}
