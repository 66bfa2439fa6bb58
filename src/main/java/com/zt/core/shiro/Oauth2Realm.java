/*
 * Shiro realm that authenticates requests carrying an access token and authorizes them from the
 * permissions of the loaded user. Authentication reads the token record from Redis as JSON when
 * spring.cache.type is "redis", and through ShiroService otherwise. It rejects a missing or
 * expired record, moves the expiry tokenTimeout minutes past now and writes the record back to the
 * same store. It then loads the user and fails if the account is disabled. The User built there
 * becomes the primary principal that doGetAuthorizationInfo later reads.
 */
package com.zt.core.shiro;

import com.alibaba.fastjson.JSONObject;
import com.zt.common.exception.ErrorCode;
import com.zt.common.utils.MessageUtils;
import com.zt.core.context.User;
import com.zt.modules.sys.enums.UserStatus;
import com.zt.security.model.SysUserToken;
import com.zt.security.service.ShiroService;

import java.util.Date;

import org.apache.shiro.authc.AuthenticationException;
import org.apache.shiro.authc.AuthenticationInfo;
import org.apache.shiro.authc.AuthenticationToken;
import org.apache.shiro.authc.IncorrectCredentialsException;
import org.apache.shiro.authc.LockedAccountException;
import org.apache.shiro.authc.SimpleAuthenticationInfo;
import org.apache.shiro.authz.AuthorizationInfo;
import org.apache.shiro.authz.SimpleAuthorizationInfo;
import org.apache.shiro.realm.AuthorizingRealm;
import org.apache.shiro.subject.PrincipalCollection;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Lazy;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.stereotype.Component;

@Component
public class Oauth2Realm extends AuthorizingRealm {
    @Lazy
    @Autowired
    private ShiroService shiroService;
    @Autowired
    private RedisTemplate redisTemplate;
    @Value("${spring.cache.type}")
    private String type;

    @Value("${data.tokenTimeout}")
    private Long tokenTimeout;

    @Override
    public boolean supports(AuthenticationToken token) {
        // Only Oauth2Token instances are authenticated by this realm.
        return token instanceof Oauth2Token;
    }

    /**
     * 授权(验证权限时调用)
     */
    @Override
    protected AuthorizationInfo doGetAuthorizationInfo(PrincipalCollection principals) {
        User user = (User) principals.getPrimaryPrincipal();

        //用户权限列表
        SimpleAuthorizationInfo info = new SimpleAuthorizationInfo();
        info.setStringPermissions(user.getPermissions());
        return info;
    }

    /**
     * 认证(登录时调用)
     */
    @Override
    protected AuthenticationInfo doGetAuthenticationInfo(AuthenticationToken token) throws AuthenticationException {
        String accessToken = (String) token.getPrincipal();
        //根据accessToken，查询用户信息
        SysUserToken tokenEntity;
        // Any cache type other than exactly "redis" uses the service lookup.
        if (!"redis".equals(type)) {
            tokenEntity = shiroService.getByToken(accessToken);
        } else {
            // The access token itself is the Redis key, and the record is stored under it as a
            // JSON string.
            String json = (String) redisTemplate.opsForValue().get(accessToken);
            tokenEntity = JSONObject.parseObject(json, SysUserToken.class);
        }
        //token失效
        if (tokenEntity == null || tokenEntity.getExpireDate().getTime() < System.currentTimeMillis()) {
            throw new IncorrectCredentialsException(MessageUtils.getMessage(ErrorCode.TOKEN_INVALID.getCode()));
        }
        //重新设置过期时间
        Date now = new Date();
        // Sliding expiry: with tokenTimeout 30, the new expiry is now + 30 * 60 * 1000 = 1,800,000
        // ms. The Redis write below sets no TTL, so in Redis the expiry is enforced only by the
        // expireDate check above.
        Date expireTime = new Date(now.getTime() + tokenTimeout * 60 * 1000);
        tokenEntity.setUpdateDate(now);
        tokenEntity.setExpireDate(expireTime);
        if ("redis".equals(type)) {
            String jsonString = JSONObject.toJSONString(tokenEntity);
            redisTemplate.opsForValue().set(accessToken, jsonString);
        } else {
            //更新token过期时间
            shiroService.updateTokenById(tokenEntity);
        }

        //查询用户信息
        User user = shiroService.getUser(tokenEntity.getUserId());
        user.setSystemMarker(tokenEntity.getSystemMarker());//系统标记
        user.setRoleName(tokenEntity.getRoleName());
        //账号锁定
        if (user.getStatus() == UserStatus.DISABLE.getValue()) {
            throw new LockedAccountException(MessageUtils.getMessage(ErrorCode.ACCOUNT_LOCK.getCode()));
        }

        return new SimpleAuthenticationInfo(user, accessToken, getName());
    }
}
