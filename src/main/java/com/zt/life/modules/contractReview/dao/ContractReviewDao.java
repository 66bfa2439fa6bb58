/*
 * MyBatis mapper for contract reviews, adding a custom list query to the inherited base
 * operations.
 */
package com.zt.life.modules.contractReview.dao;

import com.zt.common.dao.BaseDao;
import com.zt.life.modules.contractReview.model.ContractReview;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface ContractReviewDao extends BaseDao<ContractReview> {

    //自定义查询

    List<ContractReview> getList(Map<String,Object> params);

}
