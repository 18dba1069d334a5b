/*
 * Holds the account id, nickname and avatar from a user-info reply, next to the inherited code and
 * msg. toString passes the account id through LogMaskUtil before printing it, while the nickname
 * and avatar print as they are.
 */
package com.wx.desktop.core.httpapi.response;

import androidx.annotation.NonNull;

import com.misadex.http.apiclient.pojo.CommonResponse;
import com.misadex.magic.LogMaskUtil;
import com.google.gson.annotations.SerializedName;

public class UserInfoResponse extends CommonResponse {
    @SerializedName("accountID")
    public long accountID;
    @SerializedName("nickName")
    public String nickName;
    @SerializedName("avatar")
    public String avatar;

    @NonNull
    @Override
    public String toString() {
        return "UserInfoResponse{" +
            "code=" + code +
            ", msg='" + msg + '\'' +
            ", accountID=" + LogMaskUtil.maskAccountIdForLog(accountID) +
            ", nickName='" + nickName + '\'' +
            ", avatar='" + avatar + '\'' +
            '}';
    }
}
