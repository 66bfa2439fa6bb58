/*
 * Authenticates requests on protected paths with a token read from a header or, failing that, a
 * parameter of the same name. Shiro calls isAccessAllowed first, which passes only OPTIONS
 * requests. onAccessDenied then rejects a missing token with a JSON error, or runs executeLogin,
 * which builds an Oauth2Token via createToken for the realm. A failed login writes the error and
 * stops the chain.
 */
package com.zt.core.shiro;

import com.alibaba.fastjson.JSONObject;
import com.zt.common.constant.Constant;
import com.zt.common.exception.ErrorCode;
import com.zt.common.servlet.Result;
import com.zt.common.utils.MessageUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.shiro.authc.AuthenticationException;
import org.apache.shiro.authc.AuthenticationToken;
import org.apache.shiro.web.filter.authc.AuthenticatingFilter;
import org.springframework.web.bind.annotation.RequestMethod;

import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import java.io.IOException;

/**
 * oauth2过滤器: 从请求头(或请求参数) token 取令牌交给 Oauth2Realm 认证
 */
public class Oauth2Filter extends AuthenticatingFilter {

    @Override
    protected AuthenticationToken createToken(ServletRequest request, ServletResponse response) {
        String token = getRequestToken((HttpServletRequest) request);
        if (StringUtils.isBlank(token)) {
            // Null only for a blank token; onAccessDenied checks that first, so executeLogin
            // normally gets a token.
            return null;
        }
        return new Oauth2Token(token);
    }

    @Override
    protected boolean isAccessAllowed(ServletRequest request, ServletResponse response, Object mappedValue) {
        // Every other request is denied here and routed to onAccessDenied, so authentication runs
        // on each request.
        return RequestMethod.OPTIONS.name().equals(((HttpServletRequest) request).getMethod());
    }

    @Override
    protected boolean onAccessDenied(ServletRequest request, ServletResponse response) throws Exception {
        String token = getRequestToken((HttpServletRequest) request);
        if (StringUtils.isBlank(token)) {
            writeError(response, MessageUtils.getMessage(ErrorCode.TOKEN_INVALID.getCode()));
            // Returning false ends the chain once the error body is written.
            return false;
        }
        return executeLogin(request, response);
    }

    @Override
    protected boolean onLoginFailure(AuthenticationToken token, AuthenticationException e, ServletRequest request, ServletResponse response) {
        // Prefers the wrapped cause's message, since the realm's reason may sit inside the
        // AuthenticationException.
        Throwable cause = e.getCause() == null ? e : e.getCause();
        writeError(response, cause.getMessage());
        return false;
    }

    private void writeError(ServletResponse response, String msg) {
        HttpServletResponse httpResponse = (HttpServletResponse) response;
        httpResponse.setContentType("application/json;charset=utf-8");
        Result<Object> result = new Result<>();
        // Both missing-token and login-failure errors carry TOKEN_INVALID; only the message
        // differs.
        result.setCode(ErrorCode.TOKEN_INVALID.getCode());
        result.setMsg(msg);
        try {
            httpResponse.getWriter().print(JSONObject.toJSONString(result));
        } catch (IOException ignored) {
        }
    }

    private String getRequestToken(HttpServletRequest request) {
        String token = request.getHeader(Constant.Sys.TOKEN_HEADER);
        if (StringUtils.isBlank(token)) {
            token = request.getParameter(Constant.Sys.TOKEN_HEADER);
        }
        return token;
    }
}
