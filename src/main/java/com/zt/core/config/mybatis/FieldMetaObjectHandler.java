/*
 * Fills audit, deletion and ownership columns on entities as MyBatis-Plus inserts or updates them.
 * Both fill hooks read the current user from UserContext. Both finish with setBusiLevelIds, which
 * stamps department, company and tenant IDs unless the entity already names a different one. The
 * type checks on insert are independent, so an entity implementing several marker types gets every
 * matching fill.
 */
package com.zt.core.config.mybatis;

import com.baomidou.mybatisplus.core.handlers.MetaObjectHandler;
import com.zt.common.entity.IBusiLevel;
import com.zt.common.entity.ICompanyLevel;
import com.zt.common.entity.ITenantLevel;
import com.zt.common.entity.PlatformEntity;
import com.zt.common.entity.PlatformLogEntity;
import com.zt.common.entity.TenantEntity;
import com.zt.common.utils.SpringContextUtils;
import com.zt.core.context.User;
import com.zt.core.context.UserContext;
import com.zt.modules.sys.service.SysDeptService;

import java.util.Date;

import org.apache.ibatis.reflection.MetaObject;
import org.springframework.stereotype.Component;

/**
 * 基础字段填充
 */
@Component("fieldHandler")
public class FieldMetaObjectHandler implements MetaObjectHandler {
    /**
     * Filled lazily by getSysDeptService through SpringContextUtils, not by injection.
     */
    private SysDeptService sysDeptService;

    @Override
    public void insertFill(MetaObject metaObject) {
        Object object = metaObject.getOriginalObject();

        User user = UserContext.getUser();
        // One timestamp for the whole call, so createDate and updateDate on a new row are equal.
        Date date = new Date();

        //平台日志字段
        if (object instanceof PlatformLogEntity) {
            PlatformLogEntity entity = (PlatformLogEntity) object;
            entity.setCreator(user.getId());
            entity.setCreateDate(date);
        }
        //平台字段
        if(object instanceof PlatformEntity){
            PlatformEntity entity = (PlatformEntity) object;
            entity.setDelete(false);
            entity.setUpdater(user.getId());
            entity.setUpdateDate(date);
        }
        //多租户字段, 已指定的租户保留
        if(object instanceof TenantEntity && isEmpty(((TenantEntity) object).getTenantId())){
            // Reached only when the tenant is null or 0, since isEmpty treats both as unset; an
            // explicitly set tenant stays.
            TenantEntity entity = (TenantEntity) object;
            entity.setTenantId(user.getTenantId());
        }
        //租户、单位、部门数据字段
        setBusiLevelIds(object);
    }

    /**
     * Leaves the delete flag alone. It still runs setBusiLevelIds, so a row whose department is
     * blank gets the updating user's department on update.
     */
    @Override
    public void updateFill(MetaObject mo) {
        Object object = mo.getOriginalObject();

        //平台字段, 不能包含删除状态
        if(object instanceof PlatformEntity){
            PlatformEntity entity = (PlatformEntity) object;
            entity.setUpdater(UserContext.getUserId());
            entity.setUpdateDate(new Date());
        }
        //租户、单位、部门数据字段
        setBusiLevelIds(object);
    }

    /**
     * 业务层级实体类字段填充
     * @param object
     */
    private void setBusiLevelIds(Object object){
        User user = UserContext.getUser();

        // The else-if chain checks IBusiLevel first, then ICompanyLevel, then ITenantLevel, so an
        // entity implementing several only gets the first matching branch. Example: entity deptId
        // 7 with user deptId 5 leaves all three IDs untouched, while deptId 5 or null overwrites
        // dept, company and tenant from the user.
        if (object instanceof IBusiLevel) {
            IBusiLevel entity = (IBusiLevel) object;

            //如果业务数据指定了其它部门，则保留业务数据指定的部门
            if (isEmpty(entity.getDeptId()) || user.getDeptId().equals(entity.getDeptId())) {
                entity.setDeptId(user.getDeptId());
                entity.setCompanyId(user.getCompanyId());
                entity.setTenantId(user.getTenantId());
            }
        } else if (object instanceof ICompanyLevel) {
            ICompanyLevel entity = (ICompanyLevel) object;

            //如果业务数据指定了其它单位，则保留业务数据指定的单位
            if (isEmpty(entity.getCompanyId()) || user.getCompanyId().equals(entity.getCompanyId())) {
                entity.setCompanyId(user.getCompanyId());
                entity.setTenantId(user.getTenantId());
            }
        }else if(object instanceof ITenantLevel){
            ITenantLevel entity = (ITenantLevel) object;

            //如果业务数据未指定租户，则取当前用户租户
            if (isEmpty(entity.getTenantId())) {
                entity.setTenantId(user.getTenantId());
            }
        }
    }

    private boolean isEmpty(Long l) {
        return l == null || l == 0;
    }

    /**
     * Looks the bean up on the first call and caches it in sysDeptService for later calls.
     */
    private SysDeptService getSysDeptService() {
        if (sysDeptService == null) {
            sysDeptService = SpringContextUtils.getBean(SysDeptService.class);
        }
        return sysDeptService;
    }

}
