/*
 * Manages attachment-type configuration rows and binds uploaded file records (SysOss) to business
 * records. insert, update and delete evict the whole "configCache" cache; getOssConfig rebuilds
 * the busi type, field group and field tree from non-deleted rows, and getOssByBusiType fills one
 * type with stored files. updateOss, updateOssBatch, updateOssBatch2 and uploadingOss bind file
 * records to one or more business ids, or insert copies of them, through the two file services.
 * downloadFilesByosList decrypts the listed files into a per-call temp folder, packs them into a
 * zip encrypted with data.key, streams it to the response and deletes both temp outputs.
 */
package com.zt.life.sys.service;

import cn.hutool.core.collection.CollectionUtil;
import cn.hutool.core.convert.Convert;

import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.zt.common.db.query.QueryFilter;
import com.zt.common.service.BaseService;
import com.zt.common.utils.CacheUtils;
import com.zt.common.utils.UUIDUtil;
import com.zt.core.oss.service.ISysOssConfigService;
import com.zt.core.oss.service.ISysOssService;
import com.zt.life.export.service.DownloadService;
import com.zt.life.oss.OssEncryptService;
import com.zt.life.sys.dao.SysOssConfigDao;
import com.zt.life.sys.dto.OssDto;
import com.zt.life.sys.dto.OssDto.OssFieldDto;
import com.zt.life.sys.dto.OssDto.OssFieldGroupDto;
import com.zt.life.sys.mapstruct.OssExMapper;
import com.zt.life.sys.model.SysOssConfig;
import com.zt.life.util.ZipCipherUtil;
import com.zt.modules.oss.model.SysOss;
import com.zt.modules.oss.service.SysOssService;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.stream.Collectors;

import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.io.FileUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.stereotype.Service;

@Service
public class SysOssConfigService extends BaseService<SysOssConfigDao, SysOssConfig> implements ISysOssConfigService {

    @Autowired
    private OssExMapper ossExMapper;

    @Autowired
    private ISysOssService sysOssService;

    @Autowired
    private SysOssService sysOssServices;


    /**
     * Root folder of stored files and parent of the "temp" working folder used by the zip
     * download.
     */
    @Value("${zt.oss.local-path}")
    private String localPath;

    /**
     * Password passed to ZipCipherUtil when encrypting the downloaded zip.
     */
    @Value("${data.key}")
    private String key;

    /**
     * Decrypts each stored file before it is packed into the zip.
     */
    @Autowired
    private OssEncryptService ossEncryptService;

    /**
     * Both the query parameters and the paging come from queryFilter.
     */
    public List<SysOssConfig> page(QueryFilter queryFilter) {
        return queryFilter.getPageList(baseDao.getList(queryFilter.getQueryParams()));
    }

    /**
     * Evicting every configCache entry drops the "all" tree that getOssConfig puts there, so later
     * reads do not see a stale configuration.
     */
    @Override
    @CacheEvict(cacheNames = "configCache", allEntries = true)
    public void insert(SysOssConfig entity) {
        super.insert(entity);
    }

    @Override
    @CacheEvict(cacheNames = "configCache", allEntries = true)
    public void update(SysOssConfig entity) {
        super.update(entity);
    }

    /**
     * Uses deleteLogic; getOssConfig and selectList read only rows with is_delete = 0.
     */
    @CacheEvict(cacheNames = "configCache", allEntries = true)
    public void delete(Long[] ids) {
        super.deleteLogic(ids);
    }

