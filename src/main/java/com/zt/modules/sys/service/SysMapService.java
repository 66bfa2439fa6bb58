/*
 * Maintains rows that link a main id to sub ids under a type string. The readers return the linked
 * sub ids as a list or as a comma-joined string. Both saveOrUpdate overloads delete every row for
 * the main id and type before inserting the given set. insertData only adds rows whose sub id is
 * not already counted by checkItemNum.
 */
package com.zt.modules.sys.service;

import cn.hutool.core.convert.Convert;

import com.zt.common.service.BaseService;
import com.zt.core.context.UserContext;
import com.zt.modules.sys.dao.SysMapDao;
import com.zt.modules.sys.dto.MapDto;
import com.zt.modules.sys.model.SysMap;

import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Service;

@Service
public class SysMapService extends BaseService<SysMapDao, SysMap> {
    public List<MapDto> getMapsDto(Long mainId,String type) {
        return baseDao.getMapsDto(mainId,type);
    }
    public List<SysMap> getMaps(Long mainId,String type) {
        return baseDao.getList(mainId,type);
    }
    public List<Long> getIdList(Long mainId,String type) {
        List<SysMap> maps = getMaps(mainId,type);
        return maps.stream().map(map -> map.getSubId()).collect(Collectors.toList());
    }
    /**
     * Example: sub ids 3 and 5 give "3,5"; no rows give an empty string.
     */
    public String getIds(Long mainId,String type){
        List<SysMap> maps = getMaps(mainId,type);
        return maps.stream().map(map -> map.getSubId().toString()).collect(Collectors.joining(","));
    }
    /**
     * Replace-all: a blank subIds string leaves the main id with no rows of this type. Creator and
     * updater are stamped as 0 here.
     */
    public void saveOrUpdate(String type,Long mainId, String subIds) {

        baseDao.deleteByMainId(mainId,type);
        if(!StringUtils.isBlank(subIds)){
            String[] subIdList = subIds.split(",");
            for (String subId : subIdList) {
                SysMap sysMap = new SysMap();
                sysMap.setType(type);
                sysMap.setMainId(mainId);
                sysMap.setSubId(Convert.toLong(subId));
                sysMap.setIsDelete(0);
                sysMap.setUpdateDate(new Date());
                sysMap.setCreateDate(new Date());
                sysMap.setUpdater(0L);
                sysMap.setCreator(0L);
                baseDao.insert(sysMap);
            }
        }
    }
    /**
     * Same replace-all as the string overload, but it takes the ids directly and performs no blank
     * check.
     */
    public void saveOrUpdate(String type,Long mainId, List<Long> subIdList) {

        baseDao.deleteByMainId(mainId,type);
        for (Long subId : subIdList) {
            SysMap sysMap = new SysMap();
            sysMap.setType(type);
            sysMap.setMainId(mainId);
            sysMap.setSubId(subId);
            sysMap.setIsDelete(0);
            sysMap.setUpdateDate(new Date());
            sysMap.setCreateDate(new Date());
            sysMap.setUpdater(0L);
            sysMap.setCreator(0L);
            baseDao.insert(sysMap);
        }
    }
    /**
     * Add-only: existing rows are kept, and an id is inserted only when checkItemNum reports zero
     * matches. subIds must be non-null and each piece numeric, since Long.parseLong throws
     * NumberFormatException otherwise.
     */
    public void insertData(String type, Long mainId, String subIds) {
        String[] splitIds = subIds.split(",");
        for(String id:splitIds){
            Integer num=baseDao.checkItemNum(type,mainId,id);
            if(num<=0) {
                SysMap sysMap = new SysMap();
                sysMap.setType(type);
                sysMap.setMainId(mainId);
                sysMap.setSubId(Long.parseLong(id));
                sysMap.setIsDelete(0);
                sysMap.setUpdateDate(new Date());
                sysMap.setCreateDate(new Date());
                // Unlike saveOrUpdate, this stamps creator and updater with the current user's id.
                Long userId = UserContext.getUser().getId();
                sysMap.setUpdater(userId);
                sysMap.setCreator(userId);
                baseDao.insert(sysMap);
            }
        }
    }
}
