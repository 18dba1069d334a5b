/*
 * Wraps a server reply whose payload sits under the JSON key "content", next to the code and msg
 * inherited from CommonResponse. Callers use unwrapResult when a payload is required and
 * unwrapResultNull when only success matters. Both treat code 1 as success and turn any other code
 * into a ServiceRejectException that carries the code and message.
 */
package com.wx.desktop.core.httpapi.response;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.misadex.http.apiclient.exception.ServerInternalException;
import com.misadex.http.apiclient.exception.ServiceRejectException;
import com.misadex.http.apiclient.pojo.CommonResponse;
import com.google.gson.annotations.SerializedName;

public class ItemResponse<T> extends CommonResponse {

    @Nullable
    @SerializedName("content")
    public T data;

    @Nullable
    public T getData() {
        return data;
    }

    @Nullable
    public String getMsg() {
        return msg;
    }

    /**
     * A null message is stored as "" so later string use needs no null check.
     */
    public void setMsg(@Nullable String msg) {
        if (msg == null) {
            this.msg = "";
        } else {
            this.msg = msg;
        }
    }

    @NonNull
    @Override
    public String toString() {
        return "BaseResponse{" +
            "code=" + code +
            ", msg='" + msg + '\'' +
            '}';
    }

    /**
     * The three branches split failures. Code 1 with data returns it. Code 1 without data throws
     * ServerInternalException, which tells a broken payload apart from a refused request. Any
     * other code throws ServiceRejectException.
     */
    @NonNull
    public T unwrapResult() {
        if (code == 1 && getData() != null) {
            return getData();
        } else if (code == 1 && getData() == null) {
            throw new ServerInternalException("无效响应数据，" + " code=0 and " + " 数据为null");
        } else {
            throw new ServiceRejectException(code,
                msg == null ? "" : msg);
        }
    }

    //特殊网络接口，有的返回null
    public Boolean unwrapResultNull() {
        // The payload is never inspected, and the method never returns false: success yields true
        // and anything else throws.
        if (code == 1) {
            return true;
        } else {
            throw new ServiceRejectException(code,
                msg == null ? "" : msg);
        }
    }
}
