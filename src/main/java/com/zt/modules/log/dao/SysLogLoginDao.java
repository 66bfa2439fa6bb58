/*
 * MyBatis mapper for login-log rows; getList takes the parameter map built by
 * SysLogLoginService.page.
 */
package com.zt.modules.log.dao;

import com.zt.common.dao.BaseDao;
import com.zt.modules.log.model.SysLogLogin;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface SysLogLoginDao extends BaseDao<SysLogLogin> {
    //登录日志列表查询，按数据权限参数过滤
    List<SysLogLogin> getList(Map<String, Object> params);
}
