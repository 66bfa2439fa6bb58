/*
 * Generic base for single-table services over a MyBatis-Plus mapper, where each write is followed
 * by a call to sysOssService for the same entity. The entity class is read by reflection from the
 * subclass's second generic argument, and that class picks the table and the mapped statements the
 * batch methods use. Deletes only flag PlatformEntity rows as deleted and physically remove other
 * entities. The batch methods open a batch SqlSession, flush it every batchSize statements and
 * close it in a finally block.
 */
package com.zt.common.service;

import cn.hutool.core.util.ReflectUtil;
import cn.hutool.core.util.StrUtil;

import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.enums.SqlMethod;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.toolkit.CollectionUtils;
import com.baomidou.mybatisplus.core.toolkit.GlobalConfigUtils;
import com.baomidou.mybatisplus.core.toolkit.ReflectionKit;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.toolkit.SqlHelper;
import com.zt.common.db.query.PageList;
import com.zt.common.db.query.QueryFilter;
import com.zt.common.entity.BaseEntity;
import com.zt.common.entity.PlatformEntity;
import com.zt.common.exception.RenException;
import com.zt.core.oss.service.ISysOssService;

import java.io.Serializable;
import java.lang.reflect.ParameterizedType;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.ibatis.binding.MapperMethod;
import org.apache.ibatis.session.SqlSession;
import org.mybatis.spring.SqlSessionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

/**
 * Service基类
 *
 */
