package com.misadex.http.apiclient.pojo;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

/**
 * The "content" of a SimpleResultResponse: whether the server carried out the request.
 */
public class BoolResult {
    @SerializedName("isSuccess")
    public boolean isSuccess;

    @NonNull
    @Override
    public String toString() {
        return "BoolResult{isSuccess=" + isSuccess + '}';
    }
}
