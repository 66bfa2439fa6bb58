/*
 * Builds one Swagger 2 documentation group per call, so several groups can be registered side by
 * side.
 */
package com.zt.common.utils;

import springfox.documentation.builders.ApiInfoBuilder;
import springfox.documentation.builders.PathSelectors;
import springfox.documentation.builders.RequestHandlerSelectors;
import springfox.documentation.service.ApiInfo;
import springfox.documentation.spi.DocumentationType;
import springfox.documentation.spring.web.plugins.Docket;

/**
 * Swagger 分组文档
 */
public class DocketUtil {

    /**
     * @param groupName   分组名称
     * @param title       文档标题
     * @param basePackage 扫描的包
     */
    public static Docket getDocket(String groupName, String title, String basePackage) {
        // Only handlers under basePackage are documented, with no path filter; the title is reused
        // as the description.
        return new Docket(DocumentationType.SWAGGER_2)
                .groupName(groupName)
                .apiInfo(apiInfo(title))
                .select()
                .apis(RequestHandlerSelectors.basePackage(basePackage))
                .paths(PathSelectors.any())
                .build();
    }

    private static ApiInfo apiInfo(String title) {
        return new ApiInfoBuilder().title(title).description(title).build();
    }
}
