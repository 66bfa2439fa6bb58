/*
 * Issues and refreshes per-user login tokens. A user has one record: createToken reuses it if
 * found, or builds a new one. It sets the expiry from tokenTimeout minutes and stores the record
 * in the database, or, when the cache type is "redis", in Redis as JSON keyed by the token. After
 * login or logout it empties the tokenCache region. createToken then returns a map with the token,
 * role names, the user's secret class and the test flag. Its last step, loginProcess, sets an area
 * code on the user held in UserContext.
 */
package com.zt.security.service;

import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.zt.common.servlet.Result;
import com.zt.common.utils.CacheUtils;
import com.zt.core.context.User;
import com.zt.core.context.UserContext;
import com.zt.core.shiro.TokenGenerator;
import com.zt.core.sys.model.SysDept;
import com.zt.core.sys.model.SysUser;
import com.zt.modules.sys.service.SysDeptService;
import com.zt.modules.sys.service.SysUserService;
import com.zt.security.dao.SysUserTokenDao;
import com.zt.security.model.SysUserToken;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.stereotype.Service;

/**
 * token处理器
 *
 */
@Service
public class SysUserTokenService extends ServiceImpl<SysUserTokenDao, SysUserToken> {
	@Autowired
	SysDeptService deptService;
	@Autowired
	SysUserService sysUserService;
	@Value("${data.test}")
	private Boolean test;
	@Autowired
	private RedisTemplate redisTemplate;
	@Value("${spring.cache.type}")
	private String type;
	@Value("${data.tokenTimeout}")
	private Long tokenTimeout;

	/**
	 * Reported to the client as "expire". It is fixed and separate from tokenTimeout, which sets
	 * the stored expiry date.
	 */
	private final static int EXPIRE = 3600;


	/**
	 * Cached under "token:" plus the token string; the lookup itself only reads the database
	 * mapper.
	 */
	@Cacheable(value = "tokenCache",key ="'token:' + #token")
	public SysUserToken getByToken(String token) {
		return baseMapper.getByToken(token);
	}

	/**
	 * 生成token
	 *
	 */
	public Result createToken(Long userId,String systemMarker,String tokenStr) {
		//当前时间
		String roleNames=sysUserService.getRoleNames(userId);
		Date now = new Date();
		//登录过期时间
		Date expireTime = new Date(now.getTime() + tokenTimeout * 60 * 1000);

		//判断是否生成过token
		SysUserToken tokenEntity = baseMapper.getByUserId(userId);
		if(tokenEntity == null){
			tokenEntity = new SysUserToken();
			tokenEntity.setUserId(userId);
			//生成token
			String token = tokenStr;
			// A null or empty tokenStr means a random token is generated; otherwise the caller's
			// token is stored as given.
			if(tokenStr == null || "".equals(tokenStr)) {
				 token = TokenGenerator.generateValue();
			}
			tokenEntity.setToken(token);

			//修改时间
			tokenEntity.setUpdateDate(now);

			//过期时间
			tokenEntity.setExpireDate(expireTime);
			tokenEntity.setSystemMarker(systemMarker);
			tokenEntity.setRoleName(roleNames);
			//保存token
			if (!"redis".equals(type)){
				baseMapper.insert(tokenEntity);
			}
		}else{
			//生成token
			String token = tokenStr;
			// With no token supplied, an existing user keeps the previous token, so logging in
			// again returns the same value.
			if(tokenStr == null || "".equals(tokenStr)) {
				token = tokenEntity.getToken();
			}
			tokenEntity.setToken(token);

			//修改时间
			tokenEntity.setUpdateDate(now);

			//过期时间
			tokenEntity.setExpireDate(expireTime);
			tokenEntity.setSystemMarker(systemMarker);
			tokenEntity.setRoleName(roleNames);

			//更新token
			if (!"redis".equals(type)){
				updateById(tokenEntity);
			}
		}
		if ("redis".equals(type)){
			String jsonString = JSONObject.toJSONString(tokenEntity);
			// The key is the token string and the value is the entity's JSON; no timeout is passed
			// to this set call.
			redisTemplate.opsForValue().set(tokenEntity.getToken(), jsonString);
		}

		//失效其他登录，当前登录Cache没有
		CacheUtils.removeAll("tokenCache");
		//记录登录密级
		SysUser user=sysUserService.get(userId);
		// Assumes the user exists; a null result would throw here.
		Integer secretClass=user.getSecretClass();

		Map<String, Object> map = new HashMap<>();

		map.put("token", tokenEntity.getToken());
		map.put("expire", EXPIRE);
		map.put("test", test);
		map.put("roleName", roleNames);
		map.put("userSecretClass", secretClass);
		map.put("info","OK");
		// Works on the user in UserContext for the current thread, not on userId.
		loginProcess();
		return Result.ok(map);
	}

	/**
	 * Overwrites the stored token with a new random value, so a lookup by the old token string no
	 * longer finds this user's record.
	 */
	public void logout(Long userId) {
		//生成一个token
		String token = TokenGenerator.generateValue();

		//修改token
		baseMapper.updateToken(userId, token);
		CacheUtils.removeAll("tokenCache");
	}




	/**
	 * 单点登录做处理
	 */
	public void loginProcess() {
		String area = "";
		User user = UserContext.getUser();
		SysDept sysDept = deptService.get(user.getDeptId());
		SysDept parent = null;
		String[] pids = null;
		if (sysDept != null && sysDept.getPids() != null) {
			pids = sysDept.getPids().split(",");
		}
		// Checks every ancestor id in the department's pids list, and the last ancestor coded "qd"
		// or "sy" wins. For pids "1,5,9" with 5 coded qd and 9 coded sy, area becomes "sy". With
		// no match, area stays empty. A non-numeric id makes new Long throw.
		if (pids != null && pids.length > 0) {
			for (String pid : pids) {
				parent = deptService.get(new Long(pid));
				if (parent != null && "qd".equals(parent.getCode())) {
					area = "qd";
				} else if (parent != null && "sy".equals(parent.getCode())) {
					area = "sy";
				}
			}
		}
		user.setArea(area);
	}

}
