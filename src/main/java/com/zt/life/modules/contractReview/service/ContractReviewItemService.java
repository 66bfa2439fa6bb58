/*
 * Service for the item rows that belong to a contract review. page, getList and itemList all read
 * through the DAO, and page applies the filter's paging to the full DAO result. getList narrows
 * the same DAO query to one review, while itemList reads template items for a dictionary type.
 * delete hands the ids to the inherited logical delete.
 */
package com.zt.life.modules.contractReview.service;

import com.zt.common.db.query.QueryFilter;
import com.zt.common.service.BaseService;
import com.zt.life.modules.contractReview.dao.ContractReviewItemDao;
import com.zt.life.modules.contractReview.model.ContractReviewItem;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Service;

/**
 * 合同评审条子表服务类
 *
 */
@Service
public class ContractReviewItemService extends BaseService<ContractReviewItemDao, ContractReviewItem> {


    /**
     * 获取数据集合
     *
     * @param queryFilter
     * @return
     */
    public List<ContractReviewItem> page(QueryFilter queryFilter) {
        // The DAO returns every matching row, and getPageList then cuts out the requested page
        // from that list.
        return queryFilter.getPageList(baseDao.getList(queryFilter.getQueryParams()));
    }

    public void delete(Long[] ids) {
        // Delegates to the inherited deleteLogic, so each id in the array goes through the base
        // class's logical delete.
        super.deleteLogic(ids);
    }

    /**
     * 按评审id查询评审条目
     */
    public List<ContractReviewItem> getList(Long reviewId) {
        // The only query key is reviewId, so the result holds just the items of that one review.
        Map< String, Object > params = new HashMap<>();
        params.put("reviewId",reviewId);
        return baseDao.getList(params);
    }

    /**
     * 获取选项的条目
     * dictType 与字典类型一致
     * @return
     */
    public List<ContractReviewItem> itemList(String dictType){
        // Used when no review exists yet; the caller passes the dictionary type whose entries
        // serve as the blank item set.
        return baseDao.itemList(dictType);
    }

}
