/*
 * Saves uploaded files through the injected storage backend and keeps one SysOss row per file,
 * linking rows to business records by busiType, busiId and busiField. Each upload stores the
 * bytes, adds a "_zt_oss_id=<id>" query parameter to the returned URL and inserts the row as
 * temporary; updateBusiInfo later binds rows to an entity, promotes them to permanent, renumbers
 * their sort order and removes bound rows that are no longer listed. Field definitions gathered at
 * startup into ossFieldDefines, keyed by entity simple class name, drive the reflective
 * setOssField and updateBusiInfo(BaseEntity) paths. Read paths rebuild URLs with getOssUrl, and
 * removeBase64File re-encrypts older local files with a key taken from configuration.
 */
package com.zt.modules.oss.service;

import cn.hutool.core.collection.CollectionUtil;
import cn.hutool.core.io.IoUtil;
import cn.hutool.core.util.NumberUtil;
import cn.hutool.core.util.ReflectUtil;

import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.support.SFunction;
import com.zt.common.db.query.QueryFilter;
import com.zt.common.entity.BaseEntity;
import com.zt.common.exception.ErrorCode;
import com.zt.common.exception.RenException;
import com.zt.common.service.BaseService;
import com.zt.core.oss.dto.OssDto;
import com.zt.core.oss.service.ISysOssService;
import com.zt.modules.oss.annotation.DataFieldParser;
import com.zt.modules.oss.cloud.AbstractStorageService;
import com.zt.modules.oss.dao.SysOssDao;
import com.zt.modules.oss.enums.CloudChannel;
import com.zt.modules.oss.enums.OssStatus;
import com.zt.modules.oss.mapstruct.OssMapper;
import com.zt.modules.oss.model.OssFieldDefine;
import com.zt.modules.oss.model.SysOss;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.Key;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.annotation.PostConstruct;
import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.FilenameUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.multipart.MultipartFile;

/**
 * Spring singleton; baseDao and insert used below come from BaseService, typed to SysOssDao and
 * SysOss.
 */
@Service
public class SysOssService extends BaseService<SysOssDao, SysOss> implements ISysOssService {

    @Autowired
    private AbstractStorageService storageService;

    @Autowired
    private DataFieldParser dataFieldParser;

    @Autowired
    private OssMapper ossMapper;

    /**
     * Filled only in init and only read afterwards; an entity whose simple class name is missing
     * here is ignored by setOssField, updateBusiInfo(BaseEntity) and deleteBusiInfo(String, Long).
     */
    private Map<String, OssFieldDefine> ossFieldDefines = new HashMap<>();

    /**
     * Runs after injection, so dataFieldParser is set by then. If the parser throws, the map keeps
     * whatever was added before the failure and startup continues.
     */
    @PostConstruct
    private void init() {
        try {
            dataFieldParser.getOssFields().stream().forEach(d -> {
                        // A later definition with the same simple class name replaces an earlier
                        // one.
                        ossFieldDefines.put(d.getClassName(), d);
                    }
            );
        } catch (Exception e) {
        }
    }

    /**
     * Loads every row matching the filter parameters, rewrites each URL through getOssUrl, then
     * hands the full list to queryFilter.getPageList.
     */
    public List<SysOss> page(QueryFilter queryFilter) {
        List<SysOss> list = baseDao.getList(queryFilter.getParams());
        list.stream().forEach((oss) -> {
            oss.setUrl(getOssUrl(oss));
        });
        return queryFilter.getPageList(list);
    }

    /**
     * Throws RenException when no row has this id, so deleteTemporary never works on a null row.
     */
    public SysOss getById(Long id) {
        SysOss oss = baseDao.selectById(id);
        if (oss == null) {
            throw new RenException("文件不存在！");
        }
        oss.setUrl(getOssUrl(oss));
        return oss;
    }

    /**
     * The is_delete condition uses the raw column name before switching to lambda conditions on
     * the business fields.
     */
    public List<SysOss> getSysOssByBusiIdAnd(Long busiId, String busiType) {
        return baseDao.selectList(new QueryWrapper<SysOss>().eq("is_delete", 0).lambda()
                .eq(SysOss::getBusiId, busiId)
                .eq(SysOss::getBusiType, busiType));
    }