    /**
     * 根据附件配置信息获取配置对象(待上传)
     *
     * @return
     */
    public List<OssDto> getOssConfig() {
        List<OssDto> all = null;
        if (all == null) {
            all = new ArrayList<>();
            // 按排序号排序
            List<SysOssConfig> configs = baseDao.selectList(new QueryWrapper<SysOssConfig>().eq("is_delete", 0).lambda().orderByAsc(SysOssConfig::getSort));
            if (configs.size() > 0) {
                // busiMap is keyed by busi type; groupMap by "busiType/group", so equal group
                // names under different busi types stay apart.
                Map<String, OssDto> busiMap = new HashMap<>();
                Map<String, OssFieldGroupDto> groupMap = new HashMap<>();
                // 根据顺序循环
                for (SysOssConfig config : configs) {
                    OssDto dto = busiMap.get(config.getBusiType());
                    if (dto == null) {
                        dto = new OssDto(config.getBusiType(), config.getBusiTypeName());
                        busiMap.put(config.getBusiType(), dto);
                        // Busi types enter the list in the order their first row appears in the
                        // sorted query.
                        all.add(dto);
                    }
                    String group = config.getBusiFieldGroup();
                    OssFieldGroupDto groupDto = groupMap.get(config.getBusiType() + "/" + group);
                    if (groupDto == null) {
                        groupDto = new OssFieldGroupDto(group);
                        dto.getGroups().add(groupDto);
                        groupMap.put(config.getBusiType() + "/" + group, groupDto);
                    }
                    groupDto.getFields().add(ossExMapper.toDto(config));
                }
            }
            CacheUtils.put("configCache", "all", all);
        }
        // 克隆为副本返回
        return all.stream().map(ossDto -> {
            try {
                return ossDto.clone();
            } catch (CloneNotSupportedException e) {
                return null;
            }
        }).collect(Collectors.toList());
    }

    /**
     * 通过业务ID和业务类型获取附件信息
     *
     * @param busiId   业务ID
     * @param busiType 业务类型
     * @return
     */
    @Override
    public OssDto getOssByBusiType(Long busiId, String busiType) {
        // Only the first matching busi type is used; with no match the method returns null.
        List<OssDto> dtos = this.getOssConfig().stream().filter(config -> config.getBusiType().equals(busiType)).collect(Collectors.toList());
        if (dtos.size() > 0) {
            OssDto dto = dtos.get(0);
            // 查询数据填充文件
            if (busiId != null && busiId > 0) {
                for (OssFieldGroupDto groupDto : dto.getGroups()) {
                    for (OssFieldDto fieldDto : groupDto.getFields()) {
                        fieldDto.getFiles().addAll(sysOssService.getOsses(busiId, busiType, fieldDto.getBusiField()));
                    }
                }
            }
            return dto;
        }
        return null;
    }

    /**
     * 更新业务文件
     *
     * @param busiId
     * @param dto
     */
    @Override
    public void updateOss(Long busiId, OssDto dto) {
        // A null dto does nothing. For each field, a non-empty file list is bound to busiId
        // through updateBusiInfo with the final flag true, while a null or empty list calls
        // deleteBusiInfo for that busi type and field instead.
        if (dto != null) {
            for (OssFieldGroupDto groupDto : dto.getGroups()) {
                for (OssFieldDto fieldDto : groupDto.getFields()) {
                    if (CollectionUtil.isNotEmpty(fieldDto.getFiles())) {
                        List<Long> ids = fieldDto.getFiles().stream().map(file -> file.getId()).collect(Collectors.toList());
                        sysOssService.updateBusiInfo(busiId, dto.getBusiType(), dto.getBusiTypeName(), fieldDto.getBusiField(), fieldDto.getBusiFieldName(), ids, true);
                    } else {
                        sysOssService.deleteBusiInfo(busiId, dto.getBusiType(), fieldDto.getBusiField());
                    }
                }
            }
        }
    }


    /**
     * 批量更新
     *
     * @param bizIds
     * @param dto
     */
    public void updateOssBatch(String[] bizIds, OssDto dto) {
        if (dto != null) {
            for (OssFieldGroupDto groupDto : dto.getGroups()) {
                for (OssFieldDto fieldDto : groupDto.getFields()) {
                    if (CollectionUtil.isNotEmpty(fieldDto.getFiles())) {
                        List<Long> ids = fieldDto.getFiles().stream().map(file -> file.getId()).collect(Collectors.toList());
                        // Only the first file of the field is read and used as the template for
                        // the copies.
                        SysOss sysOss = sysOssServices.get(ids.get(0));
                        for (String bizId : bizIds) {
                            // The same template object gets a new id before each insert, so every
                            // business id receives its own row.
                            Long uuId = UUIDUtil.generateId();
                            sysOss.setId(uuId);
                            sysOssServices.insert(sysOss);
                            List<Long> ids2 = new ArrayList<>();
                            ids2.add(uuId);
                            // Long.parseLong throws NumberFormatException on a non-numeric bizId,
                            // which stops the loop after the inserts already made.
                            sysOssServices.updateBusiInfo(Long.parseLong(bizId), dto.getBusiType(), dto.getBusiTypeName(), fieldDto.getBusiField(), fieldDto.getBusiFieldName(), ids2, true);
                        }
                    }
                }
            }
        }
    }

