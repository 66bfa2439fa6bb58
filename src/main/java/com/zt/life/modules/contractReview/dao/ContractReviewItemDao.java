/*
 * MyBatis mapper for review items. It adds a parameter-map list query and a lookup taking a
 * dictionary type string.
 */
package com.zt.life.modules.contractReview.dao;

import com.zt.common.dao.BaseDao;
import com.zt.life.modules.contractReview.model.ContractReviewItem;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface ContractReviewItemDao extends BaseDao<ContractReviewItem> {

    //自定义查询

    List<ContractReviewItem> getList(Map<String,Object> params);

    /**
     * The only argument is a single dictionary type string, with no paging or filter map.
     */
    List<ContractReviewItem> itemList(String dictType);
}