    public SysOss uploadExt(MultipartFile file, Long busiId, String busiType) throws IOException {
        if (file.isEmpty()) {
            throw new RenException(ErrorCode.UPLOAD_FILE_EMPTY);
        }
        String extension = FilenameUtils.getExtension(file.getOriginalFilename());
        SysOss oss = storageService.uploadSuffix(file.getBytes(), extension);
        oss.setName(file.getOriginalFilename());
        oss.setType(extension);
        String url = oss.getUrl();
        String idPart = "_zt_oss_id=" + oss.getId();
        oss.setUrl(url + (url.indexOf("?") > 0 ? "&" : "?") + idPart);
        // Size is kept in kilobytes rounded to two places: 1536 bytes gives 1.5, 1000 bytes gives
        // 0.98.
        oss.setSize(NumberUtil.round(file.getSize() / 1024.0, 2).doubleValue());
        oss.setChannel(storageService.getConfig().getType());
        // New rows start temporary; updateBusiInfo promotes unbound ones to permanent, and
        // deleteTemporary refuses any row that is not temporary.
        oss.setStatus(OssStatus.TEMPORARY.getValue());
        oss.setBusiType(busiType);
        oss.setBusiId(busiId);
        this.insert(oss);
        return oss;
    }


    /**
     * Reads a file already written under the local TEMP_UPLOAD directory as "file_" + uid, for
     * example uid "abc" maps to <localPath>/TEMP_UPLOAD/file_abc; the name entry only supplies the
     * display name and extension. FileUtils.openInputStream throws IOException if that file does
     * not exist. No business fields are set here.
     */
    public OssDto uploadNew(@RequestBody Map<String, Object> fileData) throws IOException {
        if (fileData.get("uid") == null) {
            throw new RenException(ErrorCode.UPLOAD_FILE_EMPTY);
        }
        String name = (String) fileData.get("name");
        // only the last path segment, so the uid cannot leave the temp directory
        String uid = FilenameUtils.getName((String) fileData.get("uid"));
        String extension = FilenameUtils.getExtension(name);
        String tempUploadDir = storageService.getConfig().getLocalPath() + File.separator + "TEMP_UPLOAD";
        String filePath = tempUploadDir + File.separator + "file_" + uid;
        File file = new File(filePath);
        SysOss oss = storageService.uploadSuffix(FileUtils.openInputStream(file), extension);
        oss.setName(name);
        oss.setType(extension);
        String url = oss.getUrl();
        String idPart = "_zt_oss_id=" + oss.getId();
        oss.setUrl(url + (url.indexOf("?") > 0 ? "&" : "?") + idPart);
        // Size comes from the file length on disk, in kilobytes rounded to two places.
        oss.setSize(NumberUtil.round(file.length() / 1024.0, 2).doubleValue());
        oss.setChannel(storageService.getConfig().getType());
        oss.setStatus(OssStatus.TEMPORARY.getValue());
        this.insert(oss);
        return ossMapper.toDto(oss);
    }

    /**
     * Same steps as uploadExt without any business link, returning the row mapped to a DTO.
     */
    public OssDto upload(MultipartFile file) throws IOException {
        if (file.isEmpty()) {
            throw new RenException(ErrorCode.UPLOAD_FILE_EMPTY);
        }
        String extension = FilenameUtils.getExtension(file.getOriginalFilename());
        SysOss oss = storageService.uploadSuffix(file.getBytes(), extension);
        oss.setName(file.getOriginalFilename());
        oss.setType(extension);
        String url = oss.getUrl();
        String idPart = "_zt_oss_id=" + oss.getId();
        oss.setUrl(url + (url.indexOf("?") > 0 ? "&" : "?") + idPart);
        oss.setSize(NumberUtil.round(file.getSize() / 1024.0, 2).doubleValue());
        oss.setChannel(storageService.getConfig().getType());
        oss.setStatus(OssStatus.TEMPORARY.getValue());
        this.insert(oss);
        return ossMapper.toDto(oss);
    }

