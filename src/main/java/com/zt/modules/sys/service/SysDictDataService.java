/*
 * Manages dictionary data rows. Reads return rows of one or several dictionary types that are not
 * deleted, sorted by sort. Every insert, update and logical delete then clears the SYS_DICT entry
 * of sysCache so cached dictionaries are rebuilt. On insert, a missing or zero dictValue is set to
 * the largest existing value of that type plus one.
 */
package com.zt.modules.sys.service;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.zt.common.constant.CacheKey;
import com.zt.common.db.query.QueryFilter;
import com.zt.common.service.BaseService;
import com.zt.common.utils.CacheUtils;
import com.zt.core.sys.dto.DictItemDto;
import com.zt.modules.sys.dao.SysDictDataDao;
import com.zt.modules.sys.model.SysDictData;

import java.util.Comparator;
import java.util.List;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 字典数据
 */
@Service
public class SysDictDataService extends BaseService<SysDictDataDao, SysDictData> {
    /**
     * Supplies the existing items of a type when a default dictValue is computed.
     */
    @Autowired
    private SysDictTypeService dictTypeService;

    public List<SysDictData> page(QueryFilter queryFilter) {
        return query(queryFilter);
    }

    public List<SysDictData> getByType(Long dictTypeId) {
        return baseDao.selectList(new QueryWrapper<SysDictData>().eq("is_delete", 0).lambda().eq(SysDictData::getDictTypeId, dictTypeId).orderByAsc(SysDictData::getSort));
    }

    public List<SysDictData> getByTypes(Set<Long> dictTypeIds) {
        return baseDao.selectList(new QueryWrapper<SysDictData>().eq("is_delete", 0).lambda().in(SysDictData::getDictTypeId, dictTypeIds).orderByAsc(SysDictData::getSort));
    }

    @Transactional(rollbackFor = Exception.class)
    @Override
    public void insert(SysDictData entity) {
        //默认 dictValue 设置 目前最大值+1
        if (entity.getDictValue() == null || entity.getDictValue() == 0) {
            Integer maxId = 0;
            List<DictItemDto> dictDataList = dictTypeService.getDictItemsOfDictTree(entity.getDictTypeId());
            if (dictDataList.size() > 0) {
                // Values are parsed as integers, so a non-numeric dictValue throws
                // NumberFormatException; e.g. existing values 1, 3 and 2 give a maximum of 3 and
                // the new row gets 4, while a type with no items gets 1.
                maxId = Integer.parseInt(dictDataList.stream().max(Comparator.comparingLong(dict -> Integer.parseInt(dict.getDictValue()))).get().getDictValue());
            }
            entity.setDictValue(maxId + 1);
        }
        super.insert(entity);
        // The cache is cleared only after the write, so an insert that throws leaves the cached
        // dictionaries untouched.
        CacheUtils.remove("sysCache", CacheKey.SYS_DICT);
    }

    @Override
    public void update(SysDictData entity) {
        super.update(entity);
        CacheUtils.remove("sysCache", CacheKey.SYS_DICT);
    }

    @Override
    public void deleteLogic(Long[] ids) {
        super.deleteLogic(ids);
        CacheUtils.remove("sysCache", CacheKey.SYS_DICT);
    }
}
