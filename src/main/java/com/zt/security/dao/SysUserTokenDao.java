/*
 * MyBatis mapper for user token records, adding lookups by token string or by user id and an
 * update that replaces a user's token.
 */
package com.zt.security.dao;

import com.zt.common.dao.BaseDao;
import com.zt.security.model.SysUserToken;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

/**
 * 用户Token
 *
 */
@Mapper
public interface SysUserTokenDao extends BaseDao<SysUserToken> {

	SysUserToken getByToken(String token);
	
	SysUserToken getByUserId(Long userId);

	/**
	 * 根据用户Id修改token
	 */
	void updateToken(@Param("userId") Long userId,
		@Param("token") String token);

}
