/*
 * Defines one network request that can run synchronously through execute or asynchronously through
 * enqueue with a HosCloudLinkCallback, plus a Factory that turns a HosCloudLinkRequest into such a
 * call.
 */
package com.dorbebex.cloudLink.net.call.client;

import androidx.annotation.Nullable;

import com.dorbebex.cloudLink.net.call.request.HosCloudLinkRequest;
import com.dorbebex.cloudLink.net.call.response.HosCloudLinkResponse;

/**
 * 用于封装具体的网络请求
 */
public interface HosCloudLinkCall {

    /**
     * 取消的网络请求
     */
    void cancel();

    /**
     * 异步调度起网络请求
     * @param responseCallback CallBack体
     */
    void enqueue(HosCloudLinkCallback responseCallback);

    /**
     * 同步发起网络请求
     * @return 请求结果
     */
    @Nullable
    HosCloudLinkResponse execute();

    void request(HosCloudLinkCallback responseCallback);

    /**
     * 生产Call对象的工厂
     */
    interface Factory {
        HosCloudLinkCall newCall(HosCloudLinkRequest hosCloudLinkRequest);
    }

}
