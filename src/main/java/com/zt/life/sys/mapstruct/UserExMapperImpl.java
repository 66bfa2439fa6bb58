/*
 * Builds a SysUserExDto from a SysUser one property at a time and returns null for a null user.
 * Most values are assigned straight from the getters, so the DTO and the user share those objects.
 * The accessory map and the post and job id lists are instead copied into new collections, so
 * adding to or removing from the DTO's collections leaves the user's unchanged.
 */
package com.zt.life.sys.mapstruct;

import com.zt.core.sys.model.SysUser;
import com.zt.life.sys.dto.SysUserExDto;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Component;

@Component
public class UserExMapperImpl implements UserExMapper {

    @Override
    public SysUserExDto toDto(SysUser user) {
        if ( user == null ) {
            return null;
        }

        SysUserExDto sysUserExDto = new SysUserExDto();

        sysUserExDto.setId( user.getId() );
        // A null accessory map leaves the DTO field unset rather than setting an empty map;
        // otherwise the new HashMap holds the same keys and values.
        Map<String, String> map = user.getAccessoryMap();
        if ( map != null ) {
            sysUserExDto.setAccessoryMap( new HashMap<String, String>( map ) );
        }
        sysUserExDto.setFlowInfo( user.getFlowInfo() );
        sysUserExDto.setCreator( user.getCreator() );
        sysUserExDto.setCreateDate( user.getCreateDate() );
        // The boolean flags are read through is-style getters, isDelete here and isSuperAdmin
        // below, and written with set-style setters.
        sysUserExDto.setDelete( user.isDelete() );
        sysUserExDto.setUpdater( user.getUpdater() );
        sysUserExDto.setUpdateDate( user.getUpdateDate() );
        sysUserExDto.setTenantId( user.getTenantId() );
        sysUserExDto.setCompanyId( user.getCompanyId() );
        sysUserExDto.setDeptId( user.getDeptId() );
        sysUserExDto.setName( user.getName() );
        sysUserExDto.setUserCode( user.getUserCode() );
        sysUserExDto.setSecretClass( user.getSecretClass() );
        sysUserExDto.setUsername( user.getUsername() );
        sysUserExDto.setPassword( user.getPassword() );
        sysUserExDto.setRealName( user.getRealName() );
        sysUserExDto.setNickName( user.getNickName() );
        sysUserExDto.setSimpleSpelling( user.getSimpleSpelling() );
        sysUserExDto.setFullSpelling( user.getFullSpelling() );
        sysUserExDto.setHeadUrl( user.getHeadUrl() );
        sysUserExDto.setGender( user.getGender() );
        sysUserExDto.setEmail( user.getEmail() );
        sysUserExDto.setMobile( user.getMobile() );
        sysUserExDto.setDeptName( user.getDeptName() );
        sysUserExDto.setDingcode( user.getDingcode() );
        sysUserExDto.setWechat( user.getWechat() );
        sysUserExDto.setOpenid( user.getOpenid() );
        sysUserExDto.setIsMulonline( user.getIsMulonline() );
        sysUserExDto.setGmtAllowstart( user.getGmtAllowstart() );
        sysUserExDto.setGmtAllowend( user.getGmtAllowend() );
        sysUserExDto.setGmtLockstart( user.getGmtLockstart() );
        sysUserExDto.setGmtLockend( user.getGmtLockend() );
        sysUserExDto.setSort( user.getSort() );
        sysUserExDto.setSuperAdmin( user.isSuperAdmin() );
        sysUserExDto.setStatus( user.getStatus() );
        sysUserExDto.setLastLoginErrorTime( user.getLastLoginErrorTime() );
        sysUserExDto.setLoginErrorCount( user.getLoginErrorCount() );
        sysUserExDto.setIsLocked( user.getIsLocked() );
        // files, files2, teamgroupIds and shipIds are assigned as the getters return them, so a
        // change made inside one of these objects is seen through both the user and the DTO.
        sysUserExDto.setFiles( user.getFiles() );
        sysUserExDto.setFiles2( user.getFiles2() );
        // The copy is shallow: for a post id list [3, 7] the DTO gets a new ArrayList [3, 7]
        // holding the same Long elements, and a null list leaves the field unset.
        List<Long> list = user.getPostIdList();
        if ( list != null ) {
            sysUserExDto.setPostIdList( new ArrayList<Long>( list ) );
        }
        List<Long> list1 = user.getJobIdList();
        if ( list1 != null ) {
            sysUserExDto.setJobIdList( new ArrayList<Long>( list1 ) );
        }
        sysUserExDto.setTeamgroupIds( user.getTeamgroupIds() );
        sysUserExDto.setShipIds( user.getShipIds() );
        sysUserExDto.setRegister( user.getRegister() );

        return sysUserExDto;
    }
}
