/*
 * Room stores one row per instance in the AdTrack table, naming each column after its field except
 * the key, and reads and writes the fields through the getter and setter pairs below.
 */
package com.hihonor.adsdk.oversea.base.dp.entity;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One tracking record kept in the ads database until it is sent: the ad it belongs to, the body to
 * post, and its report state, time and count.
 */
@Entity(tableName = "AdTrack")
public class AdTrack {
    /**
     * With autoGenerate on a long key, Room treats 0 as unset on insert and assigns the next row
     * id, so a new record should leave id at 0; the column is named _id rather than id.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "_id")
    private long id;
    /**
     * A string kept apart from the generated key; the entity declares no index, so the table does
     * not force it to be unique.
     */
    private String recordId;
    private String adId;
    private String requestId;
    private String body;
    private int reportState;
    private long reportTime;
    private int reportCnt;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getRecordId() {
        return recordId;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public String getAdId() {
        return adId;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public int getReportState() {
        return reportState;
    }

    public void setReportState(int reportState) {
        this.reportState = reportState;
    }

    public long getReportTime() {
        return reportTime;
    }

    public void setReportTime(long reportTime) {
        this.reportTime = reportTime;
    }

    public int getReportCnt() {
        return reportCnt;
    }

    public void setReportCnt(int reportCnt) {
        this.reportCnt = reportCnt;
    }
}
