/*
 * Data object for task reward details serialized with protostuff, where each @Tag number fixes a
 * field's position in the encoded form, so renumbering a tag breaks reading data encoded before.
 * mPageAdDetail is marked @Exclude and never goes into the encoded form. equals and hashCode use
 * the same eleven fields and leave out filterAds, filterType, isStandardAds, taskName and
 * mPageAdDetail, so objects that differ only in those count as equal. @Keep stops code shrinking
 * from removing the class.
 */
package com.wx.desktop.common.bean.proto;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import io.protostuff.Exclude;
import io.protostuff.Tag;

import java.util.List;

@Keep
public class TaskRewardDetailProtoOut {

    /**
     * Tags run 1 to 15 without gaps or repeats; a new field needs a number not used here.
     */
    @Tag(1)
    private String taskID;
    @Tag(2)
    private String taskRecordID;
    @Tag(3)
    private int awardAmount;
    @Tag(4)
    private int resourceType;
    @Tag(5)
    private String name;
    @Tag(6)
    private String taskType;
    @Tag(7)
    private int status;
    @Tag(8)
    private String awardId;
    @Tag(9)
    private String appId;
    @Tag(10)
    private String welfareType;
    @Tag(11)
    private int activityID;

    @Tag(12)
    private List<PageAdDetail> filterAds;
    @Tag(13)
    private int filterType;
    @Tag(14)
    private boolean isStandardAds;

    @Tag(15)
    private String taskName;

    /**
     * Not serialized, so after a decode it is null and must be set again; toString still prints
     * it.
     */
    @Exclude
    public PageAdDetail mPageAdDetail;


    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // instanceof also accepts subclasses and returns false for a null obj.
        if (!(obj instanceof TaskRewardDetailProtoOut)) {
            return false;
        }

        TaskRewardDetailProtoOut object = (TaskRewardDetailProtoOut) obj;

        // Primitives are compared directly; the string checks below count two nulls as equal and a
        // null against a non-null as unequal.
        if (this.awardAmount != object.awardAmount) {
            return false;
        }
        if (this.resourceType != object.resourceType) {
            return false;
        }
        if (this.status != object.status) {
            return false;
        }
        if (this.activityID != object.activityID) {
            return false;
        }
        if (this.taskID != null ? !this.taskID.equals(object.taskID) : object.taskID != null) {
            return false;
        }
        if (this.taskRecordID != null ? !this.taskRecordID.equals(object.taskRecordID) : object.taskRecordID != null) {
            return false;
        }
        if (this.name != null ? !this.name.equals(object.name) : object.name != null) {
            return false;
        }
        if (this.taskType != null ? !this.taskType.equals(object.taskType) : object.taskType != null) {
            return false;
        }
        if (this.awardId != null ? !this.awardId.equals(object.awardId) : object.awardId != null) {
            return false;
        }
        if (this.appId != null ? !this.appId.equals(object.appId) : object.appId != null) {
            return false;
        }
        // The last string comparison returns its result directly, using the same null rule as the
        // checks above.
        return this.welfareType != null ? this.welfareType.equals(object.welfareType) : object.welfareType == null;
    }

    public int getActivityID() {
        return activityID;
    }

    public String getAppId() {
        return appId;
    }

    public int getAwardAmount() {
        return awardAmount;
    }

    public String getAwardId() {
        return awardId;
    }

    @Nullable
    public List<PageAdDetail> getFilterAds() {
        return filterAds;
    }

    public int getFilterType() {
        return filterType;
    }

    public String getName() {
        return name;
    }

    public int getResourceType() {
        return resourceType;
    }

    public int getStatus() {
        return status;
    }

    public String getTaskID() {
        return taskID;
    }


    public String getTaskName(){
        return taskName;
    }
    public String getTaskRecordID() {
        return taskRecordID;
    }

    public String getTaskType() {
        return taskType;
    }

    public String getWelfareType() {
        return welfareType;
    }

    @Override
    public int hashCode() {
        // Must stay in step with equals: a field added to one belongs in the other. Each step
        // multiplies by 31 and adds the next field, with null strings adding 0; if every field is
        // null or 0 except activityID = 7, the result is 7, since activityID is added last. Larger
        // values overflow int and wrap, which hashing tolerates.
        int result = this.taskID != null ? this.taskID.hashCode() : 0;
        result = 31 * result + (this.taskRecordID != null ? this.taskRecordID.hashCode() : 0);
        result = 31 * result + this.awardAmount;
        result = 31 * result + this.resourceType;
        result = 31 * result + (this.name != null ? this.name.hashCode() : 0);
        result = 31 * result + (this.taskType != null ? this.taskType.hashCode() : 0);
        result = 31 * result + this.status;
        result = 31 * result + (this.awardId != null ? this.awardId.hashCode() : 0);
        result = 31 * result + (this.appId != null ? this.appId.hashCode() : 0);
        result = 31 * result + (this.welfareType != null ? this.welfareType.hashCode() : 0);
        result = 31 * result + this.activityID;
        return result;
    }

    public boolean isStandardAds() {
        return isStandardAds;
    }

    public void setActivityID(int activityID) {
        this.activityID = activityID;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAwardAmount(int awardAmount) {
        this.awardAmount = awardAmount;
    }

    public void setAwardId(String awardId) {
        this.awardId = awardId;
    }

    public void setFilterAds(List<PageAdDetail> filterAds) {
        this.filterAds = filterAds;
    }

    public void setFilterType(int filterType) {
        this.filterType = filterType;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setResourceType(int resourceType) {
        this.resourceType = resourceType;
    }

    public void setStandardAds(boolean standardAds) {
        isStandardAds = standardAds;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTaskID(String taskID) {
        this.taskID = taskID;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public void setTaskRecordID(String taskRecordID) {
        this.taskRecordID = taskRecordID;
    }

    public void setTaskType(String taskType) {
        this.taskType = taskType;
    }

    public void setWelfareType(String welfareType) {
        this.welfareType = welfareType;
    }

    @Override
    public String toString() {
        // Prints every field, including those left out of equals and the excluded mPageAdDetail;
        // string fields are quoted, and a null string shows as 'null'.
        return "TaskRewardDetailProtoOut{" +
                "taskID='" + taskID + '\'' +
                ", taskRecordID='" + taskRecordID + '\'' +
                ", awardAmount=" + awardAmount +
                ", resourceType=" + resourceType +
                ", name='" + name + '\'' +
                ", taskType='" + taskType + '\'' +
                ", status=" + status +
                ", awardId='" + awardId + '\'' +
                ", appId='" + appId + '\'' +
                ", welfareType='" + welfareType + '\'' +
                ", activityID=" + activityID +
                ", filterAds=" + filterAds +
                ", filterType=" + filterType +
                ", isStandardAds=" + isStandardAds +
                ", taskName='" + taskName + '\'' +
                ", mPageAdDetail=" + mPageAdDetail +
                '}';
    }
}
