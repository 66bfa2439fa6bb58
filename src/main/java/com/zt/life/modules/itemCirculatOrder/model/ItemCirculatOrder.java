/*
 * Holds one item circulation order as a MyBatis-Plus entity mapped to the item_circulat_order
 * table. It records the project and order code, the item requirements, and for each stage (item
 * acceptance, detection acceptance, deposit, calibration detection, issue) a person's name, that
 * person's ID, a date and a situation note. Six fields marked exist = false are not treated as
 * table columns, so they live only in memory and in JSON. equals, hashCode and toString all walk
 * the same 33 fields declared here, in the same order, through the getters. State inherited from
 * BusiEntity takes no part in any of the three.
 */
package com.zt.life.modules.itemCirculatOrder.model;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableName;
import com.fasterxml.jackson.annotation.JsonFormat;
import com.zt.common.entity.BusiEntity;

import io.swagger.annotations.ApiModelProperty;

import java.util.Date;

/**
 * <p>
 * 物品流转单
 * </p>
 *
 */
@TableName("item_circulat_order")
public class ItemCirculatOrder extends BusiEntity{

    /**
     * Explicit serialization version. Keeping it fixed lets Java serialization read instances
     * written before a compatible field change; changing it makes previously serialized instances
     * unreadable.
     */
    private static final long serialVersionUID = 1L;

    /**
     * The only numeric key in this class. It is a Long, so it can be null, and equals and hashCode
     * treat null as a value of its own rather than failing.
     */
    @ApiModelProperty(value = "项目ID")
    private Long projectId;

    /**
     * Order number held as free text; nothing in this class generates it, formats it or checks
     * that it is unique.
     */
    @ApiModelProperty(value = "物品流转单编号")
    private String code;

    /**
     * Stored as a single string; this class does not parse or validate any structure inside it.
     */
    @ApiModelProperty(value = "物品其他要求")
    private String itemRequire;

    /**
     * Separate column beside itemRequire. Setting one does not touch the other, so code that reads
     * the requirements must read both.
     */
    @ApiModelProperty(value = "物品其他要求的其他")
    private String itemOther;

    /**
     * The acceptor's name and ID are independent fields. Nothing here keeps them in step, so a
     * caller that changes the person must set both.
     */
    @ApiModelProperty(value = "物品接收人")
    private String itemAcceptor;

    /**
     * The IDs of people are strings here, unlike projectId, so comparisons in equals are exact
     * text matches.
     */
    @ApiModelProperty(value = "物品接收人ID")
    private String itemAcceptorId;

    /**
     * With the yyyy-MM-dd pattern, Jackson writes only the day part of this Date. Any time of day
     * it holds does not survive a JSON round trip, yet it still counts in equals and hashCode.
     */
    @ApiModelProperty(value = "物品接收时间")
    @JsonFormat(pattern = "yyyy-MM-dd")
    private Date acceptDate;

    /**
     * Free-text note for the acceptance stage; its display counterpart acceptSituationStr is a
     * separate field that is not derived from it here.
     */
    @ApiModelProperty(value = "物品接收情况说明")
    private String acceptSituation;

    /**
     * Kept as plain text with no format check, so any string the caller sets is stored as given.
     */
    @ApiModelProperty(value = "病毒库版本")
    private String virusLibraryVersion;

    /**
     * Start of the detection-acceptance stage: name, ID, date and note follow the same pattern as
     * the item-acceptance stage above.
     */
    @ApiModelProperty(value = "检测接收人")
    private String detectAcceptor;

    @ApiModelProperty(value = "检测接收人ID")
    private String detectAcceptorId;

    /**
     * Same day-only JSON format as acceptDate; the time of day is dropped in JSON but kept in the
     * object.
     */
    @ApiModelProperty(value = "检测接收时间")
    @JsonFormat(pattern = "yyyy-MM-dd")
    private Date detectAcceptDate;

    /**
     * Belongs to detection acceptance. The calibration stage uses detectSituation instead, despite
     * the similar name.
     */
    @ApiModelProperty(value = "检测接收情况说明")
    private String detectAcceptSituation;

    /**
     * Start of the deposit stage, again as a name, an ID, a date and a note that are set
     * independently.
     */
    @ApiModelProperty(value = "入库人")
    private String depositor;

    @ApiModelProperty(value = "入库人ID")
    private String depositorId;

    /**
     * Day-only JSON format, like the other stage dates.
     */
    @ApiModelProperty(value = "入库时间")
    @JsonFormat(pattern = "yyyy-MM-dd")
    private Date depositDate;

    @ApiModelProperty(value = "入库情况说明")
    private String depositSituation;

