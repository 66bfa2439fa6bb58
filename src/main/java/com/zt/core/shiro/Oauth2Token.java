/*
 * Wraps a request token as a Shiro AuthenticationToken whose principal and credentials are the
 * same string, so the realm can look the user up by token.
 */
package com.zt.core.shiro;

import org.apache.shiro.authc.AuthenticationToken;

/**
 * token：principal 与 credentials 均为 token 字符串
 */
public class Oauth2Token implements AuthenticationToken {
    private static final long serialVersionUID = 1L;

    private String token;

    public Oauth2Token(String token) {
        this.token = token;
    }

    @Override
    public String getPrincipal() {
        return token;
    }

    @Override
    public Object getCredentials() {
        return token;
    }
}
