/*
 * Holds one row of the config_item_warehouse_detail table as a mutable MyBatis-Plus entity. It
 * carries several Long references (warehouseId, projectId, srcId, checkId, selectId), a pageCode,
 * an Integer no and status, and descriptive strings for the item and its versions. The files
 * attachment is the one field kept out of the table mapping, so it must be filled by callers.
 * equals, hashCode and toString all read the same fifteen fields through their getters, including
 * files. Fields inherited from BusiEntity are not part of equality.
 */
package com.zt.life.modules.configItemWarehouse.model;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableName;
import com.zt.common.entity.BusiEntity;
import com.zt.life.sys.dto.OssDto;

import io.swagger.annotations.ApiModelProperty;

/**
 * The table name binds this class to config_item_warehouse_detail. The columns follow
 * MyBatis-Plus' naming rules for the fields declared below.
 */
@TableName("config_item_warehouse_detail")
public class WarehouseConfigItem extends BusiEntity {
    /**
     * Java serialization matches this number against serialized streams. Altering it breaks
     * reading instances written with the old value.
     */
    private static final long serialVersionUID = 1L;

    /**
     * warehouseId links the row to its parent record, the same kind of link that the audit classes
     * in this package also hold.
     */
    @ApiModelProperty("入库ID")
    private Long warehouseId;

    @ApiModelProperty("项目工程ID")
    private Long projectId;

    /**
     * srcId and checkId are nullable Long references to other records. Nothing here checks that
     * the referenced records exist.
     */
    @ApiModelProperty("来源记录ID")
    private Long srcId;

    @ApiModelProperty("检查单ID")
    private Long checkId;

    /**
     * pageCode is a free String. Any value, including null, is stored and compared as given.
     */
    @ApiModelProperty("入库明细类型")
    private String pageCode;

    @ApiModelProperty("序号")
    private Integer no;

    /**
     * status is a nullable Integer with no range checked here. Two rows that differ only in status
     * are not equal.
     */
    @ApiModelProperty("入库状态")
    private Integer status;

    @ApiModelProperty("库类型")
    private String libraryType;

    @ApiModelProperty("配置项名称")
    private String itemName;

    @ApiModelProperty("配置项标识")
    private String itemIdentify;

    /**
     * version and retrospectVersion are plain Strings and are compared exactly. Values such as 1.0
     * and 1.00 therefore count as different.
     */
    @ApiModelProperty("版本")
    private String version;

    @ApiModelProperty("上溯版")
    private String retrospectVersion;

    @ApiModelProperty("密级")
    private String secretClass;

    /**
     * selectId is a nullable Long. It takes part in equality and hashing like the other
     * references.
     */
    @ApiModelProperty("变更选择")
    private Long selectId;

    /**
     * Because exist is false, MyBatis-Plus leaves this field out of the column mapping, so its
     * value is never persisted with the row. Callers must attach it through setFiles. It still
     * counts in equals, hashCode and toString, so two rows with identical columns can differ by
     * attachment.
     */
    @ApiModelProperty("附件")
    @TableField(exist = false)
    private OssDto files;

    public Long getWarehouseId() {
        return warehouseId;
    }

    public Long getProjectId() {
        return projectId;
    }

    public Long getSrcId() {
        return srcId;
    }

    public Long getCheckId() {
        return checkId;
    }

    public String getPageCode() {
        return pageCode;
    }

    public Integer getNo() {
        return no;
    }

    public Integer getStatus() {
        return status;
    }

    public String getLibraryType() {
        return libraryType;
    }

    public String getItemName() {
        return itemName;
    }

    public String getItemIdentify() {
        return itemIdentify;
    }

    public String getVersion() {
        return version;
    }

    public String getRetrospectVersion() {
        return retrospectVersion;
    }

    public String getSecretClass() {
        return secretClass;
    }

    public Long getSelectId() {
        return selectId;
    }

    public OssDto getFiles() {
        return files;
    }

    public void setWarehouseId(final Long warehouseId) {
        this.warehouseId = warehouseId;
    }

    public void setProjectId(final Long projectId) {
        this.projectId = projectId;
    }

    public void setSrcId(final Long srcId) {
        this.srcId = srcId;
    }

    public void setCheckId(final Long checkId) {
        this.checkId = checkId;
    }

    public void setPageCode(final String pageCode) {
        this.pageCode = pageCode;
    }

    public void setNo(final Integer no) {
        this.no = no;
    }

    public void setStatus(final Integer status) {
        this.status = status;
    }

