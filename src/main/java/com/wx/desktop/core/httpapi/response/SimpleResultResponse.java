/*
 * Reads a yes/no outcome from a server reply. The BoolResult under "content" is read only after
 * the inherited code equals 1, so a rejected request surfaces as an exception rather than as
 * false.
 */
package com.wx.desktop.core.httpapi.response;

import androidx.annotation.NonNull;

import com.misadex.http.apiclient.exception.ServiceRejectException;
import com.misadex.http.apiclient.pojo.BoolResult;
import com.misadex.http.apiclient.pojo.CommonResponse;
import com.misadex.modulecomponent.ModuleSharedComponents;
import com.google.gson.annotations.SerializedName;

public class SimpleResultResponse extends CommonResponse {
    private static final String TAG = "SimpleResultResponse";

    @SerializedName("content")
    public BoolResult content;

    /**
     * Any code other than 1 throws before content is touched. With code 1, a missing content is
     * logged and gives false; otherwise content.isSuccess is returned.
     */
    public Boolean getBooleanResult() {
        if (code != 1) {
            throw new ServiceRejectException(code,
                msg == null ? "" : msg);
        }
        if (content != null) {
            ModuleSharedComponents.logger.d(TAG, "getBooleanResult: content is " + content.isSuccess);
            return content.isSuccess;
        } else {
            ModuleSharedComponents.logger.d(TAG, "getBooleanResult: content is null");
            return false;
        }
    }
    /**
     * The isSuccess label prints the whole content object, not only its flag.
     */
    @NonNull
    @Override
    public String toString() {
        return "SimpleResultResponse{" +
            "code=" + code +
            ", msg='" + msg + '\'' +
            ", isSuccess=" + content +
            '}';
    }
}
