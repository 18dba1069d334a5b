/*
 * Holds a server reply that describes downloadable resource packages. It has three numbered slots
 * (0, 1 and 2), each with an update flag, download URL, check code, version, size and force flag,
 * plus a role id, a key string and a list of resource entries. The constructor sets every slot to
 * empty strings, zeros and false, so fields that are never assigned read as "no update" instead of
 * null. Only slot 1 has helpers: one tests whether it is usable and one renders it for logging.
 */
package com.wx.desktop.core.httpapi.response;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetResDownloadInfoRsp {
    public GetResDownloadInfoRsp() {
        isUpdate0 = false;
        downUrl0 = "";
        checkCode0 = "";
        newVersion0 = 0;
        size0 = 0;
        isForce0 = false;
        isUpdate1 = false;
        downUrl1 = "";
        checkCode1 = "";
        newVersion1 = 0;
        size1 = 0;
        isForce1 = false;
        isUpdate2 = false;
        downUrl2 = "";
        checkCode2 = "";
        newVersion2 = 0;
        size2 = 0;
        isForce2 = false;
    }

    /**
     * The JSON key "roleID" is mapped onto the roleId field.
     */
    @SerializedName("roleID")
    public int roleId;
    public String rsaKey;

    public boolean isUpdate0;
    public String downUrl0;
    public String checkCode0;
    public int newVersion0;
    public long size0;
    public boolean isForce0;

    public boolean isUpdate1;
    public String downUrl1;
    public String checkCode1;
    public int newVersion1;
    public long size1;
    public boolean isForce1;

    public boolean isUpdate2;
    public String downUrl2;
    public String checkCode2;
    public int newVersion2;
    public long size2;
    public boolean isForce2;// 是否强制安装

    public List<ResInfoBean> resList;

    /**
     * The log text covers roleId and the slot 1 URL, check code and size only; the other slots,
     * rsaKey and resList are left out.
     */
    public String getLvl1ResString() {
        StringBuilder builder = new StringBuilder();
        builder.append("GetResDownloadInfoRsp{");
        builder.append("roleId=");
        builder.append(roleId);
        builder.append(", downUrl1='");
        builder.append(downUrl1);
        builder.append("', checkCode1='");
        builder.append(checkCode1);
        builder.append("', size1=");
        builder.append(size1);
        builder.append('}');
        return builder.toString();
    }

    /**
     * Slot 1 counts as usable only when all four values are set. For example, a reply with a URL,
     * check code and size 1024 but roleId 0 still returns false.
     */
    public boolean isLvl1ResInfoIsValid() {
        return roleId != 0 &&
            !TextUtils.isEmpty(downUrl1) &&
            !TextUtils.isEmpty(checkCode1) &&
            size1 != 0;
    }

    /**
     * A null or empty list gives "". Otherwise each entry is followed by " ; ", so two entries A
     * and B give "A ; B ; " with a trailing separator.
     */
    public String resListToString() {
        StringBuilder result = new StringBuilder();

        if (resList == null || resList.isEmpty()) {
            return "";
        }

        for (ResInfoBean bean : resList) {
            result.append(bean.toString());
            result.append(" ; ");
        }

        return result.toString();
    }
}