    /**
     * Also records the type and field display names and returns nothing. Because busiId is set at
     * upload time, a later updateBusiInfo with a positive busiId treats this row as already bound
     * and only renumbers its sort, leaving it temporary.
     */
    public void upload2(MultipartFile file, Long busiId, String busiType, String busiTypeName, String busiField, String busiFieldName) throws IOException {
        if (file.isEmpty()) {
            throw new RenException(ErrorCode.UPLOAD_FILE_EMPTY);
        }
        String extension = FilenameUtils.getExtension(file.getOriginalFilename());
        SysOss oss = storageService.uploadSuffix(file.getBytes(), extension);
        oss.setName(file.getOriginalFilename());
        oss.setType(extension);
        String url = oss.getUrl();
        String idPart = "_zt_oss_id=" + oss.getId();
        oss.setUrl(url + (url.indexOf("?") > 0 ? "&" : "?") + idPart);
        oss.setBusiId(busiId);
        oss.setBusiType(busiType);
        oss.setBusiTypeName(busiTypeName);
        oss.setBusiField(busiField);
        oss.setBusiFieldName(busiFieldName);
        oss.setSize(NumberUtil.round(file.getSize() / 1024.0, 2).doubleValue());
        oss.setChannel(storageService.getConfig().getType());
        oss.setStatus(OssStatus.TEMPORARY.getValue());
        this.insert(oss);
    }

    /**
     * The status check compares TEMPORARY's value against the row, so a null status is refused as
     * well. Storage is removed before the row, so a failing storage delete leaves the row in
     * place.
     */
    public void deleteTemporary(Long id) {
        SysOss oss = this.getById(id);
        if (!OssStatus.TEMPORARY.getValue().equals(oss.getStatus())) {
            throw new RenException("正式文件不能删除！");
        }
        storageService.delete(oss);
        baseDao.deleteById(id);
    }

    /**
     * Fetches files for all entity ids in one query, then gives each entity its map of download
     * URL to file name; an entity with no files gets null.
     */
    public void setListOsses(List<? extends BaseEntity> dataList, String busiType) {
        List<Long> ids = dataList.stream().map(f -> {
            return f.getId();
        }).collect(Collectors.toList());
        Map<String, Object> params = new HashMap<>();
        params.put("busiIdList", ids);
        params.put("busiType", busiType);
        Map<Long, Map<String, String>> accessoryMap = this.getOsses(params);
        for (BaseEntity item : dataList) {
            item.setAccessoryMap(accessoryMap.get(item.getId()));
        }
    }

    public Map<Long, Map<String, String>> getOsses(Map<String, Object> params) {
        List<SysOss> sysOssList = getSysOssByBusiType(params);
        Map<Long, Map<String, String>> accessoryMap = new HashMap<>();
        String downRouter = storageService.getConfig().getLocalDomain() + "/sys/oss/content?";
        if (sysOssList != null) {
            for (SysOss sysOss : sysOssList) {
                String idPart = "_zt_oss_id=" + sysOss.getId();
                String url = downRouter + idPart;
                // The first file for a busiId creates its inner map; later files are added to it.
                if (accessoryMap.containsKey(sysOss.getBusiId())) {
                    accessoryMap.get(sysOss.getBusiId()).put(url, sysOss.getName());
                } else {
                    Map<String, String> map = new HashMap<>();
                    map.put(url, sysOss.getName());
                    accessoryMap.put(sysOss.getBusiId(), map);
                }
            }
        }
        return accessoryMap;
    }

    /**
     * Results are ordered by sort ascending and each DTO URL is replaced by the value built in
     * getOssUrl.
     */
    @Override
    public List<OssDto> getOsses(Long busiId, String busiType, String busiField) {
        return baseDao.selectList(new QueryWrapper<SysOss>().lambda()
                .eq(SysOss::getBusiType, busiType)
                .eq(SysOss::getBusiId, busiId)
                .eq(SysOss::getBusiField, busiField).orderByAsc(true, SysOss::getSort))
                .stream().map(d -> {
                    OssDto dto = ossMapper.toDto(d);
                    dto.setUrl(getOssUrl(d));
                    return dto;
                }).collect(Collectors.toList());
    }

