package com.zt.modules.sys.dao;

import com.zt.common.dao.BaseDao;
import com.zt.modules.sys.dto.PostDto;
import com.zt.modules.sys.model.SysPostUser;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;

/**
 * 用户岗位
 */
@Mapper
public interface SysPostUserDao extends BaseDao<SysPostUser> {

    /**
     * 根据用户ID，获取岗位信息
     */
    List<PostDto> getUserPosts(Long userId);

}
