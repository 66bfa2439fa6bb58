/*
 * Maps a row of table sys_user through MyBatis-Plus, extending BusiEntity. Fields marked
 * TableField(exist = false) are not columns: they carry the department name, two attachments, post
 * and job ids, and team and ship id strings alongside the row. The superAdmin flag gets a
 * hand-written Boolean accessor in place of Lombok's getter.
 */
package com.zt.core.sys.model;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableName;
import com.zt.common.entity.BusiEntity;
import com.zt.life.sys.dto.OssDto;

import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import lombok.AccessLevel;
import lombok.Data;
import lombok.Getter;

/**
 * 用户
 */
@Data
@TableName("sys_user")
public class SysUser extends BusiEntity {
    private static final long serialVersionUID = 1L;

    @ApiModelProperty("名称")
    private String name;
    @ApiModelProperty("用户编码")
    private String userCode;
    @ApiModelProperty("密级")
    private Integer secretClass;
    @ApiModelProperty("用户名")
    private String username;
    @ApiModelProperty("密码")
    private String password;
    @ApiModelProperty("姓名")
    private String realName;
    @ApiModelProperty("昵称")
    private String nickName;
    @ApiModelProperty("简拼")
    private String simpleSpelling;
    @ApiModelProperty("全拼")
    private String fullSpelling;
    @ApiModelProperty("头像")
    private String headUrl;
    @ApiModelProperty("性别")
    private Integer gender;
    @ApiModelProperty("邮箱")
    private String email;
    @ApiModelProperty("手机号")
    private String mobile;
    @ApiModelProperty("部门名称")
    @TableField(exist = false)
    private String deptName;
    @ApiModelProperty("钉钉")
    private String dingcode;
    @ApiModelProperty("微信")
    private String wechat;
    @ApiModelProperty("openid")
    private String openid;
    @ApiModelProperty("是否允许多处登录")
    private Integer isMulonline;
    @ApiModelProperty("允许登录开始时间")
    private Date gmtAllowstart;
    @ApiModelProperty("允许登录结束时间")
    private Date gmtAllowend;
    @ApiModelProperty("锁定开始时间")
    private Date gmtLockstart;
    @ApiModelProperty("锁定结束时间")
    private Date gmtLockend;
    @ApiModelProperty("排序")
    private Integer sort;
    /**
     * Lombok's getter is suppressed in favour of isSuperAdmin below, which returns the Boolean
     * itself and so can yield null.
     */
    @ApiModelProperty("超级管理员")
    @Getter(AccessLevel.NONE)
    private Boolean superAdmin;
    @ApiModelProperty("状态")
    private Integer status;
    /**
     * Together with loginErrorCount and isLocked, these record failed logins; no counting or
     * locking happens in this class.
     */
    @ApiModelProperty("最后登录失败时间")
    private Date lastLoginErrorTime;
    @ApiModelProperty("登录失败次数")
    private Integer loginErrorCount;
    @ApiModelProperty("是否锁定")
    private Integer isLocked;
    @ApiModelProperty("附件")
    @TableField(exist = false)
    private OssDto files;
    @ApiModelProperty("附件2")
    @TableField(exist = false)
    private OssDto files2;
    /**
     * Starts as an empty list, so a user read from the table has no posts until they are filled in
     * separately.
     */
    @ApiModelProperty("岗位")
    @TableField(exist = false)
    private List<Long> postIdList = new ArrayList<>();
    @ApiModelProperty("职务")
    @TableField(exist = false)
    private List<Long> jobIdList = new ArrayList<>();
    /**
     * Team and ship ids are kept as single strings rather than lists.
     */
    @ApiModelProperty("班组")
    @TableField(exist = false)
    private String teamgroupIds;
    @ApiModelProperty("船舶")
    @TableField(exist = false)
    private String shipIds;
    @ApiModelProperty("注册")
    private Integer register;

    /**
     * A Boolean, so that an update that does not carry the flag leaves it as stored.
     */
    public Boolean isSuperAdmin() {
        // Null when the flag is unset, so unboxing the result to boolean would throw.
        return superAdmin;
    }
}
