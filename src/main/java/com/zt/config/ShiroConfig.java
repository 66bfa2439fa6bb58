/*
 * Wires Shiro for stateless token authentication. The security manager uses Oauth2Realm with
 * sessions neither validated, cookied nor stored. The filter factory maps URL patterns to
 * anonymous access or the oauth2 filter. The advisor enables permission annotations on Spring
 * beans. The filter and advisor beans both take the securityManager bean.
 */
package com.zt.config;

import com.zt.core.shiro.Oauth2Filter;
import com.zt.core.shiro.Oauth2Realm;
import org.apache.shiro.mgt.DefaultSessionStorageEvaluator;
import org.apache.shiro.mgt.DefaultSubjectDAO;
import org.apache.shiro.mgt.SecurityManager;
import org.apache.shiro.spring.LifecycleBeanPostProcessor;
import org.apache.shiro.spring.security.interceptor.AuthorizationAttributeSourceAdvisor;
import org.apache.shiro.spring.web.ShiroFilterFactoryBean;
import org.apache.shiro.web.mgt.DefaultWebSecurityManager;
import org.apache.shiro.web.session.mgt.DefaultWebSessionManager;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

import javax.servlet.Filter;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Shiro配置: 无状态 token 认证 (Oauth2Filter + Oauth2Realm) 与 @RequiresPermissions 注解
 */
@Configuration
public class ShiroConfig {

    @Bean("securityManager")
    public SecurityManager securityManager(Oauth2Realm oauth2Realm) {
        DefaultWebSecurityManager securityManager = new DefaultWebSecurityManager();
        securityManager.setRealm(oauth2Realm);
        DefaultWebSessionManager sessionManager = new DefaultWebSessionManager();
        // Session storage is disabled below, so the periodic session validation job is turned off
        // as well.
        sessionManager.setSessionValidationSchedulerEnabled(false);
        // The token arrives in a header or parameter, so no session id cookie is sent.
        sessionManager.setSessionIdCookieEnabled(false);
        securityManager.setSessionManager(sessionManager);
        DefaultSessionStorageEvaluator evaluator = new DefaultSessionStorageEvaluator();
        // With storage off, Shiro never saves the subject in a session, so every request must
        // present its token again.
        evaluator.setSessionStorageEnabled(false);
        ((DefaultSubjectDAO) securityManager.getSubjectDAO()).setSessionStorageEvaluator(evaluator);
        return securityManager;
    }

    @Bean("shiroFilter")
    public ShiroFilterFactoryBean shiroFilter(SecurityManager securityManager) {
        ShiroFilterFactoryBean shiroFilter = new ShiroFilterFactoryBean();
        shiroFilter.setSecurityManager(securityManager);

        Map<String, Filter> filters = new HashMap<>();
        filters.put("oauth2", new Oauth2Filter());
        shiroFilter.setFilters(filters);

        Map<String, String> filterMap = new LinkedHashMap<>();
        filterMap.put("/captcha", "anon");
        filterMap.put("/login", "anon");
        filterMap.put("/singlelogin", "anon");
        filterMap.put("/loginOut", "anon");
        filterMap.put("/system/user/**", "anon");
        filterMap.put("/swagger-ui.html", "anon");
        filterMap.put("/swagger-resources/**", "anon");
        filterMap.put("/v2/api-docs", "anon");
        filterMap.put("/webjars/**", "anon");
        filterMap.put("/favicon.ico", "anon");
        filterMap.put("/error", "anon");
        filterMap.put("/**", "oauth2");
        shiroFilter.setFilterChainDefinitionMap(filterMap);
        return shiroFilter;
    }

    @Bean("lifecycleBeanPostProcessor")
    public static LifecycleBeanPostProcessor lifecycleBeanPostProcessor() {
        return new LifecycleBeanPostProcessor();
    }

    @Bean
    public AuthorizationAttributeSourceAdvisor authorizationAttributeSourceAdvisor(SecurityManager securityManager) {
        AuthorizationAttributeSourceAdvisor advisor = new AuthorizationAttributeSourceAdvisor();
        advisor.setSecurityManager(securityManager);
        return advisor;
    }
}