    public void setLibraryType(final String libraryType) {
        this.libraryType = libraryType;
    }

    public void setItemName(final String itemName) {
        this.itemName = itemName;
    }

    public void setItemIdentify(final String itemIdentify) {
        this.itemIdentify = itemIdentify;
    }

    public void setVersion(final String version) {
        this.version = version;
    }

    public void setRetrospectVersion(final String retrospectVersion) {
        this.retrospectVersion = retrospectVersion;
    }

    public void setSecretClass(final String secretClass) {
        this.secretClass = secretClass;
    }

    public void setSelectId(final Long selectId) {
        this.selectId = selectId;
    }

    public void setFiles(final OssDto files) {
        this.files = files;
    }

    /**
     * Prints all fifteen fields through their getters. The files part comes from OssDto's own
     * string form, or the text null when unset.
     */
    public String toString() {
        return "WarehouseConfigItem(warehouseId=" + this.getWarehouseId() + ", projectId=" + this.getProjectId() + ", srcId=" + this.getSrcId() + ", checkId=" + this.getCheckId() + ", pageCode=" + this.getPageCode() + ", no=" + this.getNo() + ", status=" + this.getStatus() + ", libraryType=" + this.getLibraryType() + ", itemName=" + this.getItemName() + ", itemIdentify=" + this.getItemIdentify() + ", version=" + this.getVersion() + ", retrospectVersion=" + this.getRetrospectVersion() + ", secretClass=" + this.getSecretClass() + ", selectId=" + this.getSelectId() + ", files=" + this.getFiles() + ")";
    }

    /**
     * Returns true only for another WarehouseConfigItem that accepts this through canEqual and
     * matches on all fifteen fields, with null matching only null. The checks stop at the first
     * mismatch.
     */
    public boolean equals(final Object o) {
        if (o == this) {
            return true;
        } else if (!(o instanceof WarehouseConfigItem)) {
            return false;
        } else {
            WarehouseConfigItem other = (WarehouseConfigItem)o;
            // Checking the other side's canEqual keeps a.equals(b) and b.equals(a) in agreement
            // when a subclass narrows canEqual.
            if (!other.canEqual(this)) {
                return false;
            } else {
                Object this$warehouseId = this.getWarehouseId();
                Object other$warehouseId = other.getWarehouseId();
                if (this$warehouseId == null) {
                    if (other$warehouseId != null) {
                        return false;
                    }
                } else if (!this$warehouseId.equals(other$warehouseId)) {
                    return false;
                }

                Object this$projectId = this.getProjectId();
                Object other$projectId = other.getProjectId();
                if (this$projectId == null) {
                    if (other$projectId != null) {
                        return false;
                    }
                } else if (!this$projectId.equals(other$projectId)) {
                    return false;
                }

                Object this$srcId = this.getSrcId();
                Object other$srcId = other.getSrcId();
                if (this$srcId == null) {
                    if (other$srcId != null) {
                        return false;
                    }
                } else if (!this$srcId.equals(other$srcId)) {
                    return false;
                }

                Object this$checkId = this.getCheckId();
                Object other$checkId = other.getCheckId();
                if (this$checkId == null) {
                    if (other$checkId != null) {
                        return false;
                    }
                } else if (!this$checkId.equals(other$checkId)) {
                    return false;
                }

                Object this$pageCode = this.getPageCode();
                Object other$pageCode = other.getPageCode();
                if (this$pageCode == null) {
                    if (other$pageCode != null) {
                        return false;
                    }
                } else if (!this$pageCode.equals(other$pageCode)) {
                    return false;
                }

                Object this$no = this.getNo();
                Object other$no = other.getNo();
                if (this$no == null) {
                    if (other$no != null) {
                        return false;
                    }
                } else if (!this$no.equals(other$no)) {
                    return false;
                }

                Object this$status = this.getStatus();
                Object other$status = other.getStatus();
                if (this$status == null) {
                    if (other$status != null) {
                        return false;
                    }
                } else if (!this$status.equals(other$status)) {
                    return false;
                }

                Object this$libraryType = this.getLibraryType();
                Object other$libraryType = other.getLibraryType();
                if (this$libraryType == null) {
                    if (other$libraryType != null) {
                        return false;
                    }
                } else if (!this$libraryType.equals(other$libraryType)) {
                    return false;
                }

                Object this$itemName = this.getItemName();
                Object other$itemName = other.getItemName();
                if (this$itemName == null) {
                    if (other$itemName != null) {
                        return false;
                    }
                } else if (!this$itemName.equals(other$itemName)) {
                    return false;
                }

                Object this$itemIdentify = this.getItemIdentify();
                Object other$itemIdentify = other.getItemIdentify();
                if (this$itemIdentify == null) {
                    if (other$itemIdentify != null) {
                        return false;
                    }
                } else if (!this$itemIdentify.equals(other$itemIdentify)) {
                    return false;
                }

                Object this$version = this.getVersion();
                Object other$version = other.getVersion();
                if (this$version == null) {
                    if (other$version != null) {
                        return false;
                    }
                } else if (!this$version.equals(other$version)) {
                    return false;
                }

                Object this$retrospectVersion = this.getRetrospectVersion();
                Object other$retrospectVersion = other.getRetrospectVersion();
                if (this$retrospectVersion == null) {
                    if (other$retrospectVersion != null) {
                        return false;
                    }
                } else if (!this$retrospectVersion.equals(other$retrospectVersion)) {
                    return false;
                }

                Object this$secretClass = this.getSecretClass();
                Object other$secretClass = other.getSecretClass();
                if (this$secretClass == null) {
                    if (other$secretClass != null) {
                        return false;
                    }
                } else if (!this$secretClass.equals(other$secretClass)) {
                    return false;
                }

                Object this$selectId = this.getSelectId();
                Object other$selectId = other.getSelectId();
                if (this$selectId == null) {
                    if (other$selectId != null) {
                        return false;
                    }
                } else if (!this$selectId.equals(other$selectId)) {
                    return false;
                }

                // files is compared with OssDto's own equals, so whether two attachments count as
                // equal depends on that class.
                Object this$files = this.getFiles();
                Object other$files = other.getFiles();
                if (this$files == null) {
                    if (other$files != null) {
                        return false;
                    }
                } else if (!this$files.equals(other$files)) {
                    return false;
                }

                return true;
            }
        }
    }

