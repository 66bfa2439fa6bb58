/*
 * Manages per-user notice rows. It lists the receivers of one notice, marks a notice read for one
 * receiver, and counts the unread notices of a receiver that are not flagged deleted.
 */
package com.zt.modules.message.service;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.zt.common.service.BaseService;
import com.zt.modules.message.dao.SysNoticeUserDao;
import com.zt.modules.message.enums.NoticeReadStatus;
import com.zt.modules.message.model.SysNoticeUser;

import java.util.Date;
import java.util.List;

import org.springframework.stereotype.Service;

/**
 * 系统通知
 */
@Service
public class SysNoticeUserService extends BaseService<SysNoticeUserDao, SysNoticeUser> {

    public List<SysNoticeUser> getNoticeUserList(Long noticeId) {
        return baseDao.getNoticeUserList(noticeId);
    }

    /**
     * Updates every row that matches both the receiver and the notice, writing only the entity's
     * non-null fields, so status and read date change while the matched IDs stay as they are; if
     * no row matches, nothing changes.
     */
    public void updateReadStatus(Long receiverId, Long noticeId) {
        SysNoticeUser entity = new SysNoticeUser()
                .setReceiverId(receiverId)
                .setNoticeId(noticeId)
                .setStatus(NoticeReadStatus.READ.value())
                .setReadDate(new Date());
        QueryWrapper<SysNoticeUser> query = new QueryWrapper<SysNoticeUser>();
        query.eq("receiver_id", receiverId);
        query.eq("notice_id", noticeId);
        this.baseDao.update(entity, query);
    }

    public int getUnReadNoticeCount(Long receiverId) {
        // The is_delete condition uses a raw column name before switching to typed lambda
        // conditions, and all three conditions are combined with AND.
        return this.baseDao.selectCount(new QueryWrapper<SysNoticeUser>()
                .eq("is_delete", 0)
                .lambda()
                .eq(SysNoticeUser::getReceiverId, receiverId)
                .eq(SysNoticeUser::getStatus, NoticeReadStatus.UNREAD.value()));
    }
}
