package com.hihonor.iap.sdk.ipc;

import android.content.Context;

import com.hihonor.iap.framework.aidl.IapInvoke;

/**
 * aidl链接客户端
 */
public interface AIDLConnectionClient {


    /**
     * 获取上下文
     *
     * @return 对应上下文
     */
    Context getContext();

    /**
     * 绑定服务
     */
    void connect();

    /**
     * 是否链接
     *
     * @return 是否链接
     */
    boolean isConnected();

    /**
     * 是否链接中
     *
     * @return true链接中，false未链接
     */
    boolean isConnecting();

    /**
     * 解除绑定
     */
    void disconnect();

    /**
     * 获取远程调用接口
     *
     * @return 远程调用接口
     */
    IapInvoke getInvoke();

    /**
     * Declares no methods, so an implementation passes no callbacks through this type.
     */
    interface ConnectionCallback {

    }

}
