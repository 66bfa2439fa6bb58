package com.zt.life.oss;

import cn.hutool.core.io.IoUtil;

import com.zt.core.oss.encry.IOssEncryptService;

import java.io.File;
import java.io.InputStream;
import java.security.Key;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.KeyGenerator;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Primary;
import org.springframework.stereotype.Service;

/**
 * 文件流加密/解密: AES with the key that SysOssService.getKey derives, the cipher
 * SysOssService.removeBase64File re-encrypts old files with. Primary, so the storage
 * (CloudStorageConfig) writes uploads with the same cipher every reader decrypts with.
 */
@Service
@Primary
public class OssEncryptService implements IOssEncryptService {

    private static final String CIPHER_ALGORITHM = "AES";

    @Value("${zt.oss.file-key}")
    private String key;

    /**
     * 加密
     */
    @Override
    public InputStream encrypt(InputStream inputStream) {
        return new CipherInputStream(inputStream, getCipher(Cipher.ENCRYPT_MODE));
    }

    /**
     * 解密
     */
    @Override
    public InputStream decrypt(File file) {
        return new CipherInputStream(IoUtil.toStream(file), getCipher(Cipher.DECRYPT_MODE));
    }

    private Cipher getCipher(int mode) {
        try {
            Cipher cipher = Cipher.getInstance(CIPHER_ALGORITHM);
            cipher.init(mode, getKey(key));
            return cipher;
        } catch (Exception e) {
            throw new RuntimeException("文件加密初始化异常", e);
        }
    }

    /**
     * Derives a 128-bit AES key deterministically from the given string via a seeded SHA1PRNG,
     * the same way as SysOssService.getKey.
     */
    private Key getKey(String strKey) {
        try {
            if (strKey == null) {
                strKey = "";
            }
            KeyGenerator _generator = KeyGenerator.getInstance(CIPHER_ALGORITHM);
            SecureRandom secureRandom = SecureRandom.getInstance("SHA1PRNG");
            secureRandom.setSeed(strKey.getBytes());
            _generator.init(128, secureRandom);
            return _generator.generateKey();
        } catch (Exception e) {
            throw new RuntimeException("密钥生成异常");
        }
    }
}
