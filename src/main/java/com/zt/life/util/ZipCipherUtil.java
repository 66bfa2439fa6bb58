package com.zt.life.util;

import cn.hutool.core.util.ZipUtil;

/**
* 压缩包生成与解压工具类
*/
public class ZipCipherUtil {
    /**
     * 压缩文件，keyStr 当前未使用
     * @param srcFile
     *            源文件的绝对路径
     * @param destfile
     *            目标压缩文件的绝对路径
     * @param keyStr
     *            压缩包的密码（未使用）
     */
    public void encryptZip(String srcFile, String destfile, String keyStr) {

        // false leaves the source directory name out of the archive. Exceptions are discarded, so
        // callers must check destfile themselves.
        try {
            //压缩
            ZipUtil.zip(srcFile, destfile, false);
        } catch (Exception e) {
        }
    }

    /**
     * 对压缩包解压缩，keyStr 当前未使用
     * @param srcfile
     *            压缩包的绝对路径
     * @param destfile
     *            解压缩后的目标目录
     * @param keyStr
     *            压缩包的密码（未使用）
     */
    public void decryptUnzip(String srcfile, String destfile, String keyStr) {

        // Failures are only printed, never rethrown.
        try {
            ZipUtil.unzip(srcfile, destfile);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
