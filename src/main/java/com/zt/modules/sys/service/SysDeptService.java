/*
 * Serves department (SysDept) data. Most reads load every department from the DAO as cloned
 * copies, then filter them or build trees in memory with TreeUtils; get and getWithDescendantIds
 * are cached in deptCache. Inserts and updates build the comma-separated pids path from the parent
 * and rewrite the paths of descendants recursively. Every insert, update and delete clears the
 * whole deptCache. Several lookups depend on the current user from UserContext (company id, unit
 * type, area) and on nature and code values such as cj, td and sy, and deletion is refused while a
 * department has descendants or users.
 */
package com.zt.modules.sys.service;

import com.alibaba.excel.util.StringUtils;
import com.baomidou.mybatisplus.core.toolkit.IdWorker;
import com.zt.common.constant.Status;
import com.zt.common.db.query.QueryFilter;
import com.zt.common.exception.ErrorCode;
import com.zt.common.exception.RenException;
import com.zt.common.service.BaseService;
import com.zt.common.utils.TreeUtils;
import com.zt.core.context.UserContext;
import com.zt.core.sys.model.SysDept;
import com.zt.core.sys.service.ISysDeptService;
import com.zt.modules.sys.dao.SysDeptDao;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 部门管理
 */
@Service
public class SysDeptService extends BaseService<SysDeptDao, SysDept> implements ISysDeptService {
    /**
     * Used by delete to check whether any users still belong to the department.
     */
    @Autowired
    private SysUserService sysUserService;

    private List<SysDept> getAll() {
        List<SysDept> all = null;
        if (all == null) {
            // 获取所有部门数据
            all = baseDao.getAll();
        }
        // 为了修改所有打回前端的数据为副本，而非上面的引用，导致错误修改
        return all.stream().map(dept -> {
            // If cloning fails the element becomes null, so the returned list can contain null
            // entries.
            try {
                return dept.clone();
            } catch (CloneNotSupportedException e) {
                return null;
            }
        }).collect(Collectors.toList());
    }

    /**
     * 获取租户下所有数据
     *
     * @return
     */
    public List<SysDept> getTenantAll() {
        // todo 当前只做单租户数据权限控制
        return getAll();
    }

    /**
     * 获取当前用户所属公司及其下级公司的树形数据，不需要传tenantId
     *
     * @return List<SysDept>
     */
    public List<SysDept> getCompanyTree() {
        // Keeps only companies, then narrows them to the current user's company and its
        // descendants; e.g. user company 10 with descendant ids [10, 11, 12] keeps companies 10,
        // 11 and 12 and drops company 20.
        List<SysDept> list = getTenantAll().stream().filter(dept -> dept.isCompany()).collect(Collectors.toList());

        Long deptId = UserContext.getUser().getCompanyId();
        List<Long> deptIds = getWithDescendantIds(deptId);
        list = list.stream().filter(dept -> deptIds.contains(dept.getId())).collect(Collectors.toList());

        return TreeUtils.build(list);
    }


    /**
     * 获取部门树形数据
     *
     * @return List<SysDept>
     */
    public List<SysDept> getDeptTreeRegister() {

        List<SysDept> list = getTenantAll();
        // Looks for the department whose code is sy; if none exists, the whole unfiltered list
        // becomes the tree.
        List<SysDept> listArea = list.stream().filter(dept -> "sy".equals(dept.getCode())).collect(Collectors.toList());
        if (listArea.size() > 0) {
            Long deptId = listArea.get(0).getId();
            List<Long> deptIds = getWithDescendantIds(deptId);
            // remove(int) drops the first element by index, not an id value, so the tree is built
            // from the rest of the subtree list.
            deptIds.remove(0);
            list = list.stream().filter(dept -> deptIds.contains(dept.getId())).collect(Collectors.toList());
        }
        return TreeUtils.build(list);
    }

    public List<SysDept> getDeptTree() {

        UserContext.getUser();
        List<SysDept> list = getTenantAll();

        return TreeUtils.build(list);
    }

    public List<SysDept> getDeptList(Long companyId) {
        // Queries the DAO directly with isCompany 0 and the given company id instead of filtering
        // the in-memory list.
        QueryFilter queryFilter = new QueryFilter();
        UserContext.getUser();
        // todo 当前只做单租户数据权限控制
        queryFilter.addParam("isCompany", 0);
        queryFilter.addParam("companyId", companyId);
        List<SysDept> entityList = baseDao.getList(queryFilter.getParams());
        return TreeUtils.build(entityList);
    }

    /**
     * Cached per id under key id:<id>; insert, update and delete each clear the whole deptCache,
     * so a cached entry does not outlive a write.
     */
    @Override
    @Cacheable(value = "deptCache", key = "'id:' + #id")
    public SysDept get(final Long id) {
        return baseDao.getById(id);
    }

