/*
 * Keeps a cached list of live interface records, each carrying its live field records, and serves
 * it as a three-level tree, as a url lookup and as the baseline for syncing. tree, saveInterfaces
 * and getInterfaceByUrl all read through getAll, which answers from the "sysCache" entry and
 * reloads both tables on a miss. saveInterfaces compares the methods reported by dataFilterParser
 * with that list and inserts, updates or soft-deletes interfaces and fields to match. It then
 * evicts the cache entry so the next getAll reloads from the database.
 */
package com.zt.modules.sys.service;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.zt.common.constant.CacheKey;
import com.zt.common.service.BaseService;
import com.zt.common.utils.CacheUtils;
import com.zt.core.db.annotation.DataFilterParser;
import com.zt.core.db.model.DataFilterField;
import com.zt.core.db.model.DataFilterMethod;
import com.zt.modules.sys.dao.SysInterfaceDao;
import com.zt.modules.sys.dao.SysInterfaceFieldDao;
import com.zt.modules.sys.dto.InterfaceDto;
import com.zt.modules.sys.mapstruct.SysInterfaceMapper;
import com.zt.modules.sys.model.SysInterface;
import com.zt.modules.sys.model.SysInterfaceField;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

/**
 * 接口管理
 *
 */
@Service
public class SysInterfaceService extends BaseService<SysInterfaceDao, SysInterface> {
    @Resource
    private SysInterfaceMapper sysInterfaceMapper;
    @Resource
    private DataFilterParser dataFilterParser;
    @Resource
    private SysInterfaceFieldDao sysInterfaceFieldDao;

    /**
     * On a cache miss, loads every interface and every field with is_delete = 0 and attaches to
     * each interface the fields whose interfaceId equals its id. The list is cached and returned
     * as the same instance, so callers share its entity objects.
     */
    private List<SysInterface> getAll() {
        List<SysInterface> interfaces = (List<SysInterface>) CacheUtils.get("sysCache", CacheKey.SYS_INTERFACE);
        if (interfaces == null) {
            interfaces = baseDao.selectList(new QueryWrapper<SysInterface>().eq("is_delete", 0));
            List<SysInterfaceField> fields = sysInterfaceFieldDao.selectList(new QueryWrapper<SysInterfaceField>().eq("is_delete", 0));
            for (SysInterface anInterface : interfaces) {
                anInterface.setFields(fields.stream().filter(f -> f.getInterfaceId().equals(anInterface.getId())).collect(Collectors.toList()));
            }
            CacheUtils.put("sysCache", CacheKey.SYS_INTERFACE, interfaces);
        }
        return interfaces;
    }

    /**
     * Groups interfaces in list order into group1 nodes, then group2 nodes, then one method node
     * per interface, with that interface's fields under the method node. Group node ids are
     * synthetic and derived from the index i of the interface that first created them, so they
     * change if the list order changes. Example: i=0 with groups "A"/"B" creates top node 100 (pid
     * 0) and group2 node 1000000 (pid 100). i=1 with "A"/"C" reuses node 100 and creates node
     * 1000001.
     */
    public List<InterfaceDto> tree() {
        List<SysInterface> all = getAll();

        List<InterfaceDto> list = new ArrayList<>();
        Map<String, InterfaceDto> group1Map = new HashMap<>();
        Map<String, InterfaceDto.Group2> group2Map = new HashMap<>();

        for (int i = 0; i < all.size(); i++) {
            SysInterface sysInterface = all.get(i);

            String group1 = sysInterface.getGroup1();
            String group2 = sysInterface.getGroup2();
            String method = sysInterface.getMethod();

            InterfaceDto interfaceDto;
            if (group1Map.containsKey(group1)) {
                //group1已添加
                interfaceDto = group1Map.get(group1);
            } else {
                //添加group1
                interfaceDto = new InterfaceDto(100L + i, 0L, group1);
                list.add(interfaceDto);
                group1Map.put(group1, interfaceDto);
            }
            InterfaceDto.Group2 group2Dto;
            // The key joins both names, so a group2 name that appears under two different group1
            // values yields two separate nodes.
            String group2Key = group1 + ":" + group2;
            if (group2Map.containsKey(group2Key)) {
                group2Dto = group2Map.get(group2Key);
            } else {
                group2Dto = new InterfaceDto.Group2(1000000L + i, interfaceDto.getId(), group2);
                interfaceDto.getChildren().add(group2Dto);
                group2Map.put(group2Key, group2Dto);
            }
            // The method node takes the real interface id both as its id and as its last argument,
            // and its pid links it to the group2 node.
            InterfaceDto.Method methodDto = new InterfaceDto.Method(sysInterface.getId(), group2Dto.getId(), method, sysInterface.getId());
            group2Dto.getChildren().add(methodDto);

            List<SysInterfaceField> fields = sysInterface.getFields();
            for (SysInterfaceField field : fields) {
                InterfaceDto.Field dto = new InterfaceDto.Field();
                dto.setId(field.getId());
                // pid is the interface id, which equals the method node's id, so each field node
                // points at its method node.
                dto.setPid(field.getInterfaceId());
                dto.setName(field.getName());
                dto.setField(field.getField());
                dto.setOp(field.getOp());
                dto.setFieldId(field.getId());
                dto.setAccept(field.getAccept());
                dto.setDefaul(field.getDefaul());
                methodDto.getFields().add(dto);
            }
        }
        return list;
    }

