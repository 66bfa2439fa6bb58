/*
 * Starts the Spring Boot application rooted in this package, with Spring's annotation-driven
 * caching switched on.
 */
package com.zt;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.cache.annotation.EnableCaching;

@SpringBootApplication
@EnableCaching
public class ZtApplication {

    public static void main(String[] args) {
        SpringApplication.run(ZtApplication.class, args);
    }
}