    /**
     * Start of the calibration-detection stage. Its date and note are detectDate and
     * detectSituation, not fields named after calibration.
     */
    @ApiModelProperty(value = "校准检测人")
    private String calibratDetector;

    @ApiModelProperty(value = "校准检测人ID")
    private String calibratDetectorId;

    /**
     * Calibration detection date, which is separate from detectAcceptDate. Mixing the two up sets
     * the wrong stage's date without any error.
     */
    @ApiModelProperty(value = "校准检测时间")
    @JsonFormat(pattern = "yyyy-MM-dd")
    private Date detectDate;

    /**
     * Calibration detection note; detectSituationStr is its separate non-column companion.
     */
    @ApiModelProperty(value = "校准检测情况说明")
    private String detectSituation;

    /**
     * Start of the issue stage: issuer name, ID, date and note.
     */
    @ApiModelProperty(value = "物品发放人")
    private String itemIssuer;

    @ApiModelProperty(value = "物品发放人ID")
    private String itemIssuerId;

    /**
     * Day-only JSON format, like the other stage dates.
     */
    @ApiModelProperty(value = "物品发放时间")
    @JsonFormat(pattern = "yyyy-MM-dd")
    private Date issueDate;

    @ApiModelProperty(value = "物品发放情况说明")
    private String issueSituation;

    /**
     * Free-text remark stored as given.
     */
    @ApiModelProperty(value = "备注")
    private String remark;

    /**
     * Year held as a String, so any sorting or comparison on it is textual, not numeric.
     */
    @ApiModelProperty(value = "年份")
    private String year;

    /**
     * Not a column. MyBatis-Plus leaves it out of the table mapping, so rows loaded through
     * generated queries leave it null unless other code sets it, and saving never writes it.
     */
    @TableField(exist = false)
    @ApiModelProperty(value = "物品名称")
    private String softwareName;
    /**
     * Non-column like softwareName; it is only as current as the code that last set it.
     */
    @TableField(exist = false)
    @ApiModelProperty(value = "物品编号")
    private String softwareIdentity;
    /**
     * Non-column text beside itemRequire. Nothing in this class fills it from itemRequire, so the
     * two can differ.
     */
    @TableField(exist = false)
    @ApiModelProperty(value = "其他要求")
    private String itemRequireStr;
    /**
     * Non-column companion of acceptSituation, set independently of it.
     */
    @TableField(exist = false)
    @ApiModelProperty(value = "物品接收情况说明")
    private String acceptSituationStr;
    /**
     * Non-column companion of detectSituation, the calibration note, not of detectAcceptSituation.
     */
    @TableField(exist = false)
    @ApiModelProperty(value = "校准检测情况说明")
    private String detectSituationStr;
    /**
     * Non-column companion of issueSituation, set independently of it.
     */
    @TableField(exist = false)
    @ApiModelProperty(value = "物品发放情况说明")
    private String issueSituationStr;

    /**
     * equals, hashCode and toString read every value through these getters. A subclass that
     * overrides a getter therefore changes what those three methods compare, hash and print.
     */
    public Long getProjectId() {
        return this.projectId;
    }

    public String getCode() {
        return this.code;
    }

    public String getItemRequire() {
        return this.itemRequire;
    }

    public String getItemOther() {
        return this.itemOther;
    }

    public String getItemAcceptor() {
        return this.itemAcceptor;
    }

    public String getItemAcceptorId() {
        return this.itemAcceptorId;
    }

    /**
     * Returns the stored Date object itself, not a copy. A caller that mutates it changes this
     * order and its hash code.
     */
    public Date getAcceptDate() {
        return this.acceptDate;
    }

    public String getAcceptSituation() {
        return this.acceptSituation;
    }

    public String getVirusLibraryVersion() {
        return this.virusLibraryVersion;
    }

    public String getDetectAcceptor() {
        return this.detectAcceptor;
    }

    public String getDetectAcceptorId() {
        return this.detectAcceptorId;
    }

    /**
     * Same shared-reference behaviour as getAcceptDate.
     */
    public Date getDetectAcceptDate() {
        return this.detectAcceptDate;
    }

    public String getDetectAcceptSituation() {
        return this.detectAcceptSituation;
    }

    public String getDepositor() {
        return this.depositor;
    }

    public String getDepositorId() {
        return this.depositorId;
    }

    public Date getDepositDate() {
        return this.depositDate;
    }

    public String getDepositSituation() {
        return this.depositSituation;
    }

    public String getCalibratDetector() {
        return this.calibratDetector;
    }

    public String getCalibratDetectorId() {
        return this.calibratDetectorId;
    }

    public Date getDetectDate() {
        return this.detectDate;
    }

    public String getDetectSituation() {
        return this.detectSituation;
    }

    public String getItemIssuer() {
        return this.itemIssuer;
    }