    /**
     * 批量更新2
     *
     * @param bizIds
     * @param dto
     */
    public void updateOssBatch2(String bizIds, OssDto dto) {
        if (dto != null) {
            // sysOss is overwritten for every field with files, so the template is the first file
            // of the last such field.
            SysOss sysOss = null;
            for (OssFieldGroupDto groupDto : dto.getGroups()) {
                for (OssFieldDto fieldDto : groupDto.getFields()) {
                    if (CollectionUtil.isNotEmpty(fieldDto.getFiles())) {
                        List<Long> ids = fieldDto.getFiles().stream().map(file -> file.getId()).collect(Collectors.toList());
                        sysOss = sysOssServices.get(ids.get(0));
                    }
                }
            }
            if (sysOss != null) {
                // bizIds is comma-separated; for example "5,7" inserts two copies with busiId 5
                // and 7, each with a newly generated id, and busi type and field copied from the
                // template.
                for (String bizId : bizIds.split(",")) {
                    sysOss.setBusiId(Convert.toLong(bizId));
                    Long uuId = UUIDUtil.generateId();
                    sysOss.setId(uuId);
                    sysOssServices.insert(sysOss);
                }
            }
        }
    }

    /**
     * 更新文件以及批量生成唯一id的文件
     *
     * @param busiIdList
     * @param dto
     */
    public void uploadingOss(List<Long> busiIdList, OssDto dto) {
        // Three passes: the first keeps the file records of the last field with files, the second
        // binds every listed busi id to each field's file ids, and the third inserts copies of
        // those records for each busi id after the first.
        List<SysOss> all = new ArrayList<>();
        String busiType = "";
        String busiTypeName = "";
        String busiField = "";
        String busiFieldName = "";
        for (OssFieldGroupDto groupDto : dto.getGroups()) {
            for (OssFieldDto fieldDto : groupDto.getFields()) {
                if (CollectionUtil.isNotEmpty(fieldDto.getFiles())) {
                    List<Long> ids = fieldDto.getFiles().stream().map(file -> file.getId()).collect(Collectors.toList());
                    if (ids.size() > 0) {
                        // Each assignment replaces all, so only the last field with files supplies
                        // the records that are copied below.
                        all = sysOssServices.getBySysOss(ids);
                    }
                }
            }
        }
        for (Long busiId : busiIdList) {
            for (OssFieldGroupDto groupDto : dto.getGroups()) {
                for (OssFieldDto fieldDto : groupDto.getFields()) {
                    if (CollectionUtil.isNotEmpty(fieldDto.getFiles())) {
                        List<Long> ids = fieldDto.getFiles().stream().map(file -> file.getId()).collect(Collectors.toList());
                        // These variables end up holding the values of the last field with files,
                        // and every copy below is stamped with them.
                        busiType = dto.getBusiType();
                        busiTypeName = dto.getBusiTypeName();
                        busiField = fieldDto.getBusiField();
                        busiFieldName = fieldDto.getBusiFieldName();
                        // The final flag here is false, unlike the true passed in updateOss and
                        // updateOssBatch.
                        sysOssService.updateBusiInfo(busiId, busiType, busiTypeName, busiField, busiFieldName, ids, false);
                    }
                }
            }
        }
        List<com.zt.core.oss.dto.OssDto> ossDtoList = new ArrayList<>();
        // Example: busiIdList [10, 11, 12] and two records give i = 0 and 1, so four copies are
        // inserted, two with busiId 11 and two with busiId 12; busi id 10 keeps the original
        // records.
        if ((all != null && all.size() > 0) && busiIdList.size() > 1) {
            for (int i = 0; i < busiIdList.size() - 1; i++) {
                for (int j = 0; j < all.size(); j++) {
                    Long uuid = generateId();
                    SysOss sysOss = all.get(j);
                    // The same object from all is changed and inserted on each pass, so a new id
                    // is set before every insert.
                    sysOss.setId(uuid);
                    // The URL tail from "_zt_oss_id=" to the end is replaced, so a URL ending
                    // "_zt_oss_id=5" ends with "_zt_oss_id=" and the new id.
                    String urlOssIdStr = sysOss.getUrl().substring(sysOss.getUrl().indexOf("_zt_oss_id="));
                    String newUrlOssIdStr = "_zt_oss_id=" + uuid;
                    sysOss.setUrl(sysOss.getUrl().replace(urlOssIdStr, newUrlOssIdStr));
                    sysOss.setBusiId(busiIdList.get(i + 1));
                    sysOss.setBusiType(busiType);
                    sysOss.setBusiTypeName(busiTypeName);
                    sysOss.setBusiField(busiField);
                    sysOss.setBusiFieldName(busiFieldName);
                    sysOssServices.insert(sysOss);
                    ossDtoList.add(JSONObject.toJavaObject(JSONObject.parseObject(JSONObject.toJSONString(sysOss)), com.zt.core.oss.dto.OssDto.class));
                }
            }
        }
    }

