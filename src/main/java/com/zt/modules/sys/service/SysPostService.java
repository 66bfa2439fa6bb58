/*
 * Lists posts through a custom DAO query paged by the filter. Deletion marks posts logically
 * deleted and removes their user links, all inside one transaction.
 */
package com.zt.modules.sys.service;

import com.zt.common.db.query.QueryFilter;
import com.zt.common.service.BaseService;
import com.zt.modules.sys.dao.SysPostDao;
import com.zt.modules.sys.model.SysPost;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class SysPostService extends BaseService<SysPostDao, SysPost> {

	@Autowired
	SysPostUserService sysPostUserService;

	public List<SysPost> page(QueryFilter queryFilter) {
		return queryFilter.getPageList(baseDao.getList(queryFilter.getParams()));
	}

	@Transactional(rollbackFor = Exception.class)
	public void delete(Long[] ids) {
		deleteLogic(ids);
		// User links are removed one post id per call, after the posts themselves are marked.
		for(Long id : ids) {
			sysPostUserService.deleteByPostId(id);
		}
	}

}