    /**
     * For each defined field, loads that field's files in sort order and writes them into the
     * entity by reflection. Types are compared by exact class name, so only fields declared as
     * List or OssDto are filled; any other type, or an empty result, leaves the field unchanged.
     * DTO URLs here come straight from the mapper without getOssUrl.
     */
    @Override
    public void setOssField(BaseEntity entity) {
        if (entity == null) {
            return;
        }
        String busiType = entity.getClass().getSimpleName();
        if (ossFieldDefines.containsKey(busiType)) {
            OssFieldDefine define = ossFieldDefines.get(entity.getClass().getSimpleName());
            for (OssFieldDefine.Field field : define.getFields()) {
                List<OssDto> list = baseDao.selectList(new QueryWrapper<SysOss>().lambda()
                        .eq(SysOss::getBusiType, busiType)
                        .eq(SysOss::getBusiId, entity.getId())
                        .eq(SysOss::getBusiField, field.getField()).orderByAsc(true, SysOss::getSort))
                        .stream().map(d -> {
                            return ossMapper.toDto(d);
                        }).collect(Collectors.toList());
                if (CollectionUtil.isNotEmpty(list)) {
                    Class clazz = ReflectUtil.getField(entity.getClass(), field.getField()).getType();
                    if (clazz.getName().equals(List.class.getName())) {
                        ReflectUtil.setFieldValue(entity, field.getField(), list);
                    } else if (clazz.getName().equals(OssDto.class.getName())) {
                        // A single-file field receives only the lowest-sorted file.
                        ReflectUtil.setFieldValue(entity, field.getField(), list.get(0));
                    }
                }
            }
        }
    }

    /**
     * Collects referenced ids from each defined field and delegates with deleteListNotExists true,
     * so bound files missing from the field are removed; a null field value yields an empty id
     * list and removes every bound file of that field.
     */
    @Override
    public void updateBusiInfo(BaseEntity entity) {
        if (entity == null) {
            return;
        }
        String busiType = entity.getClass().getSimpleName();
        if (ossFieldDefines.containsKey(busiType)) {
            OssFieldDefine define = ossFieldDefines.get(entity.getClass().getSimpleName());
            for (OssFieldDefine.Field field : define.getFields()) {
                Object value = ReflectUtil.getFieldValue(entity, field.getField());
                List<OssDto> datas = new ArrayList<>();
                if (value != null) {
                    if (value instanceof OssDto) {
                        datas.add((OssDto) value);
                    } else if (value instanceof List) {
                        // Elements are treated as OssDto; an element of another type fails with
                        // ClassCastException when its id is read.
                        datas.addAll((List<OssDto>) value);
                    } else if (value instanceof String) {
                        // Scans text such as HTML for id markers. Example: "a?_zt_oss_id=15&x
                        // <b?_zt_oss_id=16>" skips the 11 characters of "_zt_oss_id=", takes the
                        // digits 15, continues after them, then finds 16, giving ids [15, 16].
                        String text = (String) value;
                        int index;
                        while ((index = text.indexOf("_zt_oss_id")) > 0) {
                            // Takes the digits up to the first non-digit; a marker with no digits
                            // gives an empty string and Long.parseLong throws
                            // NumberFormatException.
                            String id = text.substring(index + 11).split("\\D", 2)[0];
                            OssDto oss = new OssDto();
                            oss.setId(Long.parseLong(id));
                            datas.add(oss);
                            // Moving past the parsed id keeps the same marker from being found
                            // again.
                            text = text.substring(index + 11 + id.length());
                        }
                    }
                }
                List<Long> ids = datas.stream().map(d -> {
                    return d.getId();
                }).collect(Collectors.toList());
                this.updateBusiInfo(entity.getId(), busiType, define.getBusiTypeName(), field.getField(), field.getFieldName(), ids, true);
            }
        }
    }

