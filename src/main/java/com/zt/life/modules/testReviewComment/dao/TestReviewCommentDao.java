/*
 * MyBatis mapper for test_review_comment rows, adding a map-driven list query to the inherited
 * BaseDao operations.
 */
package com.zt.life.modules.testReviewComment.dao;

import com.zt.common.dao.BaseDao;
import com.zt.life.modules.testReviewComment.model.TestReviewComment;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;

/**
 * 测试评审意见
 */
@Mapper
public interface TestReviewCommentDao extends BaseDao<TestReviewComment> {


	/**
	 * The map is the QueryFilter's query parameters plus secretClass and deptId, which the service
	 * adds from the current user.
	 */
	List<TestReviewComment> getList(Map<String,Object> map);
}