public abstract class BaseService<Dao extends BaseMapper<Entity>, Entity extends BaseEntity> {
    @Autowired
    protected Dao baseDao;
    @Autowired
    private ISysOssService sysOssService;
    /**
     * The cast works only when the concrete service directly extends BaseService with both type
     * arguments; otherwise the superclass is a plain Class and the cast throws ClassCastException.
     * Index 1 is Entity.
     */
    private Class<Entity> getEntityClass() {
        return (Class<Entity>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[1];
    }
    /**
     * 单表查询
     *
     * @param queryFilter
     * @return
     */
    public List<Entity> query(QueryFilter queryFilter) {
        // Entities with an isDelete field get is_delete = 0 added to the filter's own wrapper,
        // which hides flagged rows; calling query twice with one QueryFilter adds the condition
        // twice.
        try {
            Class<Entity> entityClass = getEntityClass();
            if (ReflectUtil.hasField(entityClass, "isDelete")){
                queryFilter.getWrapper().eq("is_delete", 0);
            }
        }catch (SecurityException e){

        }
        // With a page set, selectPage fills that Page in place and its records and total are
        // wrapped in a PageList; without one, every matching row is returned.
        Page page = queryFilter.getPage();
        if (page != null) {
            baseDao.selectPage(queryFilter.getPage(), queryFilter.getWrapper());
            return new PageList<>(page.getRecords(), page.getTotal());
        }
        return baseDao.selectList(queryFilter.getWrapper());
    }

    /**
     * 根据ID，查询信息
     *
     * @param id
     * @return
     */
    public Entity get(Long id) {
        Entity entity = baseDao.selectById(id);
        // Runs even when selectById found nothing, so an unknown id passes null to setOssField.
        sysOssService.setOssField(entity);
        return entity;
    }

    /**
     * 单表新增
     */
	@Transactional(rollbackFor = Exception.class)
    public void insert(Entity entity) {
        // The insert comes first so any id it fills in is already on the entity when
        // updateBusiInfo sees it; both steps share one transaction, so a failure in either rolls
        // back the insert.
        baseDao.insert(entity);
        sysOssService.updateBusiInfo(entity);
    }

    /**
     * 通过id修改单表
     */
	@Transactional(rollbackFor = Exception.class)
    public void update(Entity entity) {
        baseDao.updateById(entity);
        sysOssService.updateBusiInfo(entity);
    }

    /**
     * 通过updateWrapper修改单表
     */
	@Transactional(rollbackFor = Exception.class)
    public void update(Entity entity, Wrapper<Entity> updateWrapper) {
        baseDao.update(entity, updateWrapper);
        sysOssService.updateBusiInfo(entity);
    }

    /**
     * 根据ID逻辑删除
     */
	@Transactional(rollbackFor = Exception.class)
    public void deleteLogic(Serializable id) {
        // An unknown id does nothing. A PlatformEntity is only flagged deleted, with no OSS call;
        // any other entity is deleted by id and its OSS info is removed by simple class name and
        // id.
        Entity entity = baseDao.selectById(id);
        if(entity != null) {
            if(entity instanceof PlatformEntity){
                ((PlatformEntity)entity).setDelete(true);
                baseDao.updateById(entity);
            }else{
                baseDao.deleteById(id);
                sysOssService.deleteBusiInfo(entity.getClass().getSimpleName(), entity.getId());
            }
        }
    }

    /**
     * 根据ID数组逻辑删除
     */
	@Transactional(rollbackFor = Exception.class)
    public void deleteLogic(Long[] ids) {
        // Each id goes through the single-id deleteLogic as a direct call on this object, so all
        // deletes run inside this method's transaction; a null array throws NullPointerException.
        for(Long id : ids){
            deleteLogic(id);
        }
    }
    /**
     * 根据ID集合逻辑删除
     */
	@Transactional(rollbackFor = Exception.class)
    public void deleteLogic(Collection<? extends Serializable> idList) {
        for(Serializable id : idList){
            deleteLogic(id);
        }
    }

    /**
     * 通过实体集合逻辑删除
     */
	@Transactional(rollbackFor = Exception.class)
    public void deleteLogic(List<Entity> entities) {
        for(Entity entity : entities){
            // Only the id is used: each entity is reloaded from the database before it is deleted.
            deleteLogic(entity.getId());
        }
    }

    /**
     * 批量新增
     */
	@Transactional(rollbackFor = Exception.class)
    public boolean insertBatch(Collection<Entity> entityList, int batchSize) {
        // The batch session collects statements and sends them on each flush; closing it in the
        // finally block releases it even when an insert fails.
        SqlSession batchSqlSession = sqlSessionBatch();
        int i = 0;
        String sqlStatement = sqlStatement(SqlMethod.INSERT_ONE);
        try {
            for (Entity entity  : entityList) {
                batchSqlSession.insert(sqlStatement, entity);
                // The check runs before i is incremented, so with batchSize 100 the first flush
                // sends 101 inserts (indexes 0 to 100), and later flushes send 100 each. A
                // batchSize of 0 throws ArithmeticException once i reaches 1.
                if (i >= 1 && i % batchSize == 0) {
                    batchSqlSession.flushStatements();
                }
                i++;
                // Called once per entity after its insert is queued, which can be before the
                // statement has been flushed.
                sysOssService.updateBusiInfo(entity);
            }
            // Sends whatever is left after the last periodic flush. An empty collection sends
            // nothing and still returns true.
            batchSqlSession.flushStatements();
        } finally {
            closeSqlSession(batchSqlSession);
        }
        return true;
    }

    /**
     * 批量修改
     */
	@Transactional(rollbackFor = Exception.class)
    public boolean updateBatch(Collection<Entity> entityList, int batchSize) {
        // Unlike insertBatch, a null or empty collection is rejected with
        // IllegalArgumentException.
        if(CollectionUtils.isEmpty(entityList)){
            throw new IllegalArgumentException("Error: entityList must not be empty");
        }
        SqlSession batchSqlSession = sqlSessionBatch();
        int i = 0;
        String sqlStatement = sqlStatement(SqlMethod.UPDATE_BY_ID);
        try {
            for (Entity entity  : entityList) {
                MapperMethod.ParamMap<Entity> param = new MapperMethod.ParamMap<>();
                // "et" is the parameter name under which MyBatis-Plus's UPDATE_BY_ID statement
                // reads the entity.
                param.put("et", entity);
                batchSqlSession.update(sqlStatement, param);
                if (i >= 1 && i % batchSize == 0) {
                    batchSqlSession.flushStatements();
                }
                i++;
                sysOssService.updateBusiInfo(entity);
            }
            batchSqlSession.flushStatements();
        } finally {
            closeSqlSession(batchSqlSession);
        }
        return true;
    }

    /**
     * 新增、修改、删除 明细数据
     * @param relatedField1Name  关联主表实体ID字段名
     * @param relatedField1Value  关联主表实体ID的值
     * @param relatedField2Name  关联明细表实体ID字段名
     * @param datas  新传进来的明细数据
     */
    public void saveRelatedDatas(String relatedField1Name, Long relatedField1Value,String relatedField2Name, List<Entity> datas) {
        // Loads every row linked to the parent by a column condition and adds no is_delete filter,
        // so rows already flagged deleted are matched too.
        List<Entity> all = baseDao.selectList(new QueryWrapper<Entity>().eq(relatedField1Name, relatedField1Value));
        Map<String, Entity> map = new HashMap<>();
        // A column name such as user_id becomes the field name userId, which the reflective reads
        // below need.
        relatedField2Name = StrUtil.toCamelCase(relatedField2Name);
        for (Entity entity : all) {
            // A null key field throws NullPointerException here; when two stored rows share a key,
            // the later one replaces the earlier in the map.
            map.put(ReflectUtil.getFieldValue(entity, relatedField2Name).toString(), entity);
        }
        for (Entity data : datas) {
            // Example: stored keys 1, 2 and 3 with incoming keys 2 and 4 keep 2 (un-deleting it if
            // it is flagged), insert 4, and flag 1 and 3 as deleted. For a match, only the delete
            // flag is saved, not the incoming values. A key repeated in datas is inserted on its
            // second occurrence because the first occurrence removed it from the map.
            String key = ReflectUtil.getFieldValue(data,relatedField2Name).toString();
            Entity db = map.get(key);
            if (null != db) {//将要保存的数据存在与库里面
                if(data instanceof PlatformEntity && ((PlatformEntity)db).isDelete()){
                    ((PlatformEntity)db).setDelete(false);
                    baseDao.updateById(db);
                }
                map.remove(key);//将前端的数据剔除，从db中移除，剩下的为库里面要删除的
                continue;
            }
            baseDao.insert(data);
        }
        // Rows left in the map are not in datas. A non-PlatformEntity among them throws
        // RenException after the earlier inserts and updates have already been issued.
        for (Entity entity : map.values()) {//剩下的表示要删除的
            if(entity instanceof PlatformEntity){
                ((PlatformEntity)entity).setDelete(true);
                baseDao.updateById(entity);
            }else{
                throw new RenException("业务模型异常！");
            }
        }
    }

    protected static boolean retBool(Integer result) {
        return SqlHelper.retBool(result);
    }
    protected String sqlStatement(SqlMethod sqlMethod) {
        return SqlHelper.table(currentModelClass()).getSqlStatement(sqlMethod.getMethod());
    }
    protected Class<Entity> currentModelClass() {
        return (Class<Entity>) ReflectionKit.getSuperClassGenericType(getClass(), 1);
    }
    protected SqlSession sqlSessionBatch() {
        return SqlHelper.sqlSessionBatch(currentModelClass());
    }
    protected void closeSqlSession(SqlSession sqlSession) {
        // Uses mybatis-spring's close, which only releases a session that belongs to the current
        // Spring transaction and closes any other.
        SqlSessionUtils.closeSqlSession(sqlSession, GlobalConfigUtils.currentSessionFactory(currentModelClass()));
    }
}