    public String getItemIssuerId() {
        return this.itemIssuerId;
    }

    public Date getIssueDate() {
        return this.issueDate;
    }

    public String getIssueSituation() {
        return this.issueSituation;
    }

    public String getRemark() {
        return this.remark;
    }

    public String getYear() {
        return this.year;
    }

    /**
     * Non-column value. It may be null after a load even when the row exists.
     */
    public String getSoftwareName() {
        return this.softwareName;
    }

    public String getSoftwareIdentity() {
        return this.softwareIdentity;
    }

    /**
     * Returns only the non-column text; the stored column value comes from getItemRequire.
     */
    public String getItemRequireStr() {
        return this.itemRequireStr;
    }

    public String getAcceptSituationStr() {
        return this.acceptSituationStr;
    }

    public String getDetectSituationStr() {
        return this.detectSituationStr;
    }

    public String getIssueSituationStr() {
        return this.issueSituationStr;
    }

    /**
     * Setters assign without any check. Null is accepted for every field and later hashes as the
     * constant 43.
     */
    public void setProjectId(final Long projectId) {
        this.projectId = projectId;
    }

    public void setCode(final String code) {
        this.code = code;
    }

    public void setItemRequire(final String itemRequire) {
        this.itemRequire = itemRequire;
    }

    public void setItemOther(final String itemOther) {
        this.itemOther = itemOther;
    }

    public void setItemAcceptor(final String itemAcceptor) {
        this.itemAcceptor = itemAcceptor;
    }

    public void setItemAcceptorId(final String itemAcceptorId) {
        this.itemAcceptorId = itemAcceptorId;
    }

    /**
     * Stores the caller's Date object itself, so later changes the caller makes to that Date show
     * up in this order.
     */
    public void setAcceptDate(final Date acceptDate) {
        this.acceptDate = acceptDate;
    }

    public void setAcceptSituation(final String acceptSituation) {
        this.acceptSituation = acceptSituation;
    }

    public void setVirusLibraryVersion(final String virusLibraryVersion) {
        this.virusLibraryVersion = virusLibraryVersion;
    }

    public void setDetectAcceptor(final String detectAcceptor) {
        this.detectAcceptor = detectAcceptor;
    }

    public void setDetectAcceptorId(final String detectAcceptorId) {
        this.detectAcceptorId = detectAcceptorId;
    }

    /**
     * Same shared-reference behaviour as setAcceptDate.
     */
    public void setDetectAcceptDate(final Date detectAcceptDate) {
        this.detectAcceptDate = detectAcceptDate;
    }

    public void setDetectAcceptSituation(final String detectAcceptSituation) {
        this.detectAcceptSituation = detectAcceptSituation;
    }

    public void setDepositor(final String depositor) {
        this.depositor = depositor;
    }

    public void setDepositorId(final String depositorId) {
        this.depositorId = depositorId;
    }

    public void setDepositDate(final Date depositDate) {
        this.depositDate = depositDate;
    }

    public void setDepositSituation(final String depositSituation) {
        this.depositSituation = depositSituation;
    }

    public void setCalibratDetector(final String calibratDetector) {
        this.calibratDetector = calibratDetector;
    }

    public void setCalibratDetectorId(final String calibratDetectorId) {
        this.calibratDetectorId = calibratDetectorId;
    }

    /**
     * Sets the calibration date, not the detection-acceptance date, which has its own setter.
     */
    public void setDetectDate(final Date detectDate) {
        this.detectDate = detectDate;
    }

    public void setDetectSituation(final String detectSituation) {
        this.detectSituation = detectSituation;
    }

    public void setItemIssuer(final String itemIssuer) {
        this.itemIssuer = itemIssuer;
    }

    public void setItemIssuerId(final String itemIssuerId) {
        this.itemIssuerId = itemIssuerId;
    }

    public void setIssueDate(final Date issueDate) {
        this.issueDate = issueDate;
    }

    public void setIssueSituation(final String issueSituation) {
        this.issueSituation = issueSituation;
    }

    public void setRemark(final String remark) {
        this.remark = remark;
    }

    public void setYear(final String year) {
        this.year = year;
    }

    /**
     * Changing this or any other non-column field changes equals and hashCode even though nothing
     * that is saved has changed.
     */
    public void setSoftwareName(final String softwareName) {
        this.softwareName = softwareName;
    }

    public void setSoftwareIdentity(final String softwareIdentity) {
        this.softwareIdentity = softwareIdentity;
    }

    /**
     * Independent of setItemRequire; setting one leaves the other as it was.
     */
    public void setItemRequireStr(final String itemRequireStr) {
        this.itemRequireStr = itemRequireStr;
    }

