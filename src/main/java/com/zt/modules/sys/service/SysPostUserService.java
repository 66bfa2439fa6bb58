/*
 * Reads and writes links between users and posts: a user's posts, replacing a user's post set, and
 * removing every link to one post.
 */
package com.zt.modules.sys.service;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.zt.common.service.BaseService;
import com.zt.modules.sys.dao.SysPostUserDao;
import com.zt.modules.sys.dto.PostDto;
import com.zt.modules.sys.model.SysPostUser;

import java.util.List;
import java.util.stream.Collectors;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 岗位用户
 * 
 */
@Service
public class SysPostUserService extends BaseService<SysPostUserDao, SysPostUser> {
	
	public List<PostDto> getUserPosts(Long userId){
		return baseDao.getUserPosts(userId);
	}
	
	@Transactional(rollbackFor = Exception.class)
	public void saveOrUpdate(Long userId, List<Long> postIdList){
		// Each post id becomes a link row for this user, handed to saveRelatedDatas with the
		// user_id and post_id column names.
		List<SysPostUser> list =postIdList.stream().map(postId -> {
			return new SysPostUser(postId, userId);
		}).collect(Collectors.toList());

		saveRelatedDatas("user_id", userId, "post_id", list);
	}

	@Transactional(rollbackFor = Exception.class)
	public void deleteByPostId(Long postId) {
		// Rows are removed by post id through the DAO's delete, not the base service's
		// deleteLogic.
		baseDao.delete(new QueryWrapper<SysPostUser>().lambda().eq(SysPostUser::getPostId, postId));
	}
}
