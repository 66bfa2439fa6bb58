/*
 * Pass-through implementation of IOssEncryptService, registered as noEncryptService. encrypt
 * returns the given stream unchanged, and decrypt opens the stored file as a plain input stream
 * without transforming its bytes.
 */
package com.zt.modules.oss.encry;

import cn.hutool.core.io.IoUtil;

import com.zt.core.oss.encry.IOssEncryptService;

import java.io.File;
import java.io.InputStream;

import org.springframework.stereotype.Service;

/**
 * 没有加密的上传解密
 */
@Service("noEncryptService")
public class NoEncryptService implements IOssEncryptService {

    /**
     * 加密
     */
    @Override
    public InputStream encrypt(InputStream inputStream) {
        return inputStream;
    }

    /**
     * 解密
     */
    @Override
    public InputStream decrypt(File file) {
        return IoUtil.toStream(file);
    }




}