    public void setAcceptSituationStr(final String acceptSituationStr) {
        this.acceptSituationStr = acceptSituationStr;
    }

    public void setDetectSituationStr(final String detectSituationStr) {
        this.detectSituationStr = detectSituationStr;
    }

    public void setIssueSituationStr(final String issueSituationStr) {
        this.issueSituationStr = issueSituationStr;
    }

    @Override
    public String toString() {
        // String concatenation prints null fields as the text null. Dates use Date.toString, not
        // the yyyy-MM-dd JSON pattern, and fields from BusiEntity are not printed.
        return "ItemCirculatOrder(projectId=" + this.getProjectId() + ", code=" + this.getCode() + ", itemRequire=" + this.getItemRequire() + ", itemOther=" + this.getItemOther() + ", itemAcceptor=" + this.getItemAcceptor() + ", itemAcceptorId=" + this.getItemAcceptorId() + ", acceptDate=" + this.getAcceptDate() + ", acceptSituation=" + this.getAcceptSituation() + ", virusLibraryVersion=" + this.getVirusLibraryVersion() + ", detectAcceptor=" + this.getDetectAcceptor() + ", detectAcceptorId=" + this.getDetectAcceptorId() + ", detectAcceptDate=" + this.getDetectAcceptDate() + ", detectAcceptSituation=" + this.getDetectAcceptSituation() + ", depositor=" + this.getDepositor() + ", depositorId=" + this.getDepositorId() + ", depositDate=" + this.getDepositDate() + ", depositSituation=" + this.getDepositSituation() + ", calibratDetector=" + this.getCalibratDetector() + ", calibratDetectorId=" + this.getCalibratDetectorId() + ", detectDate=" + this.getDetectDate() + ", detectSituation=" + this.getDetectSituation() + ", itemIssuer=" + this.getItemIssuer() + ", itemIssuerId=" + this.getItemIssuerId() + ", issueDate=" + this.getIssueDate() + ", issueSituation=" + this.getIssueSituation() + ", remark=" + this.getRemark() + ", year=" + this.getYear() + ", softwareName=" + this.getSoftwareName() + ", softwareIdentity=" + this.getSoftwareIdentity() + ", itemRequireStr=" + this.getItemRequireStr() + ", acceptSituationStr=" + this.getAcceptSituationStr() + ", detectSituationStr=" + this.getDetectSituationStr() + ", issueSituationStr=" + this.getIssueSituationStr() + ")";
    }

