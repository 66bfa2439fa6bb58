/*
 * Pushes JSON messages to users over WebSocket. onOpen stores each connection in a map keyed by
 * the user id from the path, onClose removes that entry, and sendMessage serializes a message once
 * and writes it to each listed user whose session is present and open. The map is static and
 * concurrent, so connection callbacks and calls on the Spring bean all see the same sessions.
 */
package com.zt.modules.message.websocket;

import com.alibaba.fastjson.JSON;
import com.zt.modules.message.websocket.data.MessageData;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.websocket.OnClose;
import javax.websocket.OnOpen;
import javax.websocket.Session;
import javax.websocket.server.PathParam;
import javax.websocket.server.ServerEndpoint;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * WebSocket消息推送
 * Sessions are kept per user id; the endpoint is live once a ServerEndpointExporter registers it.
 */
@Component
@ServerEndpoint("/websocket/{userId}")
public class WebSocketServer {

    private static final Logger LOGGER = LoggerFactory.getLogger(WebSocketServer.class);

    /**
     * 用户ID -> 会话
     */
    private static final Map<Long, Session> SESSIONS = new ConcurrentHashMap<>();

    @OnOpen
    public void onOpen(Session session, @PathParam("userId") Long userId) {
        // Each user keeps one session here, so a second connection by the same user replaces the
        // first in the map.
        SESSIONS.put(userId, session);
    }

    @OnClose
    public void onClose(@PathParam("userId") Long userId) {
        SESSIONS.remove(userId);
    }

    /**
     * 向指定用户推送消息，不在线的用户跳过
     */
    public void sendMessage(List<Long> userIds, MessageData<String> message) {
        String text = JSON.toJSONString(message);
        for (Long userId : userIds) {
            Session session = SESSIONS.get(userId);
            if (session == null || !session.isOpen()) {
                continue;
            }
            try {
                session.getBasicRemote().sendText(text);
            } catch (IOException e) {
                LOGGER.error("消息推送失败：{}", userId, e);
            }
        }
    }
}