    /**
     * Builds a numeric id from the current millisecond time. With a 13-digit time such as
     * 1700000123456, the first seven digits stay and ran replaces the last six, giving 13 or 14
     * digits; padding brings the total to 17, and two random digits make 19.
     */
    public static Long generateId() {
        String code = String.valueOf(new Date().getTime());
        float fl = new Random().nextFloat();
        // Values below 0.1 are raised by 0.1, so fl*1E6 has six integer digits, from 100000 to
        // 999999.
        fl = fl < (float) 0.1 ? (float) (fl + 0.1) : fl;
        Integer ran = Integer.parseInt((fl * 1E6F + "").split("\\.")[0]);

        char[] lastSixDigits = code.substring(code.length() - 6, code.length()).toCharArray();
        for (char c : lastSixDigits) {
            int i = new Random().nextInt(6);
            // Each of the six time digits is scaled by a random power of ten from 0 to 5 and
            // added; for example, digit 3 with i = 2 adds 300. The total added is at most six
            // times 900000, so ran stays below about 6.4 million.
            ran = ran + Integer.parseInt((Integer.parseInt(c + "") * Math.pow(10, i) + "").split("\\.")[0]);
        }
        code = code.substring(0, code.length() - 6) + ran;
        String buwei = "";
        int codel = code.length();
        // For 13 digits, f = 10^4 and fl in [0.1, 1) gives four padding digits (fl 0.5 gives
        // 5000); for 14 digits, three.
        if (codel < 17) {
            double f = Math.pow(10, 17 - codel);
            fl = new Random().nextFloat();
            fl = fl < (float) 0.1 ? (float) (fl + 0.1) : fl;
            String paddingText = fl * f + "";
            buwei = paddingText.split("\\.")[0];
        }
        Random random = new Random();
        // The last two digits range from 10 to 99.
        int num = random.nextInt(90) + 10;
        return Long.parseLong(code + buwei + num);
    }

    public Integer existsSameTypeAndFiledGroup(String busiType, String busiFieldGroup, Long id) {
        return baseDao.existsSameTypeAndFiledGroup(busiType, busiFieldGroup, id);
    }

    public Integer existsSameGroupById(String busiFiledGroup, Long id) {
        return baseDao.existsSameGroupById(busiFiledGroup, id);
    }