    /**
     * Subclasses that widen equality should override this to accept only their own type.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof WarehouseConfigItem;
    }

    /**
     * Folds fifteen fields in declaration order as result = result * 59 + fieldHash, with 43
     * standing in for null. If every field is null, five steps give 1244954382. The sixth multiply
     * then passes the int range and wraps, which is harmless for a hash code. Because files is
     * included, changing the attachment after the object is placed in a HashSet or used as a
     * HashMap key leaves it in the wrong bucket.
     */
    public int hashCode() {
        int PRIME = 59;
        int result = 1;
        Object $warehouseId = this.getWarehouseId();
        // Long.hashCode XORs the upper and lower 32 bits, so a warehouseId of 7 contributes 7 and
        // the first step yields 1 * 59 + 7 = 66.
        result = result * PRIME + ($warehouseId == null ? 43 : $warehouseId.hashCode());
        Object $projectId = this.getProjectId();
        result = result * PRIME + ($projectId == null ? 43 : $projectId.hashCode());
        Object $srcId = this.getSrcId();
        result = result * PRIME + ($srcId == null ? 43 : $srcId.hashCode());
        Object $checkId = this.getCheckId();
        result = result * PRIME + ($checkId == null ? 43 : $checkId.hashCode());
        Object $pageCode = this.getPageCode();
        result = result * PRIME + ($pageCode == null ? 43 : $pageCode.hashCode());
        Object $no = this.getNo();
        result = result * PRIME + ($no == null ? 43 : $no.hashCode());
        Object $status = this.getStatus();
        result = result * PRIME + ($status == null ? 43 : $status.hashCode());
        Object $libraryType = this.getLibraryType();
        result = result * PRIME + ($libraryType == null ? 43 : $libraryType.hashCode());
        Object $itemName = this.getItemName();
        result = result * PRIME + ($itemName == null ? 43 : $itemName.hashCode());
        Object $itemIdentify = this.getItemIdentify();
        result = result * PRIME + ($itemIdentify == null ? 43 : $itemIdentify.hashCode());
        Object $version = this.getVersion();
        result = result * PRIME + ($version == null ? 43 : $version.hashCode());
        Object $retrospectVersion = this.getRetrospectVersion();
        result = result * PRIME + ($retrospectVersion == null ? 43 : $retrospectVersion.hashCode());
        Object $secretClass = this.getSecretClass();
        result = result * PRIME + ($secretClass == null ? 43 : $secretClass.hashCode());
        Object $selectId = this.getSelectId();
        result = result * PRIME + ($selectId == null ? 43 : $selectId.hashCode());
        Object $files = this.getFiles();
        result = result * PRIME + ($files == null ? 43 : $files.hashCode());
        return result;
    }
}