    /**
     * Loads rows already bound to this type, id and field, plus any row whose id is listed. Listed
     * rows that are unbound (busiId null or not positive) are bound and made permanent; listed
     * rows already bound get sort set to their 1-based position. Null ids are skipped, and a
     * repeated id is handled only once because its row leaves the map after the first match.
     */
    @Override
    public void updateBusiInfo(Long busiId, String busiType, String busiTypeName, String busiField, String busiFieldName, List<Long> ids, Boolean deleteListNotExists) {
        LambdaQueryWrapper<SysOss> queryWrapper = new LambdaQueryWrapper();
        queryWrapper.and((query) -> {
            query.eq(SysOss::getBusiType, busiType)
                    .eq(SysOss::getBusiId, busiId)
                    .eq(SysOss::getBusiField, busiField);
        });
        // Without this clause, newly uploaded rows that are not yet bound would never be loaded or
        // promoted.
        if (ids.size() > 0) {
            queryWrapper.or((query) -> {
                query.in(BaseEntity::getId, ids);
            });
        }
        List<SysOss> all = baseDao.selectList(queryWrapper);
        Map<Long, SysOss> map = new HashMap<>();
        for (SysOss oss : all) {
            map.put(oss.getId(), oss);
        }
        // Position sets sort: ids [9, 4] give row 9 sort 1 and row 4 sort 2 when both are already
        // bound; a row bound in this call keeps its existing sort.
        for (int i = 0; i < ids.size(); i++) {
            Long id = ids.get(i);
            if (id != null && map.containsKey(id)) {
                SysOss db = map.get(id);
                if (db.getBusiId() == null || db.getBusiId() <= 0) {
                    db.setBusiType(busiType);
                    db.setBusiTypeName(busiTypeName);
                    db.setBusiId(busiId);
                    db.setBusiField(busiField);
                    db.setBusiFieldName(busiFieldName);
                    db.setStatus(OssStatus.PERMANENT.getValue());
                    baseDao.updateById(db);
                } else {
                    if (db.getSort() == null || db.getSort() != i + 1) {
                        db.setSort(i + 1);
                        baseDao.updateById(db);
                    }
                }
                //更新过的就不清理了
                map.remove(id);
            }
        }

        //不在列表中的清理掉
        if (deleteListNotExists) {
            // What remains are bound rows absent from the list; each file is removed from storage
            // before its row.
            for (SysOss oss : map.values()) {
                storageService.delete(oss);
                baseDao.deleteById(oss.getId());
            }
        }
    }

    /**
     * Runs only when busiType is a defined entity class name, and removes matching rows through
     * baseDao without calling storageService.delete.
     */
    @Override
    public void deleteBusiInfo(String busiType, Long busiId) {
        if (ossFieldDefines.containsKey(busiType)) {
            baseDao.delete(new QueryWrapper<SysOss>().lambda()
                    .eq(SysOss::getBusiType, busiType)
                    .eq(SysOss::getBusiId, busiId));
        }
    }

    /**
     * Same row removal for one field, with no check against the definitions.
     */
    @Override
    public void deleteBusiInfo(Long busiId, String busiType, String busiField) {
        baseDao.delete(new QueryWrapper<SysOss>().lambda()
                .eq(SysOss::getBusiType, busiType)
                .eq(SysOss::getBusiId, busiId)
                .eq(SysOss::getBusiField, busiField));
    }

    private String getOssUrl(SysOss oss) {
        String url = oss.getUrl();
        String idPart = "_zt_oss_id=" + oss.getId();
        oss.setUrl(url + (url.indexOf("?") > 0 ? "&" : "?") + idPart);
        if (CloudChannel.LOCAL.getValue().equals(oss.getChannel())) {
            url = storageService.getConfig().getLocalDomain() + "/sys/oss/content";
        }
        return url + (url.indexOf("?") > 0 ? "&" : "?") + idPart;
    }

    /**
     * Public copy of getOssUrl with the same side effect on the row.
     */
    public String getOssUrlCommon(SysOss oss) {
        String url = oss.getUrl();
        String idPart = "_zt_oss_id=" + oss.getId();
        oss.setUrl(url + (url.indexOf("?") > 0 ? "&" : "?") + idPart);
        if (CloudChannel.LOCAL.getValue().equals(oss.getChannel())) {
            url = storageService.getConfig().getLocalDomain() + "/sys/oss/content";
        }
        return url + (url.indexOf("?") > 0 ? "&" : "?") + idPart;
    }


    /**
     * Rows with the given ids that are not flagged deleted.
     */
    public List<SysOss> getBySysOss(List<Long> ids) {
        return baseDao.selectList(new QueryWrapper<SysOss>().eq("is_delete", 0).lambda().in(BaseEntity::getId, ids));
    }

    /**
     * Delegates the count to the DAO query of the same name.
     */
    public Integer getBusiFieldNameCount(Long busiId, String busiType) {
        return baseDao.getBusiFieldNameCount(busiId, busiType);
    }

