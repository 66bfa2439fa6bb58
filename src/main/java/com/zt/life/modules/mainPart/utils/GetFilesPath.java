/*
 * Resolves stored file paths for export images through SysOssService. getSignPath looks up the
 * files attached to a user under the users_sign type. getFirstImagePath walks the groups, fields
 * and files of an OssDto in order and returns the path of the first file whose first record has a
 * path. Both return an empty string rather than null when nothing is found.
 */
package com.zt.life.modules.mainPart.utils;

import com.zt.life.sys.dto.OssDto;
import com.zt.life.sys.dto.OssDto.OssFieldDto;
import com.zt.life.sys.dto.OssDto.OssFieldGroupDto;
import com.zt.modules.oss.model.SysOss;
import com.zt.modules.oss.service.SysOssService;

import java.util.Collections;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 已上传文件的存储路径(相对 zt.oss.local-path), 供导出图片使用
 */
@Component
public class GetFilesPath {
    /**
     * 用户签名的附件类型
     */
    private static final String USERS_SIGN = "users_sign";

    @Autowired
    private SysOssService sysOssService;

    /**
     * 用户签名图片路径; 无用户或无签名时返回空串
     */
    public String getSignPath(Long userId) {
        if (userId == null) {
            return "";
        }
        List<SysOss> list = sysOssService.getSysOssByBusiIdAnd(userId, USERS_SIGN);
        // Only the first attachment counts: if the first record has a null path, the result is an
        // empty string even when later records have paths.
        if (list.size() > 0 && list.get(0).getPath() != null) {
            return list.get(0).getPath();
        }
        return "";
    }

    /**
     * 附件中第一个文件的路径; 无文件时返回空串
     */
    public String getFirstImagePath(OssDto files) {
        if (files == null) {
            return "";
        }
        for (OssFieldGroupDto groupDto : files.getGroups()) {
            for (OssFieldDto fieldDto : groupDto.getFields()) {
                for (com.zt.core.oss.dto.OssDto file : fieldDto.getFiles()) {
                    // Entries without an id are skipped instead of being queried, and the walk
                    // moves on to the next file.
                    if (file == null || file.getId() == null) {
                        continue;
                    }
                    List<SysOss> list = sysOssService.getBySysOss(Collections.singletonList(file.getId()));
                    if (list.size() > 0 && list.get(0).getPath() != null) {
                        return list.get(0).getPath();
                    }
                }
            }
        }
        return "";
    }
}
