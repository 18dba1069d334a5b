/*
 * Holds one agreement-signing record and converts it between three forms: a database row read
 * through a Cursor, a SignInfo from the signing library, and plain getters and setters. The string
 * constants name the sign_record columns that fromCursor reads, along with the content-provider
 * authority, MIME types and URI for the table. fromCursor fills every field, while fromSignInfo
 * overwrites only the five fields that SignInfo carries. Calling fromSignInfo after fromCursor
 * therefore keeps the stored id, user, versions and times.
 */
package com.hihonor.android.thememanager.ams.bean;

import android.database.Cursor;
import android.net.Uri;

import com.hihonor.privacy.ams.common.model.commons.SignInfo;

import java.io.Serializable;

import unnamed.MultiTypeHandler;

public class SignRecord implements Serializable {
    /**
     * Agreement flags as the strings "0" and "1", while the record keeps isAgree as a boolean and
     * fromCursor reads the column back with getShort.
     */
    public static final String AGREE_TYPE_NO = "0";
    public static final String AGREE_TYPE_YES = "1";
    public static final String AGR_TYPE = "agr_type";
    public static final String AUTHORITY = "com.hihonor.android.thememanager.ContentProvider";
    public static final String BRANCH_ID = "branch_id";
    public static final String COUNTRY = "country";
    public static final String ID = "id";
    public static final String IS_AGREE = "is_agree";
    public static final String LANGUAGE = "language";
    public static final String LATEST_VERSION = "latest_version";
    public static final String NEED_SIGN = "need_sign";
    public static final String SIGN_TIME = "sign_time";
    public static final String TABLE_NAME = "sign_record";
    public static final String UPDATE_TIME = "update_time";
    public static final String UPLOAD_RESULT = "upload_result";
    public static final String USER_ID = "user_id";
    public static final String VERSION = "version";
    private static final long serialVersionUID = 4350375414591043189L;
    public static final String CONTENT_TYPE_MODULE = "vnd.android.cursor.dir/vnd.hihonor.sign_record";
    public static final String CONTENT_ITEM_TYPE_MODULE = "vnd.android.cursor.item/vnd.hihonor.sign_record";
    /**
     * Written as one literal that repeats AUTHORITY and TABLE_NAME, so changing either constant
     * does not change this URI.
     */
    public static final Uri CONTENT_URI = Uri.parse("content://com.hihonor.android.thememanager.ContentProvider/sign_record");
    /**
     * Boxed so a record not yet loaded from the database can carry null; fromCursor always sets it
     * and fromSignInfo never touches it.
     */
    private Long id = null;
    /**
     * Starts empty rather than null, but fromCursor replaces it with whatever the user_id column
     * holds, which can be null for a NULL column.
     */
    private String userId = "";
    private int agrType;
    private int branchId;
    private String country;
    private boolean isAgree;
    private boolean isNeedSign;
    private boolean isUploadResult;
    private String language;
    private long latestVersion;
    private long signTime;
    private long updateTime;
    private long version;

    /**
     * The cursor must already be positioned on a row and must contain every listed column, because
     * each getter uses the index looked up by name. The three flag columns are read as numbers and
     * become true for any nonzero value, so 2 reads as true. A null cursor leaves all fields
     * unchanged.
     */
    public void fromCursor(Cursor cursor) {
        if (cursor != null) {
            this.id = Long.valueOf(cursor.getLong(cursor.getColumnIndex("id")));
            this.userId = cursor.getString(cursor.getColumnIndex("user_id"));
            this.agrType = cursor.getInt(cursor.getColumnIndex("agr_type"));
            this.country = cursor.getString(cursor.getColumnIndex("country"));
            this.language = cursor.getString(cursor.getColumnIndex("language"));
            this.version = cursor.getLong(cursor.getColumnIndex("version"));
            this.signTime = cursor.getLong(cursor.getColumnIndex("sign_time"));
            this.isAgree = cursor.getShort(cursor.getColumnIndex("is_agree")) != 0;
            this.latestVersion = cursor.getLong(cursor.getColumnIndex("latest_version"));
            this.isNeedSign = cursor.getShort(cursor.getColumnIndex("need_sign")) != 0;
            this.isUploadResult = cursor.getShort(cursor.getColumnIndex("upload_result")) != 0;
            this.updateTime = cursor.getLong(cursor.getColumnIndex("update_time"));
            this.branchId = cursor.getInt(cursor.getColumnIndex("branch_id"));
        }
    }

    /**
     * Copies only branch, agreement flag, country, language and agreement type, leaving id, user,
     * versions and times as they were; a null argument changes nothing.
     */
    public void fromSignInfo(SignInfo signInfo) {
        if (signInfo != null) {
            this.branchId = signInfo.getBranchId();
            this.isAgree = signInfo.getIsAgree();
            this.country = signInfo.getCountry();
            this.language = signInfo.getLanguage();
            this.agrType = signInfo.getAgrType();
        }
    }

    public int getAgrType() {
        return this.agrType;
    }

    public int getBranchId() {
        return this.branchId;
    }

    public String getCountry() {
        return this.country;
    }

    public Long getId() {
        return this.id;
    }

    public String getLanguage() {
        return this.language;
    }

    public long getLatestVersion() {
        return this.latestVersion;
    }

    public long getSignTime() {
        return this.signTime;
    }

    public long getUpdateTime() {
        return this.updateTime;
    }

    public String getUserId() {
        return this.userId;
    }

    public long getVersion() {
        return this.version;
    }

    public boolean isAgree() {
        return this.isAgree;
    }

    public boolean isNeedSign() {
        return this.isNeedSign;
    }

    public boolean isUploadResult() {
        return this.isUploadResult;
    }

    public void setAgrType(int agrType) {
        this.agrType = agrType;
    }

    public void setAgree(boolean isAgree) {
        this.isAgree = isAgree;
    }

    public void setBranchId(int branchId) {
        this.branchId = branchId;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setLatestVersion(long latestVersion) {
        this.latestVersion = latestVersion;
    }

    public void setNeedSign(boolean isNeedSign) {
        this.isNeedSign = isNeedSign;
    }

    public void setSignTime(long signTime) {
        this.signTime = signTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public void setUploadResult(boolean isUploadResult) {
        this.isUploadResult = isUploadResult;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setVersion(long version) {
        this.version = version;
    }

    @Override
    public String toString() {
        // id and userId are not printed. The last field and the closing '}' are added by
        // MultiTypeHandler.appendIntChar, whose return value is the finished string.
        StringBuilder sb = new StringBuilder("SignRecord{, agrType=");
        sb.append(this.agrType);
        sb.append(", country='");
        sb.append(this.country);
        sb.append("', language='");
        sb.append(this.language);
        sb.append("', version=");
        sb.append(this.version);
        sb.append(", signTime=");
        sb.append(this.signTime);
        sb.append(", isAgree=");
        sb.append(this.isAgree);
        sb.append(", latestVersion=");
        sb.append(this.latestVersion);
        sb.append(", isNeedSign=");
        sb.append(this.isNeedSign);
        sb.append(", isUploadResult=");
        sb.append(this.isUploadResult);
        sb.append(", updateTime=");
        sb.append(this.updateTime);
        sb.append(", branchId=");
        return MultiTypeHandler.appendIntChar(sb, this.branchId, '}');
    }
}
