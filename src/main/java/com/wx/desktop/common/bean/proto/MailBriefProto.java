/*
 * Carries one mail summary as a protostuff message. Each field's tag number is its wire field
 * number, and @Keep stops code shrinking from renaming or dropping the class. Most fields are
 * boxed types, so a field that was never set reads back as null rather than 0 or false, and
 * callers that unbox it must check first. Plain getters and setters wrap the fields, and toString
 * prints every field for logging.
 */
package com.wx.desktop.common.bean.proto;

import androidx.annotation.Keep;

import io.protostuff.Tag;

import java.io.Serializable;

@Keep
public class MailBriefProto implements Serializable {
    /**
     * Tag numbers identify fields on the wire, so changing or reusing one breaks reading data
     * written with the old numbering. keyID is the only primitive here, so it reads 0 when unset
     * instead of null.
     */
    @Tag(1)
    private long keyID;
    @Tag(2)
    private String title;
    @Tag(3)
    private Integer status;
    @Tag(4)
    private Integer type;
    @Tag(5)
    private Boolean hasAttachment;
    @Tag(6)
    private Long sendTime;
    @Tag(7)
    private Long mailID;
    @Tag(8)
    private Integer leftTime;
    //是否读取后删除
    @Tag(9)
    private Boolean isReadDelete;
    //是否体力
    @Tag(10)
    private Boolean isEnergy;
    //体力数量
    @Tag(11)
    private Integer energy;
    //附件购买配置
    @Tag(12)
    private String buyConfiguration;

    public String getBuyConfiguration() {
        return buyConfiguration;
    }

    /**
     * Returns the energy flag, not the amount; getEnergyCount returns the amount. The accessor
     * names differ from the field names, but protostuff's runtime schema reads the tagged fields
     * directly, so renaming accessors does not change the wire format.
     */
    public Boolean getEnergy() {
        return isEnergy;
    }

    public Integer getEnergyCount() {
        return energy;
    }

    public Boolean getHasAttachment() {
        return hasAttachment;
    }

    public long getKeyID() {
        return keyID;
    }

    public Integer getLeftTime() {
        return leftTime;
    }

    public Long getMailID() {
        return mailID;
    }

    public Boolean getReadDelete() {
        return isReadDelete;
    }

    public Long getSendTime() {
        return sendTime;
    }

    public Integer getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public Integer getType() {
        return type;
    }

    public void setBuyConfiguration(String buyConfiguration) {
        this.buyConfiguration = buyConfiguration;
    }

    public void setEnergy(Boolean energy) {
        isEnergy = energy;
    }

    public void setEnergyCount(Integer energy) {
        this.energy = energy;
    }

    public void setHasAttachment(Boolean hasAttachment) {
        this.hasAttachment = hasAttachment;
    }

    public void setKeyID(long keyID) {
        this.keyID = keyID;
    }

    public void setLeftTime(Integer leftTime) {
        this.leftTime = leftTime;
    }

    public void setMailID(Long mailID) {
        this.mailID = mailID;
    }

    public void setReadDelete(Boolean readDelete) {
        isReadDelete = readDelete;
    }

    public void setSendTime(Long sendTime) {
        this.sendTime = sendTime;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    @Override
    public String toString() {
        // Strings are wrapped in single quotes, so a null title prints as 'null' and an empty one
        // as ''.
        return "MailBriefProto{" +
                "keyID=" + keyID +
                ", title='" + title + '\'' +
                ", status=" + status +
                ", type=" + type +
                ", hasAttachment=" + hasAttachment +
                ", sendTime=" + sendTime +
                ", mailID=" + mailID +
                ", leftTime=" + leftTime +
                ", isReadDelete=" + isReadDelete +
                ", isEnergy=" + isEnergy +
                ", energy=" + energy +
                ", buyConfiguration='" + buyConfiguration + '\'' +
                '}';
    }
}
