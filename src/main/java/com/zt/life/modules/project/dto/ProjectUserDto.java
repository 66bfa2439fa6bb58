/*
 * Groups system users into four separate lists, one per field.
 */
package com.zt.life.modules.project.dto;

import com.zt.core.sys.model.SysUser;

import java.util.List;

import lombok.Data;

@Data
public class ProjectUserDto {

    private List<SysUser>  zrr;
    private List<SysUser>  csry;
    private List<SysUser>  shry;
    private List<SysUser>  pzry;

}