    /**
     * 保存接口和字段
     */
    public void saveInterfaces() throws Exception {
        // Syncs in one pass. It maps url to cached interface, and each scanned method either
        // inserts a new interface with all its fields or removes its match from the map and
        // updates it. Whatever remains in the map afterwards has no scanned method and is
        // soft-deleted.
        List<DataFilterMethod> methods = dataFilterParser.getFilteredMethods();
        List<SysInterface> interfaces = getAll();

        Map<String, SysInterface> interfaceMap = new HashMap<>();
        for (SysInterface interfaceEntity : interfaces) {
            // If two records share a url, only the last one in the list stays in the map and takes
            // part in the sync. The earlier one is left unchanged.
            interfaceMap.put(interfaceEntity.getUrl(), interfaceEntity);
        }

        for (DataFilterMethod method : methods) {
            //url匹配
            SysInterface interfaceDb = interfaceMap.get(method.getUrl());
            if (interfaceDb == null) {
                //插入接口
                SysInterface interfaceEntity = getByMethod(method);
                interfaceEntity.setDelete(false);
                baseDao.insert(interfaceEntity);
                //插入字段
                for (DataFilterField field : method.getFields()) {
                    addInterfaceField(interfaceEntity.getId(), field);
                }
                continue;
            }
            // Removing the match marks it as still present, which keeps it out of the soft-delete
            // loop at the end.
            interfaceMap.remove(interfaceDb.getUrl());

            //更新接口方法名
            if (!method.getMethodName().equals(interfaceDb.getInterfaceName())) {
                SysInterface entity = sysInterfaceMapper.fromMethod(method);
                entity.setInterfaceName(method.getMethodName());
                entity.setId(interfaceDb.getId());
                entity.setDelete(false);
                baseDao.updateById(entity);
            }

            //字段更新
            Map<String, SysInterfaceField> fieldMap =
                    interfaceDb.getFields().stream().collect(Collectors.toMap(f -> f.getField(), f -> f));
            for (DataFilterField field : method.getFields()) {
                SysInterfaceField fieldDb = fieldMap.get(field.getField());
                if (fieldDb == null) {
                    //新增字段
                    addInterfaceField(interfaceDb.getId(), field);
                    continue;
                }
                // As with interfaces, removing matched fields leaves only those that no longer
                // exist in the scanned method.
                fieldMap.remove(fieldDb.getField());

                // Only name, accept and op are compared and updated. A change to any other
                // attribute alone writes nothing.
                if (fieldDb.getName().equals(field.getName()) &&
                        fieldDb.getAccept().equals(field.getAccept()) &&
                        fieldDb.getOp().equals(field.getOp())) {
                    continue;
                }
                //更新字段
                fieldDb.setName(field.getName());
                fieldDb.setAccept(field.getAccept());
                fieldDb.setOp(field.getOp());
                sysInterfaceFieldDao.updateById(fieldDb);
            }

            //删除多余字段
            for (SysInterfaceField fieldDb : fieldMap.values()) {
                fieldDb.setDelete(true);
                sysInterfaceFieldDao.updateById(fieldDb);
            }
        }

        //删除多余接口
        for (SysInterface interfaceEntityDb : interfaceMap.values()) {
            interfaceEntityDb.setDelete(true);
            baseDao.updateById(interfaceEntityDb);
        }

        // Entities in the cached list were mutated above, so the entry is evicted to force a full
        // reload.
        CacheUtils.remove("sysCache", CacheKey.SYS_INTERFACE);
    }

    /**
     * Copies field, accept, name and op into a new live field row linked to interfaceId; defaul is
     * not set here.
     */
    private void addInterfaceField(Long interfaceId, DataFilterField field) {
        SysInterfaceField entity = new SysInterfaceField();
        entity.setInterfaceId(interfaceId);
        entity.setField(field.getField());
        entity.setAccept(field.getAccept());
        entity.setName(field.getName());
        entity.setOp(field.getOp());
        entity.setDelete(false);
        sysInterfaceFieldDao.insert(entity);
    }

    /**
     * 转换成实体类
     */
    private SysInterface getByMethod(DataFilterMethod method) {
        // swagger becomes group1 and apiTags becomes group2, which are the two grouping levels
        // that tree builds on.
        SysInterface sysInterface = new SysInterface();
        sysInterface.setUrl(method.getUrl());
        sysInterface.setGroup1(method.getSwagger());
        sysInterface.setGroup2(method.getApiTags());
        sysInterface.setMethod(method.getMethod());
        sysInterface.setInterfaceName(method.getMethodName());
        sysInterface.setDelete(false);
        return sysInterface;
    }

    /**
     * url转换成接口
     */
    public SysInterface getInterfaceByUrl(String url) {
        // Linear scan of the cached list by exact url match; returns the first match, or null when
        // none matches.
        List<SysInterface> list = getAll().stream().filter(entity -> entity.getUrl().equals(url)).collect(Collectors.toList());
        return list.size() > 0 ? list.get(0) : null;
    }

}
