/*
 * Looks up and changes user registration records by username: the existence check, the fetch by
 * name and the password change each go straight to the DAO, with no checks or transaction of their
 * own in this class.
 */
package com.zt.life.sys.service;

import com.zt.common.service.BaseService;
import com.zt.life.sys.dao.SysUserRegisterDao;
import com.zt.life.sys.model.SysUserRegister;

import org.springframework.stereotype.Service;

@Service
public class SysUserRegisterService extends BaseService<SysUserRegisterDao, SysUserRegister> {
    public  Integer  existUsername(String username){
       return baseDao.existUsername(username);
    }
    public SysUserRegister  getByUserName(String username){
       return baseDao.getByUserName(username);
    }
    public  void changePassword(String username,String password){
         baseDao.changePassword(username,password);
    }

}
