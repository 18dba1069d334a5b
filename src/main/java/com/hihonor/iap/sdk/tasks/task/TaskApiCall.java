/*
 * Base for one asynchronous IAP request: it keeps the caller's context and request message,
 * derives the event type and a connection key from that message at construction, and hands the
 * response to the subclass's onResponseExecute. setTaskCompletionSource must be called before
 * onResponse arrives, or the response is logged as canceled and dropped.
 */
package com.hihonor.iap.sdk.tasks.task;

import android.content.Context;

import com.hihonor.iap.framework.aidl.IapMessage;
import com.hihonor.iap.framework.data.ApiException;
import com.hihonor.iap.framework.utils.logger.IapLogUtils;
import com.hihonor.iap.sdk.tasks.TaskCompletionSource;

import unnamed.StringKey2;

/**
 * 基类
 */
public abstract class TaskApiCall<TResult> {
    public final String tag = getClass().getSimpleName();

    /**
     * 事件类型
     */
    public final String eventType;

    public final IapMessage requestBody;

    public final StringKey2 connectionManagerKey;

    public TaskCompletionSource<TResult> taskCompletionSource;

    public final Context context;


    public TaskApiCall(Context context, IapMessage requestBody) {
        this.context = context;
        // requestBody must not be null, because its event type is read here and also builds the
        // connection key below.
        this.eventType = requestBody.getEventType();
        this.requestBody = requestBody;
        this.connectionManagerKey = StringKey2.create(eventType);
    }

    public StringKey2 getConnectionManagerKey() {
        return this.connectionManagerKey;
    }

    public Context getContext() {
        return context;
    }

    public String getEventType() {
        return eventType;
    }

    public IapMessage getRequestBody() {
        return requestBody;
    }

    /**
     * 请求回调
     */
    public final void onResponse(Context context, ApiException exception, Object taskResult) {
        // A null completion source (never set, or later set to null) counts as canceled, so the
        // exception and result are discarded and only the event type is logged.
        if (this.taskCompletionSource != null) {
            onResponseExecute(context, exception, taskResult);
        } else {
            IapLogUtils.printlnError(tag, "This Task has been canceled, uri:" + eventType);
        }
    }

    /**
     * 请求回调执行的方法
     */
    public abstract void onResponseExecute(Context context, ApiException exception, Object taskResult);


    public void setTaskCompletionSource(TaskCompletionSource<TResult> taskCompletionSource) {
        this.taskCompletionSource = taskCompletionSource;
    }
}
