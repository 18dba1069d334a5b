package com.dorbebex.valtetra.ipcbase.ipc.base;

import com.dorbebex.valtetra.ipcbase.ipc.model.Response;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Receives the Response of one ValteTra call. isCalled is set by whoever delivers first (result,
 * timeout or dispatch failure), so onResponse runs at most once.
 */
public abstract class ResponseCallback {
    public final AtomicBoolean isCalled = new AtomicBoolean(false);

    public abstract void onResponse(Response response);
}
