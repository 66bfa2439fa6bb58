/*
 * Holds one row of the config_item_warehouse_qa table as a mutable MyBatis-Plus entity with the
 * same five fields as WarehouseCmAudit: warehouseId, no, examineItem, examineResult and
 * notApplyExplan. Values go in and out only through the plain setters and getters. equals,
 * hashCode and toString all read those same five fields, so they agree on what identifies a row.
 * Inherited BusiEntity fields are left out of equality.
 */
package com.zt.life.modules.configItemWarehouse.model;

import com.baomidou.mybatisplus.annotation.TableName;
import com.zt.common.entity.BusiEntity;

import io.swagger.annotations.ApiModelProperty;

/**
 * This table binding is the only structural difference from WarehouseCmAudit. equals still rejects
 * a WarehouseCmAudit whose field values are identical, because the instanceof check fails.
 */
@TableName("config_item_warehouse_qa")
public class WarehouseQaAudit extends BusiEntity {
    /**
     * Serialization compares this number with the one stored in a stream. Changing it makes older
     * serialized instances fail to load.
     */
    private static final long serialVersionUID = 1L;

    /**
     * warehouseId is a nullable Long pointing at the parent record. Several rows may share it,
     * each told apart by no and the text fields.
     */
    @ApiModelProperty("入库ID")
    private Long warehouseId;

    @ApiModelProperty("序号")
    private Integer no;

    @ApiModelProperty("检查项")
    private String examineItem;

    @ApiModelProperty("检查结果")
    private String examineResult;

    @ApiModelProperty("不适用说明")
    private String notApplyExplan;

    public Long getWarehouseId() {
        return warehouseId;
    }

    public Integer getNo() {
        return no;
    }

    public String getExamineItem() {
        return examineItem;
    }

    public String getExamineResult() {
        return examineResult;
    }

    public String getNotApplyExplan() {
        return notApplyExplan;
    }

    public void setWarehouseId(final Long warehouseId) {
        this.warehouseId = warehouseId;
    }

    public void setNo(final Integer no) {
        this.no = no;
    }

    public void setExamineItem(final String examineItem) {
        this.examineItem = examineItem;
    }

    public void setExamineResult(final String examineResult) {
        this.examineResult = examineResult;
    }

    public void setNotApplyExplan(final String notApplyExplan) {
        this.notApplyExplan = notApplyExplan;
    }

    /**
     * Prints the five fields through their getters, and a missing value shows as null.
     */
    public String toString() {
        return "WarehouseQaAudit(warehouseId=" + this.getWarehouseId() + ", no=" + this.getNo() + ", examineItem=" + this.getExamineItem() + ", examineResult=" + this.getExamineResult() + ", notApplyExplan=" + this.getNotApplyExplan() + ")";
    }

    /**
     * Returns true only when o is a WarehouseQaAudit whose canEqual accepts this and whose five
     * fields all match, with null equal only to null. A null o falls out at the instanceof test as
     * false.
     */
    public boolean equals(final Object o) {
        if (o == this) {
            return true;
        } else if (!(o instanceof WarehouseQaAudit)) {
            return false;
        } else {
            WarehouseQaAudit other = (WarehouseQaAudit)o;
            // Letting the other object veto equality through canEqual keeps the relation symmetric
            // if a subclass restricts it.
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

                Object this$no = this.getNo();
                Object other$no = other.getNo();
                if (this$no == null) {
                    if (other$no != null) {
                        return false;
                    }
                } else if (!this$no.equals(other$no)) {
                    return false;
                }

                Object this$examineItem = this.getExamineItem();
                Object other$examineItem = other.getExamineItem();
                if (this$examineItem == null) {
                    if (other$examineItem != null) {
                        return false;
                    }
                } else if (!this$examineItem.equals(other$examineItem)) {
                    return false;
                }

                Object this$examineResult = this.getExamineResult();
                Object other$examineResult = other.getExamineResult();
                if (this$examineResult == null) {
                    if (other$examineResult != null) {
                        return false;
                    }
                } else if (!this$examineResult.equals(other$examineResult)) {
                    return false;
                }

                Object this$notApplyExplan = this.getNotApplyExplan();
                Object other$notApplyExplan = other.getNotApplyExplan();
                // notApplyExplan, like the other Strings, is matched exactly. An empty string and
                // null are treated as different.
                if (this$notApplyExplan == null) {
                    if (other$notApplyExplan != null) {
                        return false;
                    }
                } else if (!this$notApplyExplan.equals(other$notApplyExplan)) {
                    return false;
                }

                return true;
            }
        }
    }

    /**
     * A subclass adding its own compared fields should override this so base instances cannot
     * equal it.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof WarehouseQaAudit;
    }

    /**
     * Combines the fields in declaration order as result * 59 plus each hash, with 43 for null.
     * For example, warehouseId = 3 and no = 2 with the rest null gives 62, then 62 * 59 + 2 =
     * 3660, then 215983, 12743040 and 751839403. When all fields are null the result is
     * 1244954382.
     */
    public int hashCode() {
        int PRIME = 59;
        int result = 1;
        Object $warehouseId = this.getWarehouseId();
        result = result * PRIME + ($warehouseId == null ? 43 : $warehouseId.hashCode());
        Object $no = this.getNo();
        result = result * PRIME + ($no == null ? 43 : $no.hashCode());
        Object $examineItem = this.getExamineItem();
        result = result * PRIME + ($examineItem == null ? 43 : $examineItem.hashCode());
        Object $examineResult = this.getExamineResult();
        result = result * PRIME + ($examineResult == null ? 43 : $examineResult.hashCode());
        Object $notApplyExplan = this.getNotApplyExplan();
        result = result * PRIME + ($notApplyExplan == null ? 43 : $notApplyExplan.hashCode());
        return result;
    }
}
