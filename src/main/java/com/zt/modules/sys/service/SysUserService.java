/*
 * Manages system user accounts: scoped listing, a department-and-user tree, creation and editing
 * with their linked records, logical deletion, passwords and role lookups. Reads for
 * non-super-admins pass a deptIds filter taken from the current user's department. Writes run in
 * transactions that first save the user row and then sync attachments, post, job, team-group and
 * ship links keyed by its id. User entities are cached in userCache by id; update and
 * updatePassword remove the single entry, while delete clears the whole cache. Most other methods
 * hand their arguments straight to SysUserDao.
 */
package com.zt.modules.sys.service;

import cn.hutool.core.collection.CollectionUtil;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.zt.common.constant.CacheKey;
import com.zt.common.db.query.QueryFilter;
import com.zt.common.exception.RenException;
import com.zt.common.service.BaseService;
import com.zt.common.utils.CacheUtils;
import com.zt.common.utils.TreeUtils;
import com.zt.core.context.User;
import com.zt.core.context.UserContext;
import com.zt.core.oss.service.ISysOssConfigService;
import com.zt.core.security.BCryptPasswordEncoder;
import com.zt.core.sys.model.SysDept;
import com.zt.core.sys.model.SysUser;
import com.zt.core.sys.service.ISysUserService;
import com.zt.life.sys.dto.OssDto;
import com.zt.modules.sys.dao.SysUserDao;
import com.zt.modules.sys.dto.RoleDto;
import com.zt.modules.sys.dto.UserTreeDto;

import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 用户
 */
@Service
public class SysUserService extends BaseService<SysUserDao, SysUser> implements ISysUserService {

    @Autowired
    private SysRoleUserService sysRoleUserService;
    @Autowired
    private SysJobUserService sysJobUserService;
    @Autowired
    private SysPostUserService sysPostUserService;
    @Autowired
    private SysDeptService sysDeptService;
    @Autowired
    private SysParamsService paramsService;
    @Autowired
    SysMapService sysMapService;
    @Autowired
    private ISysOssConfigService sysOssConfigService;

    /**
     * Adds the deptIds parameter only for non-super-admins, so super admins query without it; the
     * DAO result is then paged by the same filter.
     */
    public List<SysUser> page(QueryFilter queryFilter) {
        User user = UserContext.getUser();
        if (!user.isSuperAdmin()) {
            queryFilter.addParam("deptIds", sysDeptService.getWithDescendantIds(user.getDeptId()));
        }
        return queryFilter.getPageList(baseDao.getList(queryFilter.getParams()));
    }

    /**
     * Same department scoping as page, but returns every matching row unpaged.
     */
    public List<SysUser> list(QueryFilter queryFilter) {
        User user = UserContext.getUser();
        if (!user.isSuperAdmin()) {
            queryFilter.addParam("deptIds", sysDeptService.getWithDescendantIds(user.getDeptId()));
        }

        return baseDao.getList(queryFilter.getParams());
    }

    /**
     * Builds one flat node list and lets TreeUtils.build nest it. Departments become type 1 when
     * isCompany is true and type 2 otherwise. Users become type 3 with their department id as
     * parent, so each user hangs under its department node.
     */
    public List<UserTreeDto> getUserDeptTree() {
        List<SysDept> deptList = TreeUtils.toList(sysDeptService.getDeptTree());
        List<UserTreeDto> list = deptList.stream().map(d -> {
            UserTreeDto dto = new UserTreeDto();
            dto.setId(d.getId());
            dto.setPid(d.getPid());
            dto.setName(d.getName());
            dto.setType(d.isCompany() ? 1 : 2);
            return dto;
        }).collect(Collectors.toList());

        // Users for all department ids are fetched in a single call; an empty department list
        // yields no users because getByDeptIds short-circuits.
        List<SysUser> users = getByDeptIds(deptList.stream().map(d -> d.getId()).collect(Collectors.toList()));
        users.stream().forEach(u -> {
            UserTreeDto dto = new UserTreeDto();
            dto.setId(u.getId());
            dto.setPid(u.getDeptId());
            dto.setName(u.getRealName());
            dto.setType(3);
            list.add(dto);
        });

        return TreeUtils.build(list);
    }

