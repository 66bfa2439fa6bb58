/*
 * Manages notices and their delivery to users. insert and update stamp the sender and send time
 * when the status is SEND, flatten the receiver ID list into a comma string and save the notice.
 * They then call sendNotice, which expands department receivers into user IDs, writes one unread
 * SysNoticeUser row per user and pushes the title over the WebSocket server. update delivers only
 * when the stored notice was not already sent, and both methods run in one transaction that rolls
 * back on any exception.
 */
package com.zt.modules.message.service;

import com.zt.common.db.query.QueryFilter;
import com.zt.common.service.BaseService;
import com.zt.core.context.UserContext;
import com.zt.core.sys.service.ISysUserService;
import com.zt.modules.message.dao.SysNoticeDao;
import com.zt.modules.message.enums.NoticeReadStatus;
import com.zt.modules.message.enums.NoticeStatus;
import com.zt.modules.message.enums.ReceiverType;
import com.zt.modules.message.model.SysNotice;
import com.zt.modules.message.model.SysNoticeUser;
import com.zt.modules.message.websocket.WebSocketServer;
import com.zt.modules.message.websocket.data.MessageData;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 系统通知
 */
@Service
public class SysNoticeService extends BaseService<SysNoticeDao, SysNotice> {

    @Autowired
    private SysNoticeUserService sysNoticeUserService;
    @Autowired
    private ISysUserService sysUserService;
    @Autowired
    private WebSocketServer webSocketServer;

    public List<SysNotice> page(QueryFilter queryFilter) {
        return super.query(queryFilter);
    }

    public List<SysNotice> getMyNoticePage(QueryFilter queryFilter) {
        // Loads every notice for the current user and lets the filter cut the page from that full
        // list in memory.
        List<SysNotice> list = baseDao.getMyNoticeList(UserContext.getUserId());
        return queryFilter.getPageList(list);
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public void insert(SysNotice entity) {
        if (entity.getStatus() == NoticeStatus.SEND.value()) {
            entity.setSenderId(UserContext.getUser().getId());
            entity.setSendDate(new Date());
        }
        // Receiver IDs are stored as one comma-joined string, so a list holding 3 and 7 becomes
        // "3,7".
        entity.setReceiverIds(StringUtils.join(entity.getReceiverList(), ","));
        baseDao.insert(entity);
        sendNotice(entity);
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public void update(SysNotice entity) {
        // Read before the update overwrites the row, so a notice saved as a draft and later
        // switched to SEND is delivered on that later update.
        boolean sent = baseDao.selectById(entity.getId()).getStatus() == NoticeStatus.SEND.value();
        if (entity.getStatus() == NoticeStatus.SEND.value()) {
            entity.setSenderId(UserContext.getUser().getId());
            entity.setSendDate(new Date());
        }
        entity.setReceiverIds(StringUtils.join(entity.getReceiverList(), ","));
        baseDao.updateById(entity);
        // A notice already sent gets no second set of receiver rows or push.
        if (!sent) {
            sendNotice(entity);
        }
    }

    public void sendNotice(SysNotice notice) {
        // Drafts get no receiver rows and no push.
        if (notice.getStatus() == NoticeStatus.DRAFT.value()) {
            return;
        }
        List<Long> userIdList = new ArrayList<>();

        // For department receivers the list holds department IDs, which are replaced by the IDs of
        // the users in those departments.
        if (ReceiverType.DEPT.getValue().equals(notice.getReceiverType())) {
            userIdList.addAll(sysUserService.getByDeptIds(notice.getReceiverList()).stream().map(user -> user.getId()).collect(Collectors.toList()));
        } else {
            userIdList.addAll(notice.getReceiverList());
        }

        // With no resolved users, nothing is written or pushed.
        if (userIdList.size() > 0) {
            userIdList.forEach((Long userId) -> {
                SysNoticeUser noticeUser = new SysNoticeUser()
                        .setNoticeId(notice.getId())
                        .setReceiverId(userId)
                        .setStatus(NoticeReadStatus.UNREAD.value());
                sysNoticeUserService.insert(noticeUser);
            });
            MessageData<String> message = new MessageData<String>().msg(notice.getTitle());
            this.webSocketServer.sendMessage(userIdList, message);
        }
    }
}