    /**
     * 返回id所有上级部门
     *
     * @param id
     * @return List<SysDept>
     */
    @Override
    public List<SysDept> getAncestor(final Long id) {
        return TreeUtils.getAncestor(getTenantAll(), id);
    }

    /**
     * 获得id本身和所有下级部门
     *
     * @param id
     * @return List<SysDept>
     */
    public List<SysDept> getWithDescendant(final Long id) {
        return TreeUtils.getWithDescendant(getTenantAll(), id);
    }

    /**
     * 获得id本身和所有下级部门id
     *
     * @param id
     * @return List<Long>
     */
    @Override
    @Cacheable(value = "deptCache", key = "'withdescendant:' + #id")
    public List<Long> getWithDescendantIds(final Long id) {
        // Result cached under withdescendant:<id>; the list includes the id itself, which delete
        // relies on when it counts entries.
        return getWithDescendant(id).stream().map(dept -> dept.getId()).collect(Collectors.toList());
    }

    @Override
    public List<SysDept> getDescendant(final Long id) {
        return TreeUtils.getDescendant(getTenantAll(), id);
    }

    /**
     * 获得id子级分支
     *
     * @param id
     * @return List<SysDept>
     */
    @Override
    public List<SysDept> getChildren(final Long id) {
        // Direct children only: departments whose pid equals id; deeper levels come from
        // getDescendant.
        return getTenantAll().stream().filter(dept -> dept.getPid().equals(id)).collect(Collectors.toList());
    }

    /**
     * 通过类型获取
     *
     * @return List<SysDept>
     */
    public List<SysDept> getByTypes(final List<String> types) {
        // Matches on nature, not code, against the given list of values.
        return getTenantAll().stream().filter(dept -> types.contains(dept.getNature())).collect(Collectors.toList());
    }

    /**
     * 新增部门
     *
     * @param dept
     */
    @CacheEvict(value = "deptCache", allEntries = true)
    @Override
    public void insert(final SysDept dept) {
        // An id is assigned before the pids path is built, because that path ends with the
        // department's own id.
        if (dept.getId() == null || dept.getId() == 0) {
            dept.setId(IdWorker.getId());
        }

        dept.setStatus(Status.ENABLE.getValue());
        resetFullNameAndInnerId(dept, null);
        // A company is its own company, so companyId is set to its id.
        if (dept.isCompany()) {
            dept.setCompanyId(dept.getId());
        }

        //TODO 暂时使用默认租户id
        dept.setTenantId(1L);
        super.insert(dept);
    }

    @CacheEvict(value = "deptCache", allEntries = true)
    @Override
    public void update(final SysDept dept) {
        final Long id = dept.getId();
        if (id == 0) {
            throw new RenException("\u83b7\u53d6\u4e3b\u952e\u5931\u8d25");
        }

        // The stored row, possibly from deptCache, supplies the old pid; TreeUtils.updateValidate
        // checks it against the new values over all departments.
        SysDept tmp = get(id);
        // 将子部门设置为新父部门时异常
        TreeUtils.updateValidate(getTenantAll(), dept, tmp);

        // The path is rebuilt only when the parent changes; e.g. moving dept 9 under a parent
        // whose pids is 1,5 gives 1,5,9, and its children are rewritten below it.
        if (!tmp.getPid().equals(dept.getPid())) {
            resetFullNameAndInnerId(dept, null);
        }

        super.update(dept);
    }

    @CacheEvict(value = "deptCache", allEntries = true)
    @Transactional(rollbackFor = Exception.class)
    @Override
    public void delete(final Long id) {
        // The list contains the department itself, so a size above 1 means at least one
        // descendant; e.g. [4, 8] blocks deletion of 4.
        final List<Long> subList = getWithDescendantIds(id);
        // 存在下级部门时不允许删除
        if (subList.size() > 1) {
            throw new RenException(ErrorCode.DEPT_SUB_DELETE_ERROR);
        }

        int count = sysUserService.getByDeptId(id).size();

        if (count > 0) {
            throw new RenException(ErrorCode.DEPT_USER_DELETE_ERROR);
        }

        // Logical delete, run in the same transaction as the checks above.
        deleteLogic(id);
    }

    /**
     * When no parent is passed it is looked up by pid; a department whose parent is not found gets
     * a path of just its own id, e.g. 9.
     */
    private void resetFullNameAndInnerId(final SysDept dept, SysDept parent) {
        if (parent == null)
            parent = get(dept.getPid());
        if (parent != null) {
            dept.setPids(parent.getPids() + "," + dept.getId());
        } else {
            dept.setPids(String.valueOf(dept.getId()));
        }

        resetChildFullNameAndInnerId(dept);
    }

    /**
     * Each child's path is rebuilt from the parent's new path and saved through update, then its
     * own children are handled the same way, top-down so every level builds on an already updated
     * parent.
     */
    private void resetChildFullNameAndInnerId(final SysDept parent) {
        List<SysDept> list = getChildren(parent.getId());
        for (SysDept dept : list) {
            // 更新pids
            resetFullNameAndInnerId(dept, parent);
            update(dept);
            // 递归更新
            resetChildFullNameAndInnerId(dept);
        }
    }