    /**
     * Two orders are equal only when all 33 declared fields match, the non-column ones included.
     * super.equals is never called, so whatever BusiEntity holds does not affect the result.
     */
    @Override
    public boolean equals(final Object o) {
        // The same instance is equal at once, which skips all 33 comparisons.
        if (o == this) {
            return true;
        }
        // The instanceof test also rejects null, since null is never an instance of anything.
        if (!(o instanceof ItemCirculatOrder)) {
            return false;
        }
        final ItemCirculatOrder other = (ItemCirculatOrder) o;
        // Asking the other object's canEqual lets a subclass that overrides canEqual refuse to
        // equal a plain ItemCirculatOrder, so the answer is the same whichever side equals is
        // called on.
        if (!other.canEqual(this)) {
            return false;
        }
        final Object this$projectId = this.getProjectId();
        final Object other$projectId = other.getProjectId();
        // Each labeled block breaks out when the pair matches and otherwise falls through to
        // return false. For example, null and null break out, "A1" and "A1" break out, but null
        // and "A1" reach the return.
        projectIdMatches:
        {
            if (this$projectId == null) {
                if (other$projectId == null) {
                    break projectIdMatches;
                }
            } else if (this$projectId.equals(other$projectId)) {
                break projectIdMatches;
            }
            // Reached when exactly one side is null or when both are non-null and differ.
            return false;
        }
        final Object this$code = this.getCode();
        final Object other$code = other.getCode();
        codeMatches:
        {
            if (this$code == null) {
                if (other$code == null) {
                    break codeMatches;
                }
            } else if (this$code.equals(other$code)) {
                break codeMatches;
            }
            return false;
        }
        final Object this$itemRequire = this.getItemRequire();
        final Object other$itemRequire = other.getItemRequire();
        itemRequireMatches:
        {
            if (this$itemRequire == null) {
                if (other$itemRequire == null) {
                    break itemRequireMatches;
                }
            } else if (this$itemRequire.equals(other$itemRequire)) {
                break itemRequireMatches;
            }
            return false;
        }
        final Object this$itemOther = this.getItemOther();
        final Object other$itemOther = other.getItemOther();
        itemOtherMatches:
        {
            if (this$itemOther == null) {
                if (other$itemOther == null) {
                    break itemOtherMatches;
                }
            } else if (this$itemOther.equals(other$itemOther)) {
                break itemOtherMatches;
            }
            return false;
        }
        final Object this$itemAcceptor = this.getItemAcceptor();
        final Object other$itemAcceptor = other.getItemAcceptor();
        itemAcceptorMatches:
        {
            if (this$itemAcceptor == null) {
                if (other$itemAcceptor == null) {
                    break itemAcceptorMatches;
                }
            } else if (this$itemAcceptor.equals(other$itemAcceptor)) {
                break itemAcceptorMatches;
            }
            return false;
        }
        final Object this$itemAcceptorId = this.getItemAcceptorId();
        final Object other$itemAcceptorId = other.getItemAcceptorId();
        itemAcceptorIdMatches:
        {
            if (this$itemAcceptorId == null) {
                if (other$itemAcceptorId == null) {
                    break itemAcceptorIdMatches;
                }
            } else if (this$itemAcceptorId.equals(other$itemAcceptorId)) {
                break itemAcceptorIdMatches;
            }
            return false;
        }
        // Date equality compares exact millisecond instants. Two orders accepted on the same day
        // but at different times are unequal here, even though their JSON dates look identical.
        final Object this$acceptDate = this.getAcceptDate();
        final Object other$acceptDate = other.getAcceptDate();
        acceptDateMatches:
        {
            if (this$acceptDate == null) {
                if (other$acceptDate == null) {
                    break acceptDateMatches;
                }
            } else if (this$acceptDate.equals(other$acceptDate)) {
                break acceptDateMatches;
            }
            return false;
        }
        final Object this$acceptSituation = this.getAcceptSituation();
        final Object other$acceptSituation = other.getAcceptSituation();
        acceptSituationMatches:
        {
            if (this$acceptSituation == null) {
                if (other$acceptSituation == null) {
                    break acceptSituationMatches;
                }
            } else if (this$acceptSituation.equals(other$acceptSituation)) {
                break acceptSituationMatches;
            }
            return false;
        }
        final Object this$virusLibraryVersion = this.getVirusLibraryVersion();
        final Object other$virusLibraryVersion = other.getVirusLibraryVersion();
        virusLibraryVersionMatches:
        {
            if (this$virusLibraryVersion == null) {
                if (other$virusLibraryVersion == null) {
                    break virusLibraryVersionMatches;
                }
            } else if (this$virusLibraryVersion.equals(other$virusLibraryVersion)) {
                break virusLibraryVersionMatches;
            }
            return false;
        }
        final Object this$detectAcceptor = this.getDetectAcceptor();
        final Object other$detectAcceptor = other.getDetectAcceptor();
        detectAcceptorMatches:
        {
            if (this$detectAcceptor == null) {
                if (other$detectAcceptor == null) {
                    break detectAcceptorMatches;
                }
            } else if (this$detectAcceptor.equals(other$detectAcceptor)) {
                break detectAcceptorMatches;
            }
            return false;
        }
        final Object this$detectAcceptorId = this.getDetectAcceptorId();
        final Object other$detectAcceptorId = other.getDetectAcceptorId();
        detectAcceptorIdMatches:
        {
            if (this$detectAcceptorId == null) {
                if (other$detectAcceptorId == null) {
                    break detectAcceptorIdMatches;
                }
            } else if (this$detectAcceptorId.equals(other$detectAcceptorId)) {
                break detectAcceptorIdMatches;
            }
            return false;
        }
        final Object this$detectAcceptDate = this.getDetectAcceptDate();
        final Object other$detectAcceptDate = other.getDetectAcceptDate();
        detectAcceptDateMatches:
        {
            if (this$detectAcceptDate == null) {
                if (other$detectAcceptDate == null) {
                    break detectAcceptDateMatches;
                }
            } else if (this$detectAcceptDate.equals(other$detectAcceptDate)) {
                break detectAcceptDateMatches;
            }
            return false;
        }
        final Object this$detectAcceptSituation = this.getDetectAcceptSituation();
        final Object other$detectAcceptSituation = other.getDetectAcceptSituation();
        detectAcceptSituationMatches:
        {
            if (this$detectAcceptSituation == null) {
                if (other$detectAcceptSituation == null) {
                    break detectAcceptSituationMatches;
                }
            } else if (this$detectAcceptSituation.equals(other$detectAcceptSituation)) {
                break detectAcceptSituationMatches;
            }
            return false;
        }
        final Object this$depositor = this.getDepositor();
        final Object other$depositor = other.getDepositor();
        depositorMatches:
        {
            if (this$depositor == null) {
                if (other$depositor == null) {
                    break depositorMatches;
                }
            } else if (this$depositor.equals(other$depositor)) {
                break depositorMatches;
            }
            return false;
        }
        final Object this$depositorId = this.getDepositorId();
        final Object other$depositorId = other.getDepositorId();
        depositorIdMatches:
        {
            if (this$depositorId == null) {
                if (other$depositorId == null) {
                    break depositorIdMatches;
                }
            } else if (this$depositorId.equals(other$depositorId)) {
                break depositorIdMatches;
            }
            return false;
        }
        final Object this$depositDate = this.getDepositDate();
        final Object other$depositDate = other.getDepositDate();
        depositDateMatches:
        {
            if (this$depositDate == null) {
                if (other$depositDate == null) {
                    break depositDateMatches;
                }
            } else if (this$depositDate.equals(other$depositDate)) {
                break depositDateMatches;
            }
            return false;
        }
        final Object this$depositSituation = this.getDepositSituation();
        final Object other$depositSituation = other.getDepositSituation();
        depositSituationMatches:
        {
            if (this$depositSituation == null) {
                if (other$depositSituation == null) {
                    break depositSituationMatches;
                }
            } else if (this$depositSituation.equals(other$depositSituation)) {
                break depositSituationMatches;
            }
            return false;
        }
        final Object this$calibratDetector = this.getCalibratDetector();
        final Object other$calibratDetector = other.getCalibratDetector();
        calibratDetectorMatches:
        {
            if (this$calibratDetector == null) {
                if (other$calibratDetector == null) {
                    break calibratDetectorMatches;
                }
            } else if (this$calibratDetector.equals(other$calibratDetector)) {
                break calibratDetectorMatches;
            }
            return false;
        }
        final Object this$calibratDetectorId = this.getCalibratDetectorId();
        final Object other$calibratDetectorId = other.getCalibratDetectorId();
        calibratDetectorIdMatches:
        {
            if (this$calibratDetectorId == null) {
                if (other$calibratDetectorId == null) {
                    break calibratDetectorIdMatches;
                }
            } else if (this$calibratDetectorId.equals(other$calibratDetectorId)) {
                break calibratDetectorIdMatches;
            }
            return false;
        }
        // Compares the calibration date; detectAcceptDate was already compared separately above.
        final Object this$detectDate = this.getDetectDate();
        final Object other$detectDate = other.getDetectDate();
        detectDateMatches:
        {
            if (this$detectDate == null) {
                if (other$detectDate == null) {
                    break detectDateMatches;
                }
            } else if (this$detectDate.equals(other$detectDate)) {
                break detectDateMatches;
            }
            return false;
        }
        final Object this$detectSituation = this.getDetectSituation();
        final Object other$detectSituation = other.getDetectSituation();
        detectSituationMatches:
        {
            if (this$detectSituation == null) {
                if (other$detectSituation == null) {
                    break detectSituationMatches;
                }
            } else if (this$detectSituation.equals(other$detectSituation)) {
                break detectSituationMatches;
            }
            return false;
        }
        final Object this$itemIssuer = this.getItemIssuer();
        final Object other$itemIssuer = other.getItemIssuer();
        itemIssuerMatches:
        {
            if (this$itemIssuer == null) {
                if (other$itemIssuer == null) {
                    break itemIssuerMatches;
                }
            } else if (this$itemIssuer.equals(other$itemIssuer)) {
                break itemIssuerMatches;
            }
            return false;
        }
        final Object this$itemIssuerId = this.getItemIssuerId();
        final Object other$itemIssuerId = other.getItemIssuerId();
        itemIssuerIdMatches:
        {
            if (this$itemIssuerId == null) {
                if (other$itemIssuerId == null) {
                    break itemIssuerIdMatches;
                }
            } else if (this$itemIssuerId.equals(other$itemIssuerId)) {
                break itemIssuerIdMatches;
            }
            return false;
        }
        final Object this$issueDate = this.getIssueDate();
        final Object other$issueDate = other.getIssueDate();
        issueDateMatches:
        {
            if (this$issueDate == null) {
                if (other$issueDate == null) {
                    break issueDateMatches;
                }
            } else if (this$issueDate.equals(other$issueDate)) {
                break issueDateMatches;
            }
            return false;
        }
        final Object this$issueSituation = this.getIssueSituation();
        final Object other$issueSituation = other.getIssueSituation();
        issueSituationMatches:
        {
            if (this$issueSituation == null) {
                if (other$issueSituation == null) {
                    break issueSituationMatches;
                }
            } else if (this$issueSituation.equals(other$issueSituation)) {
                break issueSituationMatches;
            }
            return false;
        }
        final Object this$remark = this.getRemark();
        final Object other$remark = other.getRemark();
        remarkMatches:
        {
            if (this$remark == null) {
                if (other$remark == null) {
                    break remarkMatches;
                }
            } else if (this$remark.equals(other$remark)) {
                break remarkMatches;
            }
            return false;
        }
        final Object this$year = this.getYear();
        final Object other$year = other.getYear();
        yearMatches:
        {
            if (this$year == null) {
                if (other$year == null) {
                    break yearMatches;
                }
            } else if (this$year.equals(other$year)) {
                break yearMatches;
            }
            return false;
        }
        // From here the non-column fields are compared too, so two orders with the same saved data
        // but different display values are not equal.
        final Object this$softwareName = this.getSoftwareName();
        final Object other$softwareName = other.getSoftwareName();
        softwareNameMatches:
        {
            if (this$softwareName == null) {
                if (other$softwareName == null) {
                    break softwareNameMatches;
                }
            } else if (this$softwareName.equals(other$softwareName)) {
                break softwareNameMatches;
            }
            return false;
        }
        final Object this$softwareIdentity = this.getSoftwareIdentity();
        final Object other$softwareIdentity = other.getSoftwareIdentity();
        softwareIdentityMatches:
        {
            if (this$softwareIdentity == null) {
                if (other$softwareIdentity == null) {
                    break softwareIdentityMatches;
                }
            } else if (this$softwareIdentity.equals(other$softwareIdentity)) {
                break softwareIdentityMatches;
            }
            return false;
        }
        final Object this$itemRequireStr = this.getItemRequireStr();
        final Object other$itemRequireStr = other.getItemRequireStr();
        itemRequireStrMatches:
        {
            if (this$itemRequireStr == null) {
                if (other$itemRequireStr == null) {
                    break itemRequireStrMatches;
                }
            } else if (this$itemRequireStr.equals(other$itemRequireStr)) {
                break itemRequireStrMatches;
            }
            return false;
        }
        final Object this$acceptSituationStr = this.getAcceptSituationStr();
        final Object other$acceptSituationStr = other.getAcceptSituationStr();
        acceptSituationStrMatches:
        {
            if (this$acceptSituationStr == null) {
                if (other$acceptSituationStr == null) {
                    break acceptSituationStrMatches;
                }
            } else if (this$acceptSituationStr.equals(other$acceptSituationStr)) {
                break acceptSituationStrMatches;
            }
            return false;
        }
        final Object this$detectSituationStr = this.getDetectSituationStr();
        final Object other$detectSituationStr = other.getDetectSituationStr();
        detectSituationStrMatches:
        {
            if (this$detectSituationStr == null) {
                if (other$detectSituationStr == null) {
                    break detectSituationStrMatches;
                }
            } else if (this$detectSituationStr.equals(other$detectSituationStr)) {
                break detectSituationStrMatches;
            }
            return false;
        }
        // The last field needs no labeled block: its match decides the whole result, so it returns
        // true or false directly.
        final Object this$issueSituationStr = this.getIssueSituationStr();
        final Object other$issueSituationStr = other.getIssueSituationStr();
        if (this$issueSituationStr == null) {
            if (other$issueSituationStr == null) {
                return true;
            }
        } else if (this$issueSituationStr.equals(other$issueSituationStr)) {
            return true;
        }
        return false;
    }

