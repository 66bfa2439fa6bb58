/*
 * Finds the client address from proxy headers, falling back to the socket's remote address.
 */
package com.zt.common.utils;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.StringUtils;

/**
 * IP地址
 */
public class IpUtils {

    /**
     * 获取客户端IP：依次取代理头，最后取 remoteAddr；多级代理时取第一个
     */
    public static String getIpAddr(HttpServletRequest request) {
        String ip = null;
        for (String header : new String[]{"x-forwarded-for", "Proxy-Client-IP", "WL-Proxy-Client-IP",
                "HTTP_CLIENT_IP", "HTTP_X_FORWARDED_FOR"}) {
            ip = request.getHeader(header);
            if (StringUtils.isNotEmpty(ip) && !"unknown".equalsIgnoreCase(ip)) {
                break;
            }
        }
        // After the loop, ip holds the last header read even when that value was empty or unknown,
        // so this same test decides the fallback.
        if (StringUtils.isEmpty(ip) || "unknown".equalsIgnoreCase(ip)) {
            ip = request.getRemoteAddr();
        }
        if (ip != null && ip.contains(",")) {
            ip = ip.split(",")[0].trim();
        }
        return ip;
    }
}
