/*
 * Data access for per-user notice delivery rows, adding a lookup of every row that belongs to one
 * notice.
 */
package com.zt.modules.message.dao;

import com.zt.common.dao.BaseDao;
import com.zt.modules.message.model.SysNoticeUser;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;

/**
 * <p>
 * 消息通知 Dao
 * </p>
 *
 */
@Mapper
public interface SysNoticeUserDao extends BaseDao<SysNoticeUser> {

    List<SysNoticeUser> getNoticeUserList(Long noticeId);
}
