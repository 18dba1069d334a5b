/*
 * Receives the outcome of an asynchronous call, either as a response or as a NetRequestException;
 * neither argument may be null.
 */
package com.dorbebex.cloudLink.net.call.client;

import androidx.annotation.NonNull;

import com.dorbebex.cloudLink.net.call.response.HosCloudLinkResponse;
import com.dorbebex.cloudLink.net.exception.NetRequestException;

/**
 * 网络请求回调
 */
public interface HosCloudLinkCallback {
    void onFailure(@NonNull NetRequestException exception);

    void onResponse(@NonNull HosCloudLinkResponse response);
}