    @Override
    public SysUser getByUsername(String username) {
        return baseDao.getByUsername(username);
    }

    public List<SysUser> checkUserArea(Long userId,String localServer){
        return baseDao.checkUserArea(userId,localServer);
    }

    /**
     * Cached in userCache under the key 'id:' plus the id, so Spring serves repeat calls for the
     * same id from the cache; any edit must evict that entry.
     */
    @Override
    @Cacheable(value = "userCache", key = "'id:' + #id")
    public SysUser get(Long id) {
        return super.get(id);
    }

    @Override
    public List<SysUser> getByDeptId(Long deptId) {
        // Only rows with is_delete = 0 are returned, so logically deleted users are skipped.
        return baseDao.selectList(new QueryWrapper<SysUser>().eq("is_delete", 0).lambda().eq(SysUser::getDeptId, deptId));
    }

    @Override
    public List<SysUser> getByDeptIds(List<Long> deptIds) {
        // A null or empty list returns a new empty list without querying the DAO.
        if(CollectionUtil.isNotEmpty(deptIds)) {
            return baseDao.getByDeptIds(deptIds);
        }
        return new ArrayList<>();
    }

    /**
     * Rejects a duplicate username with RenException before any write. rollbackFor =
     * Exception.class rolls back on checked exceptions too, so a failure in any later link step
     * undoes the inserted row.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)

    public void insert(SysUser entity) {
        if (getByUsername(entity.getUsername()) != null) {
            throw new RenException("用户名已存在！");
        }
        //密码加密
        String password = new BCryptPasswordEncoder().encode(paramsService.getValue("INIT_PASSWORD_KEY"));
        // New users always start with the BCrypt-encoded INIT_PASSWORD_KEY value and unlocked; any
        // password on the incoming entity is overwritten.
        entity.setPassword(password);
        entity.setIsLocked(0);
        // The company id is derived from the chosen department rather than taken from the client.
        entity.setCompanyId(sysDeptService.getCompanyIdByDeptId(entity.getDeptId()));

        // Runs before the attachment and link calls because they all pass entity.getId() as the
        // owner key.
        super.insert(entity);
        //图片保存
        sysOssConfigService.updateOss(entity.getId(),entity.getFiles());
        // files2 goes through the same updateOss call as files; getUserInfo reads the two back
        // separately by the busi types users_avatar and users_sign.
        sysOssConfigService.updateOss(entity.getId(),entity.getFiles2());

        //岗位用户关系
        sysPostUserService.saveOrUpdate(entity.getId(), entity.getPostIdList());
        //职务用户关系
        sysJobUserService.saveOrUpdate(entity.getId(), entity.getJobIdList());

        //班组
        sysMapService.saveOrUpdate("userTeamggroup", entity.getId(), entity.getTeamgroupIds());
        //船舶
        sysMapService.saveOrUpdate("userShip", entity.getId(), entity.getShipIds());

    }

    /**
     * Password and username are left as sent. Only the company id is recomputed from the
     * department before the row and its links are rewritten in one transaction.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public void update(SysUser entity) {
        entity.setCompanyId(sysDeptService.getCompanyIdByDeptId(entity.getDeptId()));
        sysOssConfigService.updateOss(entity.getId(),entity.getFiles());
        sysOssConfigService.updateOss(entity.getId(),entity.getFiles2());

        super.update(entity);
        //岗位用户关系
        sysPostUserService.saveOrUpdate(entity.getId(), entity.getPostIdList());
        //职务用户关系
        sysJobUserService.saveOrUpdate(entity.getId(), entity.getJobIdList());

        //班组
        sysMapService.saveOrUpdate("userTeamggroup", entity.getId(), entity.getTeamgroupIds());
        //船舶
        sysMapService.saveOrUpdate("userShip", entity.getId(), entity.getShipIds());

        //清除用户缓存
        CacheUtils.remove("userCache", CacheKey.USER_ID.getKey() + entity.getId());
    }

    /**
     * Marks rows deleted through deleteLogic, then removes role links for the same ids. allEntries
     * clears the whole userCache rather than per-id entries.
     */
    @CacheEvict(value = "userCache", allEntries = true)
    public void delete(Long[] ids) {
        super.deleteLogic(ids);
        //删除角色用户关系
        sysRoleUserService.deleteByUserIds(ids);
    }

