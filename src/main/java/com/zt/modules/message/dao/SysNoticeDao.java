/*
 * Data access for notices, adding a lookup of the notices addressed to one user by ID.
 */
package com.zt.modules.message.dao;

import com.zt.common.dao.BaseDao;
import com.zt.modules.message.model.SysNotice;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;

/**
 * <p>
 * 消息通知 Dao
 * </p>
 *
 */
@Mapper
public interface SysNoticeDao extends BaseDao<SysNotice> {

    List<SysNotice> getMyNoticeList(Long userId);
}
