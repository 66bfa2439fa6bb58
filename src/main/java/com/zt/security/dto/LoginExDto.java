/*
 * Request body holding one single sign-on token string, with accessors generated by Lombok.
 */
package com.zt.security.dto;

import lombok.Data;

@Data
public class LoginExDto {
    private String ssoToken;
}
