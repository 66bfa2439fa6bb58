/*
 * Builds the attachment-configuration tree used for uploads and fills it with stored files for one
 * business record. getOssConfig reads every non-deleted SysOssConfig row ordered by sort, groups
 * the rows first by busi type and then by field group, maps each row to a field DTO, puts the tree
 * into the "configCache" cache and returns cloned entries. getOssByBusiType picks the entry for
 * one busi type from those clones and, for a positive busiId, appends each field's stored files
 * fetched through qdISysOssService.
 */
package com.zt.life.sys.service;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.zt.common.service.BaseService;
import com.zt.common.utils.CacheUtils;
import com.zt.core.oss.service.QdISysOssService;
import com.zt.life.sys.dao.SysOssConfigDao;
import com.zt.life.sys.dto.OssDto;
import com.zt.life.sys.dto.OssDto.OssFieldDto;
import com.zt.life.sys.dto.OssDto.OssFieldGroupDto;
import com.zt.life.sys.mapstruct.OssExMapper;
import com.zt.life.sys.model.SysOssConfig;
import com.zt.modules.oss.service.SysOssService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class QdSysOssConfigService extends BaseService<SysOssConfigDao, SysOssConfig> {

    @Autowired
    private OssExMapper ossExMapper;

    @Autowired
    private QdISysOssService qdISysOssService;

    @Autowired
    private SysOssService sysOssServices;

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
                // busiMap is keyed by busi type alone, but groupMap is keyed by "busiType/group",
                // so the same group name under two busi types gives two separate group DTOs.
                Map<String, OssDto> busiMap = new HashMap<>();
                Map<String, OssFieldGroupDto> groupMap = new HashMap<>();
                // 根据顺序循环
                for (SysOssConfig config : configs) {
                    OssDto dto = busiMap.get(config.getBusiType());
                    if (dto == null) {
                        dto = new OssDto(config.getBusiType(), config.getBusiTypeName());
                        busiMap.put(config.getBusiType(), dto);
                        // A busi type is added when its first row is seen, so the list follows the
                        // lowest sort value of each type.
                        all.add(dto);
                    }
                    String group = config.getBusiFieldGroup();
                    OssFieldGroupDto groupDto = groupMap.get(config.getBusiType() + "/" + group);
                    if (groupDto == null) {
                        groupDto = new OssFieldGroupDto(group);
                        dto.getGroups().add(groupDto);
                        groupMap.put(config.getBusiType() + "/" + group, groupDto);
                    }
                    // Fields inside a group keep the sort order of the query.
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
    public OssDto getOssByBusiType(Long busiId, String busiType) {
        // Only the first entry whose busi type equals the argument is used; if none matches, the
        // method returns null.
        List<OssDto> dtos = this.getOssConfig().stream().filter(config -> config.getBusiType().equals(busiType)).collect(Collectors.toList());
        if (dtos.size() > 0) {
            OssDto dto = dtos.get(0);
            // 查询数据填充文件
            if (busiId != null && busiId > 0) {
                for (OssFieldGroupDto groupDto : dto.getGroups()) {
                    for (OssFieldDto fieldDto : groupDto.getFields()) {
                        // Files are looked up per field with the busiId, busiType and the field's
                        // busiField, and appended to that field's file list.
                        fieldDto.getFiles().addAll(qdISysOssService.getOsses(busiId, busiType, fieldDto.getBusiField()));
                    }
                }
            }
            return dto;
        }
        return null;
    }
}
