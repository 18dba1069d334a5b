/*
 * Wraps one Request and, on each enqueue, hands it with the callback to a fresh CallDispatcher
 * started with its timeout.
 */
package com.dorbebex.valtetra.ipcbase.ipc.manager;

import com.dorbebex.valtetra.ipcbase.ipc.base.ResponseCallback;
import com.dorbebex.valtetra.ipcbase.ipc.model.Request;

import valtetra.opensdk.CallDispatcher;

/**
 * common call
 *
 */
public class CommonCall {

    private final Request request;

    public CommonCall(Request request) {
        this.request = request;
    }

    public void enqueue(ResponseCallback callback) {
        new CallDispatcher(request, callback).startWithTimeout();
    }

}
