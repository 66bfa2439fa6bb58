/*
 * Draws a line captcha, caches its code under the caller's uuid and streams the PNG image to the
 * HTTP response, so the code can later be looked up by that uuid.
 */
package com.zt.security.service;

import cn.hutool.captcha.CaptchaUtil;
import cn.hutool.captcha.LineCaptcha;

import com.zt.common.utils.CacheUtils;

import java.io.IOException;

import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletResponse;

import org.springframework.stereotype.Service;

/**
 * 验证码
 */
@Service
public class CaptchaService {

    /**
     * 验证码缓存
     */
    private static final String CACHE_NAME = "sysCache";

    /**
     * 生成验证码图片写入响应，验证码按uuid存入缓存
     */
    public void create(HttpServletResponse response, String uuid) throws IOException {
        // 150 by 40 pixels, 5 characters and 20 interference lines.
        LineCaptcha captcha = CaptchaUtil.createLineCaptcha(150, 40, 5, 20);
        CacheUtils.put(CACHE_NAME, uuid, captcha.getCode());

        // no-store keeps a browser from showing a reused image whose code no longer matches the
        // cache.
        response.setHeader("Cache-Control", "no-store, no-cache");
        response.setContentType("image/png");
        ServletOutputStream out = response.getOutputStream();
        captcha.write(out);
        out.flush();
    }
}
