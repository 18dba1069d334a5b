/*
 * Binder callback that forwards a remote call's result once. The first onRemoteCallResult sets a
 * guard flag under a lock, decompresses gzip data when flagged, and hands a CallResult to the
 * subclass's callResult. Later calls on the same instance are dropped.
 */
package com.dorbebex.valtetra.ipcbase.ipc.base;

import android.os.Bundle;
import android.util.Log;

import com.dorbebex.valtetra.ipcbase.ipc.model.CallResult;
import com.dorbebex.valtetra.ipcserver.aidl.RemoteCallResultCallBack;

import valtetra.opensdk.GzipUtil;

import java.io.IOException;

/**
 * Receives the result of a remote call, handled only once
 *
 */
public abstract class RemoteCallResultService extends RemoteCallResultCallBack.Stub {
    private static final String TAG = "RCResultService->";

    private boolean onInterceptor = false;

    @Override
    public void onRemoteCallResult(String tag, int status, String data, String error, boolean compress, Bundle bundle) {
        Log.i(TAG,"onInterceptor"+ onInterceptor);
        // The check and the set happen in one synchronized block, so two concurrent binder calls
        // cannot both pass.
        synchronized (this) {
            if (onInterceptor)
                return;
            onInterceptor = true;
        }

        boolean compressed = compress;
        if (compressed) {
            try {
                // If decompression fails, the original data is kept and still passed on, and the
                // CallResult's compressed flag stays true either way.
                data = GzipUtil.uncompress(data);
            } catch (IOException e) {
                Log.e(TAG, "onRemoteCallResult, error! " + e.getMessage());
            }
        }
        CallResult result = new CallResult(status, data, error, compressed, bundle);
        callResult(tag, result);
    }

    public abstract void callResult(String tag, CallResult result);

}
