/*
 * Works with user registration records: existUsername hands the name straight to the DAO, while
 * test makes two DAO test calls, one through testsub, and then always throws, so its transaction
 * rolls both back.
 */
package com.zt.life.sys.service;

import com.zt.common.service.BaseService;
import com.zt.life.sys.dao.SysUserRegDao;
import com.zt.life.sys.model.SysUserReg;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class SysUserRegService extends BaseService<SysUserRegDao, SysUserReg> {

    public Integer  existUsername(String username){
       return baseDao.existUsername(username);
    }
    @Transactional(rollbackFor = Exception.class)
    public void test(SysUserReg entity){
        baseDao.test("aaaa",entity.getUsername());
        // testsub is called on this object rather than through the Spring proxy, so it runs inside
        // test's transaction.
        testsub(entity);
        throw new RuntimeException("test错误");

    }
    public void testsub(SysUserReg entity){
        baseDao.test("aaaa22",entity.getRealName());


    }
}
