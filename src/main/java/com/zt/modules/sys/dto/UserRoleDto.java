/*
 * Carries a request to set a user's roles: a user id that validation requires to be non-null and a
 * list of role ids.
 */
package com.zt.modules.sys.dto;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;
import java.util.List;

import javax.validation.constraints.NotNull;

@Data
@ApiModel("配置用户角色")
public class UserRoleDto implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty("用户Id")
    @NotNull(message = "用户Id不能为空")
    private Long userId;

    /**
     * Has no validation constraint, so it may arrive null or empty.
     */
    @ApiModelProperty("角色列表")
    private List<Long> roleIdList;

}
