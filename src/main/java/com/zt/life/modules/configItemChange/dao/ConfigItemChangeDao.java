package com.zt.life.modules.configItemChange.dao;

import com.zt.common.dao.BaseDao;
import com.zt.life.modules.configItemChange.model.ConfigItemChange;
import com.zt.life.modules.configItemWarehouse.model.WarehouseCmAudit;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;

/**
 * <p>
 * 配置项变更申请单 Mapper 接口
 * </p>
 */
@Mapper
public interface ConfigItemChangeDao extends BaseDao<ConfigItemChange> {
    /**
     * Returns change records matching the filter parameters; the service attaches running-workflow
     * state to them afterwards.
     */
    public List<ConfigItemChange> getList(Map<String, Object> queryParams);

    /**
     * Loads the default audit rows for the given dictionary type, e.g. change_cm_audit or
     * change_qa_audit.
     */
    public List<WarehouseCmAudit> itemList(String dictType);
}