    /**
     * Delegates to the DAO; getOsses(Map) passes busiIdList and busiType through these parameters.
     */
    public List<SysOss> getSysOssByBusiType(Map<String, Object> params) {
        return baseDao.getSysOssByBusiType(params);
    }

    /**
     * Only the algorithm name is given, so the provider's default mode and padding apply for both
     * decrypting and encrypting.
     */
    private static final String CIPHER_ALGORITHM = "AES";

    /**
     * Re-encrypts old Base64-encoded stored files with the streaming cipher.
     */
    public boolean removeBase64File() {
        // Each listed row is processed on its own: a missing file is skipped, any exception is
        // printed and the loop moves on, and the method returns true in every case.
        List<SysOss> list = baseDao.getOldFileList();
        for (SysOss item : list) {
            try {
                String localPath = storageService.getConfig().getLocalPath();
                String oldFilePath = localPath + "/" + item.getPath();
                File oldFile = new File(oldFilePath);
                System.out.println(oldFilePath);
                // One temp path is reused for every file and deleted in the finally block after
                // each rewrite.
                String tempFilePath = storageService.getConfig().getLocalPath() + "/tempJx2";
                if (oldFile.exists()) {
                    SecureRandom sr = new SecureRandom();
                    Cipher cipher = Cipher.getInstance(CIPHER_ALGORITHM);
                    Key secureKey = getKey(key);
                    cipher.init(Cipher.DECRYPT_MODE, secureKey, sr);
                    // 以前的密文文件
                    byte[] res;
                    // The whole old file is read into memory; the MIME decoder accepts line breaks
                    // in the Base64 text before the single doFinal decryption.
                    res = IoUtil.readBytes(Base64.getMimeDecoder().wrap(IoUtil.toStream(oldFile)));
                    res = cipher.doFinal(res);
                    //解密后存到临时文件
                    OutputStream fos = new FileOutputStream(tempFilePath);
                    fos.write(res);
                    fos.close();
                    InputStream inputStream = new FileInputStream(tempFilePath);
                    //加密解密后的内容再读取
                    Cipher cipher2 = Cipher.getInstance(CIPHER_ALGORITHM);
                    secureKey = getKey(key);
                    cipher2.init(Cipher.ENCRYPT_MODE, secureKey);
                    // 保存加密后的密文文件
                    FileOutputStream outputStream = new FileOutputStream(oldFilePath);
                    byte[] buffer = new byte[8192];
                    int bytesRead;
                    try {
                        // Encrypts in 8 KB chunks so the output is written as it is produced.
                        while ((bytesRead = inputStream.read(buffer)) != -1) {
                            byte[] encryptedBytes = cipher2.update(buffer, 0, bytesRead);
                            outputStream.write(encryptedBytes);
                        }
                        // doFinal emits the last block, including padding.
                        byte[] finalEncryptedBytes = cipher2.doFinal();
                        outputStream.write(finalEncryptedBytes);
                    } catch (IOException e) {
                        e.printStackTrace();
                    } finally {
                        try {
                            inputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        try {
                            outputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        FileUtils.deleteQuietly(new File(tempFilePath));
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return true;
    }


    /**
     * Read from the zt.oss.file-key property; the same key serves decryption and re-encryption, so
     * only the storage format changes.
     */
    @Value("${zt.oss.file-key}")
    private String key;

    /**
     * Derives a 128-bit AES key deterministically from the given string via a seeded SHA1PRNG.
     */
    private Key getKey(String strKey) {
        try {
            // A null key is replaced so getBytes below does not throw.
            if (strKey == null) {
                strKey = "";
            }
            KeyGenerator _generator = KeyGenerator.getInstance(CIPHER_ALGORITHM);
            SecureRandom secureRandom = SecureRandom.getInstance("SHA1PRNG");
            // The seed is set before init draws any random bytes, so the generated key depends
            // only on the key string.
            secureRandom.setSeed(strKey.getBytes());
            _generator.init(128, secureRandom);
            return _generator.generateKey();
        } catch (Exception e) {
            // Any failure becomes a RuntimeException without its cause; removeBase64File's
            // per-file catch then skips that file.
            throw new RuntimeException("密钥生成异常");
        }
    }


}