    @Transactional(rollbackFor = Exception.class)
    public void updatePassword(Long id, String newPassword) {
        BCryptPasswordEncoder encoder = new BCryptPasswordEncoder();
        newPassword = encoder.encode(newPassword);
        SysUser entity = this.get(id);
        if (entity != null) {
            entity.setPassword(newPassword);
            // Only the password is written, through the dedicated DAO call, after which the cached
            // entry for this id is dropped.
            baseDao.updatePassword(entity);
            CacheUtils.remove("userCache", CacheKey.USER_ID.getKey() + id);
        }


    }

    /**
     * Sets the password back to the INIT_PASSWORD_KEY value, the same one insert uses.
     */
    public void resetPassword(Long id) {
        updatePassword(id, paramsService.getValue("INIT_PASSWORD_KEY"));
    }

    public void updateLogin(Long id, Integer loginErrorCount, Integer isLocked, Date lastLoginErrorTime) {

    }

    public List<SysUser> isGetByUsernameList(String username, Long unitid, String code,String password) {
        return baseDao.isGetByUsernameList(username,unitid,code,password);
    }

    public List<SysUser> isDomainName(String code){
        return baseDao.isDomainName(code);
    }

    /**
     * Both flags start false; isAdmin turns true when any role of the current user has code
     * xtglybm or all.
     */
    public Map adminRole() {
        Map<String, Object> roleFlags = new Hashtable<>();
        roleFlags.put("isAdmin", false);
        roleFlags.put("isAssistant", false);
        List<RoleDto> roles = sysRoleUserService.getUserRoles(UserContext.getUser().getId());
        if(roles!=null && roles.size()>0){
            if (roles.stream().filter(p->p.getCode().equals("xtglybm")||p.getCode().equals("all")).count() > 0) {  //是管理员
                roleFlags.put("isAdmin", true);
            }
        }
        return roleFlags;
    }

    /**
     * When username is null, the current user's id is used and the name goes through as null.
     * Otherwise userId stays null and the lookup relies on username and systemId.
     */
    public User userRoleInfo(String username,String systemId){
        Long userId=null;
        if(username==null) userId=UserContext.getUser().getId();
        return baseDao.userRoleInfo(userId,username,systemId);
    }

    public String getRoles(){
        Long userId=UserContext.getUser().getId();
        return baseDao.getRoles(userId);
    }

    public String getRoleNames(Long userId){
        return baseDao.getRoleNames(userId);
    }

    public List<SysUser> getNewConnectUser(String newShipTeam){
        return baseDao.getNewConnectUser(newShipTeam);
    }

    public Integer checkTestHome(String systemId){
        Long userId=UserContext.getUser().getId();
        return baseDao.checkTestHome(systemId,userId);
    }

    public List<SysUser> getUsersList(String type,String deptId){
        return baseDao.getUsersList(type,deptId);
    }

    public String getUsersName(String id){
        return baseDao.getUsersName(id);
    }

    /**
     * Splits on commas and makes one DAO call per id, then joins the results with a comma and
     * space. For example "3,7" makes two lookups and returns the two names as "A, B". Items are
     * not trimmed, and a null lookup result is joined as the text null.
     */
    public String getNames(String ids){
        String[] userIds=ids.split(",");
        List<String> nameList=new ArrayList<>();
        for(String item:userIds){
            nameList.add(getUsersName(item));
        }
        return String.join(", ",nameList);
    }

    /**
     * Reads through super.get, which bypasses the cache on get. Attaches the users_avatar
     * attachment as files and users_sign as files2, each only when found; a missing user returns
     * null.
     */
    public SysUser getUserInfo(Long id) {
        SysUser data = super.get(id);
        if(data!=null){
            OssDto ossDto= sysOssConfigService.getOssByBusiType(data.getId(),"users_avatar");
            if(ossDto!=null){
                data.setFiles(ossDto);
            }
            OssDto ossDto2= sysOssConfigService.getOssByBusiType(data.getId(),"users_sign");
            if(ossDto2!=null){
                data.setFiles2(ossDto2);
            }
        }
        return data;
    }
}
