/*
 * Manages system parameter rows and serves them from the "sysCache" cache in two shapes: single
 * values keyed by parameter code, and a typed list of web-facing configs under the SYS_CONFIG key.
 * Reads fill the cache from the DAO on a miss. Each write calls the base service or DAO first,
 * then evicts or refreshes entries so the next read reloads. getBooleanValue and getValueObject
 * both go through getValue, so they share its per-code cache entry.
 */
package com.zt.modules.sys.service;

import com.alibaba.fastjson.JSON;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.zt.common.constant.CacheKey;
import com.zt.common.constant.Constant;
import com.zt.common.db.query.QueryFilter;
import com.zt.common.exception.ErrorCode;
import com.zt.common.exception.RenException;
import com.zt.common.service.BaseService;
import com.zt.common.utils.CacheUtils;
import com.zt.core.sys.service.ISysParamsService;
import com.zt.modules.sys.dao.SysParamsDao;
import com.zt.modules.sys.dto.ConfigDto;
import com.zt.modules.sys.enums.ParamValueType;
import com.zt.modules.sys.model.SysParams;

import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 系统参数
 * 
 */
@Service
public class SysParamsService extends BaseService<SysParamsDao, SysParams> implements ISysParamsService {

	public List<SysParams> page(QueryFilter queryFilter) {
		return super.query(queryFilter);
	}

	public List<ConfigDto> getConfigs() {
		List<ConfigDto> configs =  (List<ConfigDto>)CacheUtils.get("sysCache", CacheKey.SYS_CONFIG.getKey());
		if(configs == null) {
			//api web页面用到的参数
			List<SysParams> params =  baseDao.selectList(new QueryWrapper<SysParams>().eq( "is_to_web", 1).eq("is_delete", 0).eq("tenant_id", Constant.Sys.PLATFORM_TENANT_ID));
			// Only rows that are flagged for web, not deleted and owned by the platform tenant
			// reach this point. Each string value is parsed by its declared type. For example, INT
			// with "30" becomes Integer 30. A malformed number throws NumberFormatException. A
			// type matching none of the five branches leaves the value unset.
			configs = params.stream().map(p -> {
				ConfigDto dto = new ConfigDto();
				dto.setKey(p.getParamCode());
				String value = p.getParamValue();
				if(ParamValueType.STRING.getValue().equals(p.getParamValueType())) {
					dto.setValue(value);
				} else if (ParamValueType.INT.getValue().equals(p.getParamValueType())) {
					dto.setValue(Integer.parseInt(value));
				} else if (ParamValueType.LONG.getValue().equals(p.getParamValueType())) {
					dto.setValue(Long.parseLong(value));
				} else if (ParamValueType.NUMBER.getValue().equals(p.getParamValueType())) {
					dto.setValue(Double.parseDouble(value));
				} else if (ParamValueType.BOOLEAN.getValue().equals(p.getParamValueType())) {
					dto.setValue(Boolean.parseBoolean(value));
				}
				return dto;
			}).collect(Collectors.toList());
			CacheUtils.put("sysCache", CacheKey.SYS_CONFIG.getKey(), configs);
		}
		return configs;
	}

	@Override
	public SysParams get(Long id) {
		return baseDao.selectById(id);
	}

	@Override
	@Transactional(rollbackFor = Exception.class)
	public void insert(SysParams entity) {
		super.insert(entity);
		CacheUtils.remove("sysCache", CacheKey.SYS_CONFIG.getKey());
	}

	@Override
	@Transactional(rollbackFor = Exception.class)
	public void update(SysParams entity) {
		super.update(entity);
		// Refreshing the per-code entry and dropping the config list lets both getValue and
		// getConfigs see the new value.
		CacheUtils.put("sysCache", entity.getParamCode(), entity.getParamValue());
		CacheUtils.remove("sysCache", CacheKey.SYS_CONFIG.getKey());
	}

	@Transactional(rollbackFor = Exception.class)
	public void delete(Long[] ids) {
		super.deleteLogic(ids);
		CacheUtils.remove("sysCache", CacheKey.SYS_CONFIG.getKey());
	}

	@Override
	public String getValue(String paramCode) {
		String paramValue = (String)CacheUtils.get("sysCache", paramCode);

		// On a miss the DAO result is cached under the code, whatever it returned.
		if(paramValue == null) {
			paramValue = baseDao.getValueByCode(paramCode);
			CacheUtils.put("sysCache", paramCode, paramValue);
		}

		return paramValue;
	}

	@Override
	public boolean getBooleanValue(String paramCode, boolean defaultValue) {
		String value = getValue(paramCode);
		// Null or empty falls back to defaultValue. Otherwise only the exact string "1" is true,
		// so "true" yields false.
		return StringUtils.isEmpty(value) ? defaultValue : String.valueOf(1).equals(value);
	}

	@Override
	@SuppressWarnings("unchecked")
	public <T> T getValueObject(String paramCode, Class<T> clazz) {
		String paramValue = getValue(paramCode);
		// A blank value yields a new instance from the no-arg constructor. If construction fails,
		// a RenException with PARAMS_GET_ERROR is thrown instead.
		if(StringUtils.isNotBlank(paramValue)) {
			return JSON.parseObject(paramValue, clazz);
		}

		try {
			return clazz.newInstance();
		} catch (Exception e) {
			throw new RenException(ErrorCode.PARAMS_GET_ERROR);
		}
	}

	@Override
	@Transactional(rollbackFor = Exception.class)
	public int updateValueByCode(String paramCode, String paramValue) {
		// The DAO's update count is returned after both cache entries are evicted.
		int count = baseDao.updateValueByCode(paramCode, paramValue);
		CacheUtils.remove("sysCache", paramCode);
		CacheUtils.remove("sysCache", CacheKey.SYS_CONFIG.getKey());
		return count;
	}

}
