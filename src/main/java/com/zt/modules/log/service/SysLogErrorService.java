/*
 * Service for error logs: page and list both pass the filter straight to the inherited
 * BaseService.query with no role-based scoping, so they return the same rows for the same filter.
 */
package com.zt.modules.log.service;

import com.zt.common.db.query.QueryFilter;
import com.zt.common.service.BaseService;
import com.zt.modules.log.dao.SysLogErrorDao;
import com.zt.modules.log.model.SysLogError;

import java.util.List;

import org.springframework.stereotype.Service;

@Service
public class SysLogErrorService extends BaseService<SysLogErrorDao, SysLogError> {


    public List<SysLogError> page(QueryFilter queryFilter) {
        return super.query(queryFilter);
    }

    public List<SysLogError> list(QueryFilter queryFilter) {
        return super.query(queryFilter);
    }
}
