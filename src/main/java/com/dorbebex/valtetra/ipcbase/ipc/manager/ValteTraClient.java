/*
 * Client entry point for remote commands, used as a lazily created singleton. callAsync and
 * callAsyncWithBundle wrap a command name plus a string or Bundle into a Request with a 15000 ms
 * timeout and dispatch it through CommonCall. The exception is getAppUsage, which is answered
 * locally from LocalDataService and, on success, triggers a remote clearAppUsage call. init must
 * run first so the local path has a context, and unBindService releases the AIDL binding.
 */
package com.dorbebex.valtetra.ipcbase.ipc.manager;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.dorbebex.valtetra.ipcbase.ipc.base.ResponseCallback;
import com.dorbebex.valtetra.ipcbase.ipc.model.Request;
import com.dorbebex.valtetra.ipcbase.ipc.model.Response;

import valtetra.opensdk.AidlClientManager;
import valtetra.opensdk.ClientContextHolder;
import valtetra.opensdk.LocalDataService;

import unnamed.PairLogHelper;

/**
 * 客户端调用入口类
 *
 */
public class ValteTraClient {

    private static final String TAG = "ValteTraClient";

    /**
     * Volatile so the double-checked locking in getInstance never publishes a partly built
     * instance.
     */
    private static volatile ValteTraClient instance;

    private ValteTraClient() {

    }

    /**
     * Exact, case-sensitive match; because equals is called on the literal, a null cmdCode returns
     * false.
     */
    private boolean checkTaskNeedRunOnLocal(String cmdCode) {

        if ("getAppUsage".equals(cmdCode)) {
            return true;
        }
        return false;
    }

    public static ValteTraClient getInstance() {
        if (instance == null) {
            synchronized (ValteTraClient.class) {
                if (instance == null) {
                    instance = new ValteTraClient();
                }
            }
        }
        return instance;
    }

    /**
     * With a null callback, nothing is read or cleared. Otherwise the clear request is issued
     * before the callback sees the response, so usage data is reset even if the callback then
     * fails.
     */
    private void handleGetAppUsage(ResponseCallback responseCallback) {
        if (responseCallback != null) {
            Response response =
                LocalDataService.readAppUsageData(ClientContextHolder.getInstance().context);
            if (response.isSuccess()) {
                //读取成功后，清空应用使用时长数据
                callAsync("clearAppUsage", "clearAppUsage", null);
            }
            responseCallback.onResponse(response);
        } else {
            Log.e(TAG, "responseCallback is null");
        }
    }

    private CommonCall newCall(Request request) {
        return new CommonCall(request);
    }

    public void callAsync(String taskCmd, String dataValue, ResponseCallback responseCallback) {
        PairLogHelper.log("callAsync,cmdCode=", taskCmd, TAG);
        if (checkTaskNeedRunOnLocal(taskCmd)) {
            handleGetAppUsage(responseCallback);
            return;
        }

        Request request = new Request.Builder()
            .setMethod(taskCmd)
            .setParams(dataValue.toString())
            .setTimeout(15000L)//单位 ：毫秒
            .build();
        CommonCall commonCall = newCall(request);
        commonCall.enqueue(responseCallback);
    }

    public void callAsyncWithBundle(String taskCmd, Bundle dataValue, ResponseCallback responseCallback) {
        PairLogHelper.log("callAsyncWithBundle,cmdCode=", taskCmd, TAG);
        if (checkTaskNeedRunOnLocal(taskCmd)) {
            handleGetAppUsage(responseCallback);
            return;
        }

        Request request = new Request.Builder()
                .setMethod(taskCmd)
                .setBundle(dataValue)
                .setTimeout(15000L)//单位 ：毫秒
                .build();
        CommonCall commonCall = newCall(request);
        commonCall.enqueue(responseCallback);
    }

    /**
     * Keeps only the application context, so the context object passed in is not retained.
     */
    public void init(Context context) {
        ClientContextHolder.getInstance().context = context.getApplicationContext();
    }

    public void unBindService() {
        AidlClientManager.INSTANCE.unbindService();
    }
}