    public SysOssConfig getByBusiTypeAndBusiFiledGroup(String busiType, String busiFiledGroup) {
        // Neither is_delete nor the row id is filtered here, so logically deleted rows also match,
        // and selectOne throws if more than one row matches.
        return baseDao.selectOne(new QueryWrapper<SysOssConfig>()
                .eq("busi_type", busiType)
                .eq("busi_field_group", busiFiledGroup));
    }

    public void deleteByBusiTypes(Long[] busiTypes) {
        for (Long busiType : busiTypes) {
            // Each numeric busi type is passed as its string form, with one DAO call per entry.
            baseDao.updateByBusiType(String.valueOf(busiType));
        }
    }

    public List<SysOssConfig> selectList(String busiType) {
        // Only non-deleted rows of the given busi type are returned, with no ordering applied.
        return baseDao.selectList(new QueryWrapper<SysOssConfig>()
                .eq("is_delete", 0).lambda()
                .eq(SysOssConfig::getBusiType, busiType));
    }

    /**
     * 根据附件列表下载所有附件(ZIP格式)
     *
     * @param request
     * @param response
     * @param list
     * @param projectName
     */
    public void downloadFilesByosList(HttpServletRequest request, HttpServletResponse response, List<SysOss> list, String projectName) {
        try {
            // A fresh UUID folder under localPath/temp keeps the files of separate calls apart.
            String uuid = UUIDUtil.getUUID();
            String remoteFileFullPath = Paths.get(localPath, "temp", uuid).toString();
            Files.createDirectories(Paths.get(remoteFileFullPath));
            // tempDir is absolute and normalized so that the startsWith check below compares paths
            // in the same form.
            Path tempDir = Paths.get(remoteFileFullPath).toAbsolutePath().normalize();
            for (SysOss so : list) {
                try {
                    Path targetFile = tempDir.resolve(so.getName()).normalize();
                    // A name that resolves outside the temp folder, such as "../x", or to the
                    // folder itself is skipped, so each file is written only inside tempDir.
                    if (!targetFile.startsWith(tempDir) || targetFile.equals(tempDir)) {
                        continue;
                    }
                    // so.getPath() is resolved under localPath; a file missing on disk is skipped,
                    // and any error on one file is printed while the loop goes on.
                    String localFileFullPath = Paths.get(localPath, so.getPath()).toString();
                    File localFile = new File(localFileFullPath);
                    if (localFile.exists()) {
                        // 解密文件
                        try (InputStream in = ossEncryptService.decrypt(localFile);
                             BufferedInputStream bis = new BufferedInputStream(in);
                             BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(targetFile.toFile()))) {
                            byte[] buffer = new byte[1024];
                            int len;
                            while ((len = bis.read(buffer)) != -1) {
                                bos.write(buffer, 0, len);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // The zip is placed beside the folder, not inside it, so it is not packed into itself.
            String fileNameZip = Paths.get(localPath, "temp", uuid + ".zip").toString();

            //加密
            new ZipCipherUtil().encryptZip(remoteFileFullPath, fileNameZip, key);

            File zipFile = new File(fileNameZip);
            // reset clears any headers and buffered output set before this call.
            response.reset();
            // The length comes from the encrypted zip on disk.
            response.setContentLength((int) zipFile.length());
            response.setContentType("application/octet-stream;charset=UTF-8");
            // 处理中文文件乱码问题
            String encodedFilename = DownloadService.getNameEncoder(request, projectName + ".zip");
            response.addHeader("Content-Disposition", "attachment;filename=" + encodedFilename);
            try (FileInputStream fileInputStream = new FileInputStream(zipFile); ServletOutputStream outputStream = response.getOutputStream()) {
                byte[] buffers = new byte[1024];
                int length;
                while ((length = fileInputStream.read(buffers)) > 0) {
                    outputStream.write(buffers, 0, length);
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // 清理垃圾文件
                FileUtils.deleteQuietly(new File(remoteFileFullPath));
                FileUtils.deleteQuietly(new File(fileNameZip));
            }
        } catch (Exception ex) {
            // Errors before streaming, such as in folder creation or zip encryption, are printed
            // and not passed on to the caller.
            ex.printStackTrace();
        }
    }
}
