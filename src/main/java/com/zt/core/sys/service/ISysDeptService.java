package com.zt.core.sys.service;

import com.zt.core.sys.model.SysDept;

import java.util.List;

/**
 * 部门管理
 *
 */
public interface ISysDeptService {

    /**
     * 获得部门对象
     *
     * @param id 部门编号
     * @return 部门对象
     */
    SysDept get(Long id);

    /**
     *
     * 添加部门对象
     * @param dept 部门对象
     */
    void insert(SysDept dept);

    /**
     * 更新部门
     *
     * @param dept 部门全部属性
     */
     void update(SysDept dept);

    /**
     * 删除部门
     *
     * @param id 部门编号
     */
    void delete(Long id);

    /**
     * 获得部门的祖先部门
     *
     * @param id 部门编号
     * @return 祖先部门列表
     */
    List<SysDept> getAncestor(Long id);

    /**
     * 获得部门的子孙部门
     *
     * @param id 部门编号
     * @return 子孙部门列表
     */
    List<SysDept> getDescendant(Long id);

    /**
     * 获得部门的子部门
     * @param id 部门编号
     * @return 子部门列表
     */
    List<SysDept> getChildren(Long id);

    /**
     * 获得部门自身及其子孙部门的编号
     */
    List<Long> getWithDescendantIds(Long id);
}