    /**
     * 取当前人的对应修理工单位
     *
     * @return 维修单位列表
     **/
    public List<SysDept> fetchRepairer() {
        List<SysDept> list = getTenantAll();

        // Users whose unit type is cj are limited to their own company; all others get an empty
        // string and fall through to the area check.
        String factoryId = "cj".equals(UserContext.getUser().getUnitType()) ? UserContext.getUser().getCompanyId().toString() : "";

        String regionFlag = UserContext.getUser().getArea();

        if (!StringUtils.isEmpty(factoryId)) {
            // 区域内按照公司进行筛选
            return list.stream().filter(dept -> dept.getId().equals(new Long(factoryId))).collect(Collectors.toList());
        } else if (!StringUtils.isEmpty(regionFlag)) {
            // 总部按照区域进行筛选
            List<SysDept> collectRegion = list.stream().filter(dept -> dept.getCode().equals(regionFlag)).collect(Collectors.toList());
            // If no department has the area's code, control falls through to returning every cj
            // department.
            if (!collectRegion.isEmpty()) {
                // 获取区域sysDept
                SysDept regionSysDept = collectRegion.get(0);
                // 根据区域sysdept进行筛选
                return list.stream().filter(dept -> {
                    String pids = dept.getPids();
                    // Splitting pids compares whole ids, so region id 7 matches path 1,7,12 but
                    // not 1,17,12; the department must also have nature cj.
                    String[] pidsArray = pids.split(",");
                    for (String pid : pidsArray) {
                        if (pid.equals(regionSysDept.getId().toString()) && "cj".equals(dept.getNature()))
                            return true;
                    }
                    return false;
                }).collect(Collectors.toList());
            }
        }

        // Fallback when the user has neither a cj unit type nor a matching area: all departments
        // of nature cj.
        return list.stream().filter(dept -> "cj".equals(dept.getNature())).collect(Collectors.toList());
    }

    /**
     * description:通过维修工厂单位名字，获取单位id
     */
    public Long fetchRepairerId(String factoryName) {
        // Searches only the departments fetchRepairer returns for the current user and gives the
        // first exact name match, or null.
        List<SysDept> list = fetchRepairer();
        if (list != null && list.isEmpty() == false) {
            for (SysDept sysDept : list) {
                if (sysDept.getName() != null && sysDept.getName().equals(factoryName)) {
                    return sysDept.getId();
                }
            }
        }
        return null;
    }

    /**
     * 根据parentCode获取子节点下拉列表
     *
     * @param pCode
     * @return
     */
    public List<SysDept> getListByParent(String pid, String pCode, String code) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("pCode", pCode);
        map.put("code", code);
        map.put("pId", pid);
        // The three filters are passed to the DAO as a map keyed pCode, code and pId.
        return baseDao.getListByParent(map);
    }

    public Long getCompanyIdByDeptId(Long deptId) {
        SysDept sysDept = baseDao.getById(deptId);
        if (sysDept != null) {
            return sysDept.getCompanyId();
        }
        // When no department is found, the given id itself is returned as the company id.
        return deptId;
    }

    /**
     * description: 获取集团工厂单位的Map集合，idToName为true时为<单位id，单位名字>，否则为<单位名字，单位id>
     */
    public Map<String, String> getMapFactory(Boolean idToName) {
        List<SysDept> list = getTenantAll();
        List<SysDept> collect = list.stream().filter(dept -> "cj".equals(dept.getNature())).collect(Collectors.toList());
        Map<String, String> result = new HashMap<>();
        for (SysDept item : collect) {
            // With idToName false the keys are names, so of two cj departments with the same name
            // only the one put last is kept.
            if (idToName) {
                result.put(item.getId().toString(), item.getName());
            } else {
                result.put(item.getName(), item.getId().toString());
            }
        }
        return result;
    }

    /**
     * 获取工程生产单位Map集合
     *
     * @return
     */
    public Map<String, String> getMapTeamFactory(Boolean idToName) {
        List<SysDept> list = getTenantAll();
        // Same as getMapFactory, but departments of nature td are included as well as cj.
        List<SysDept> collect = list.stream().filter(dept -> "cj".equals(dept.getNature()) || "td".equals(dept.getNature())).collect(Collectors.toList());
        Map<String, String> result = new HashMap<>();
        for (SysDept item : collect) {
            if (idToName) {
                result.put(item.getId().toString(), item.getName());
            } else {
                result.put(item.getName(), item.getId().toString());
            }
        }
        return result;
    }

    public List<SysDept> getDeptList3() {
        return baseDao.getDeptList3();
    }

    private static boolean containsDeptId(final List deptIds, SysDept dept) {
        return deptIds.contains(dept.getId());
    }
}
