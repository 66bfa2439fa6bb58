/*
 * Password change request holding the current and new passwords. When validated, @NotBlank rejects
 * a null, empty or whitespace-only value in either field with the message given next to it.
 */
package com.zt.modules.sys.dto;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;

import javax.validation.constraints.NotBlank;

/**
 * 修改密码
 */
@Data
@ApiModel("修改密码")
public class PasswordDto implements Serializable {
    private static final long serialVersionUID = 1L;

    @ApiModelProperty("原密码")
    @NotBlank(message = "原密码不能为空")
    private String password;

    @ApiModelProperty("新密码")
    @NotBlank(message = "新密码不能为空")
    private String newPassword;
}
