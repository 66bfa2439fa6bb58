/*
 * Holds seven per-user role flags, returned by ProjectDao.getMyProjectRole for one project.
 */
package com.zt.life.modules.project.dto;

import lombok.Data;

@Data
public class MyProjectRoleDto {

    private boolean isZrr;
    private boolean isCsry;
    private boolean isShry;
    private boolean isPzry;
    private boolean isBmld;
    private boolean isWpgly;
    private boolean isZljdy;

}