    /**
     * Returns true for this class and any subclass. A subclass that adds fields should override
     * both this method and equals, so that a plain instance and a subclass instance do not compare
     * as equal.
     */
    @Override
    protected boolean canEqual(final Object other) {
        return other instanceof ItemCirculatOrder;
    }

    /**
     * Hashes exactly the fields equals compares, in the same order, so equal orders always give
     * equal hash codes. Mutating any field, the non-column ones included, after the order is
     * placed in a hash-based collection makes it hard to find there.
     */
    @Override
    public int hashCode() {
        // Each step multiplies the running result by 59 and adds the field's hash, or 43 for null.
        final int PRIME = 59;
        int result = 1;
        final Object $projectId = this.getProjectId();
        // Worked example: starting from 1 with a null projectId gives 1 * 59 + 43 = 102, and a
        // null code next gives 102 * 59 + 43 = 6061.
        result = result * PRIME + (($projectId == null) ? 43 : $projectId.hashCode());
        final Object $code = this.getCode();
        result = result * PRIME + (($code == null) ? 43 : $code.hashCode());
        final Object $itemRequire = this.getItemRequire();
        result = result * PRIME + (($itemRequire == null) ? 43 : $itemRequire.hashCode());
        final Object $itemOther = this.getItemOther();
        result = result * PRIME + (($itemOther == null) ? 43 : $itemOther.hashCode());
        final Object $itemAcceptor = this.getItemAcceptor();
        result = result * PRIME + (($itemAcceptor == null) ? 43 : $itemAcceptor.hashCode());
        final Object $itemAcceptorId = this.getItemAcceptorId();
        result = result * PRIME + (($itemAcceptorId == null) ? 43 : $itemAcceptorId.hashCode());
        final Object $acceptDate = this.getAcceptDate();
        // A Date hashes from its millisecond value, so the time of day changes the result even
        // when JSON shows only the day.
        result = result * PRIME + (($acceptDate == null) ? 43 : $acceptDate.hashCode());
        final Object $acceptSituation = this.getAcceptSituation();
        result = result * PRIME + (($acceptSituation == null) ? 43 : $acceptSituation.hashCode());
        final Object $virusLibraryVersion = this.getVirusLibraryVersion();
        result = result * PRIME + (($virusLibraryVersion == null) ? 43 : $virusLibraryVersion.hashCode());
        final Object $detectAcceptor = this.getDetectAcceptor();
        result = result * PRIME + (($detectAcceptor == null) ? 43 : $detectAcceptor.hashCode());
        final Object $detectAcceptorId = this.getDetectAcceptorId();
        result = result * PRIME + (($detectAcceptorId == null) ? 43 : $detectAcceptorId.hashCode());
        final Object $detectAcceptDate = this.getDetectAcceptDate();
        result = result * PRIME + (($detectAcceptDate == null) ? 43 : $detectAcceptDate.hashCode());
        final Object $detectAcceptSituation = this.getDetectAcceptSituation();
        result = result * PRIME + (($detectAcceptSituation == null) ? 43 : $detectAcceptSituation.hashCode());
        final Object $depositor = this.getDepositor();
        result = result * PRIME + (($depositor == null) ? 43 : $depositor.hashCode());
        final Object $depositorId = this.getDepositorId();
        result = result * PRIME + (($depositorId == null) ? 43 : $depositorId.hashCode());
        final Object $depositDate = this.getDepositDate();
        result = result * PRIME + (($depositDate == null) ? 43 : $depositDate.hashCode());
        final Object $depositSituation = this.getDepositSituation();
        result = result * PRIME + (($depositSituation == null) ? 43 : $depositSituation.hashCode());
        final Object $calibratDetector = this.getCalibratDetector();
        result = result * PRIME + (($calibratDetector == null) ? 43 : $calibratDetector.hashCode());
        final Object $calibratDetectorId = this.getCalibratDetectorId();
        result = result * PRIME + (($calibratDetectorId == null) ? 43 : $calibratDetectorId.hashCode());
        final Object $detectDate = this.getDetectDate();
        result = result * PRIME + (($detectDate == null) ? 43 : $detectDate.hashCode());
        final Object $detectSituation = this.getDetectSituation();
        result = result * PRIME + (($detectSituation == null) ? 43 : $detectSituation.hashCode());
        final Object $itemIssuer = this.getItemIssuer();
        result = result * PRIME + (($itemIssuer == null) ? 43 : $itemIssuer.hashCode());
        final Object $itemIssuerId = this.getItemIssuerId();
        result = result * PRIME + (($itemIssuerId == null) ? 43 : $itemIssuerId.hashCode());
        final Object $issueDate = this.getIssueDate();
        result = result * PRIME + (($issueDate == null) ? 43 : $issueDate.hashCode());
        final Object $issueSituation = this.getIssueSituation();
        result = result * PRIME + (($issueSituation == null) ? 43 : $issueSituation.hashCode());
        final Object $remark = this.getRemark();
        result = result * PRIME + (($remark == null) ? 43 : $remark.hashCode());
        final Object $year = this.getYear();
        result = result * PRIME + (($year == null) ? 43 : $year.hashCode());
        final Object $softwareName = this.getSoftwareName();
        // The non-column fields also feed the hash, matching their part in equals.
        result = result * PRIME + (($softwareName == null) ? 43 : $softwareName.hashCode());
        final Object $softwareIdentity = this.getSoftwareIdentity();
        result = result * PRIME + (($softwareIdentity == null) ? 43 : $softwareIdentity.hashCode());
        final Object $itemRequireStr = this.getItemRequireStr();
        result = result * PRIME + (($itemRequireStr == null) ? 43 : $itemRequireStr.hashCode());
        final Object $acceptSituationStr = this.getAcceptSituationStr();
        result = result * PRIME + (($acceptSituationStr == null) ? 43 : $acceptSituationStr.hashCode());
        final Object $detectSituationStr = this.getDetectSituationStr();
        result = result * PRIME + (($detectSituationStr == null) ? 43 : $detectSituationStr.hashCode());
        final Object $issueSituationStr = this.getIssueSituationStr();
        result = result * PRIME + (($issueSituationStr == null) ? 43 : $issueSituationStr.hashCode());
        // Int overflow across the 33 multiplications wraps silently, so the result may be
        // negative; only equality of results matters.
        return result;
    }
}
