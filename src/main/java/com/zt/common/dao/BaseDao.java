package com.zt.common.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

/**
 * 模板dao
 */
public interface BaseDao<T> extends BaseMapper<T> {

}
