/*
 * Reads menus as flat lists or trees and builds the current user's navigation.
 * getCurrentUserMenuNav picks the source list from the user's platform, super-admin and
 * systemMarker state. It then marks excepted menus and some fixed top-level ids with showMenu 0.
 * insert, update and delete each clear the whole "tokenCache" after writing; update validates tree
 * changes and delete refuses menus with live children.
 */
package com.zt.modules.sys.service;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.zt.common.exception.ErrorCode;
import com.zt.common.exception.RenException;
import com.zt.common.service.BaseService;
import com.zt.common.utils.CacheUtils;
import com.zt.common.utils.TreeUtils;
import com.zt.core.context.User;
import com.zt.core.context.UserContext;
import com.zt.modules.sys.dao.SysMenuDao;
import com.zt.modules.sys.enums.MenuType;
import com.zt.modules.sys.model.SysMenu;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class SysMenuService extends BaseService<SysMenuDao, SysMenu> {
    @Autowired
    private SysRoleMenuService sysRoleMenuService;
    @Autowired
    private SysRoleService sysRoleService;

    public List<SysMenu> getAllList(){
        return baseDao.selectList(new QueryWrapper<SysMenu>().eq("is_delete", 0).orderByAsc("sort"));
    }

    /**
     * Live menus sorted by sort ascending, passed to TreeUtils.build.
     */
    public List<SysMenu> getAllTree() {
        List<SysMenu> menuList = baseDao.selectList(new QueryWrapper<SysMenu>().eq("is_delete", 0).orderByAsc("sort"));
        return TreeUtils.build(menuList);
    }

    public List<SysMenu> getAllTreeWithoutButtons() {
        List<SysMenu> menuList = baseDao.selectList(new QueryWrapper<SysMenu>().eq("is_delete", 0).lambda()
                .ne(SysMenu::getType, MenuType.BUTTON.getValue()).orderByAsc(SysMenu::getSort));
        return TreeUtils.build(menuList);
    }

    /**
     * 获取系统菜单
     */
    public List<SysMenu> getAllSystemTree() {
        // Filters the list returned by getAllTree to entries whose type is SYSTEM.
        return getAllTree().stream().filter(menu -> menu.getType() == MenuType.SYSTEM.getValue()).collect(Collectors.toList());
    }
    /**
     * 获取用户所有系统
     */
    public List<SysMenu> getSystems(Integer type) {

        User user = UserContext.getUser();
        return baseDao.getSystems(type, user.getId());
    }
    /**
     * 获取当前用户的菜单导航
     */
    public List<SysMenu> getCurrentUserMenuNav() {
        User user = UserContext.getUser();
        // A platform super admin gets the live non-button tree filtered to PLATFORM entries, and
        // none of the hiding steps below apply.
        if (user.isPlatform() && user.isSuperAdmin()) {
            return getAllTreeWithoutButtons().stream().filter(menu -> menu.getType() == MenuType.PLATFORM.getValue()).collect(Collectors.toList());
        }
        List<SysMenu> list;
        // Marker "wxxt" reads the shared list keyed "comm_zts" instead of the user's own menus.
        if("wxxt".equals(user.getSystemMarker())){ //微信公众号通用以下权限
            list=baseDao.getUserMenuListComm("comm_zts");

        }else{
            list = baseDao.getUserMenuList(user.getTenantId(), user.getId());
            //查看用户是否拥有角色，如果没有角色就赋予以下权限
            String roleName=user.getRoleName();
            // "".endsWith(roleName) is true only for an empty roleName. So a user with a null or
            // empty role name and marker "smj" or "djxl" gets the shared "comm_sy" list instead.
            if(roleName == null || "".endsWith(roleName)){
              if("smj".equals(user.getSystemMarker()) || "djxl".equals(user.getSystemMarker())){
                       list=baseDao.getUserMenuListComm("comm_sy");
               }
            }
        }

        // Excepted menus stay in the list; each entry with a matching id only gets showMenu 0, so
        // it is present but hidden.
        List<SysMenu> exceptMenus = baseDao.getUserMenuListExcept(user.getTenantId(), user.getId());
        for(SysMenu item:exceptMenus){
             List<SysMenu> matchedMenus = list.stream().filter(menu -> menu.getId().equals(item.getId())).collect(Collectors.toList());
             for(SysMenu matchedMenu:matchedMenus){
                 matchedMenu.setShowMenu(0);
             }
        }

        // Buttons are dropped before building, so the navigation tree contains no BUTTON entries.
        List<SysMenu> menuTree = TreeUtils.build(list.stream().filter(menu -> !menu.getType().equals(MenuType.BUTTON.getValue())).collect(Collectors.toList()));
        List<SysMenu> listOut = new ArrayList<>();
        for(SysMenu item:menuTree){
          //按系统标识隐藏指定的顶级菜单
          if("smj".equals(user.getSystemMarker())){
              if(1283299421357899778L == item.getId() || 1582665097052971009L == item.getId()){
                  item.setShowMenu(0);
              }
          }
          if("djxl".equals(user.getSystemMarker())){
              if(1471651415041593346L == item.getId() || 1582665097052971009L == item.getId() ){
                  item.setShowMenu(0);
              }
          }
          listOut.add(item);
        }
        return listOut;
    }

    /**
     * 获取当前用户的菜单
     */
    public List<SysMenu> getCurrentUserMenu() {
        User user = UserContext.getUser();
        // Unlike the navigation method, this keeps BUTTON entries and applies no marker or
        // exception hiding. Non-super-admins get the menus returned for their tenant id with null
        // as the user id.
        if (user.isPlatform() && user.isSuperAdmin()) {
            return getAllTree().stream().filter(menu -> menu.getType() == MenuType.PLATFORM.getValue()).collect(Collectors.toList());
        }

        List<SysMenu> list = baseDao.getUserMenuList(user.getTenantId(), null);
        return TreeUtils.build(list);
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public void insert(SysMenu entity) {
        super.insert(entity);

        //清除token缓存
        CacheUtils.removeAll("tokenCache");
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public void update(SysMenu menu) {
        SysMenu tmp = baseDao.selectById(menu.getId());
        // Fails with RenException when the menu id has no stored row, before any validation runs.
        if(tmp == null){
            throw new RenException("查询菜单信息失败");
        }
        // The validation set holds every non-button menu without an is_delete filter, so
        // soft-deleted menus take part in the check.
        List<SysMenu> all = baseDao.selectList(new QueryWrapper<SysMenu>().lambda().ne(SysMenu::getType, MenuType.BUTTON.getValue()));
        TreeUtils.updateValidate(all, menu, tmp);
        super.update(menu);
        //清除token缓存
        CacheUtils.removeAll("tokenCache");
    }

    @Transactional(rollbackFor = Exception.class)
    public void delete(Long id) {
        //判断是否有下级菜单
        if (baseDao.selectCount(new QueryWrapper<SysMenu>().eq("is_delete", 0).lambda().eq(SysMenu::getPid, id)) > 0) {
            throw new RenException(ErrorCode.SUB_MENU_EXIST);
        }

        //删除菜单
        deleteLogic(id);

        //删除角色菜单关系
        sysRoleMenuService.deleteByMenuId(id);
        //清除token缓存
        CacheUtils.removeAll("tokenCache");
    }

}
