/*
 * Wraps one remote command (a command code, either a string or a Bundle payload, a zip flag and an
 * optional callback binder), sends it to the service on a shared thread pool, and relays the
 * service's result back through the callback binder. executeCommand queues the call, and the
 * worker runs callRemoteOnExecutor, which picks the Bundle form or the string form. A failure at
 * either stage is reported through AidlClientManager.callbackError with this command.
 * onRemoteResult may compress the result data, then checks its size before it forwards the result
 * to the callback.
 */
package com.dorbebex.valtetra.ipcbase.ipc.model;

import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.dorbebex.valtetra.ipcbase.ipc.threadpool.BaseThreadPoolExecutor;
import com.dorbebex.valtetra.ipcserver.aidl.ISDKServiceInterface;
import com.dorbebex.valtetra.ipcserver.aidl.RemoteCallResultCallBack;

import valtetra.opensdk.AidlClientManager;
import valtetra.opensdk.GzipUtil;

import java.util.concurrent.ExecutorService;


public class RequestCommand {
    private static final String TAG = "RequestCommand";
    /**
     * Taken from BaseThreadPoolExecutor.getInstance() when the object is built; executeCommand
     * runs the remote call on it.
     */
    private final ExecutorService executorService = BaseThreadPoolExecutor.getInstance();
    private String cmdCode;
    private String params;
    private Bundle bundle;
    /**
     * Raw binder of the caller's result callback; it may be null, and then onRemoteResult logs and
     * drops the result.
     */
    private IBinder remoteResultCallback;
    private boolean isZip;
    
    public RequestCommand(String cmdString,
                          String params,
                          Bundle bundle,
                          IBinder binder,
                          boolean isZip) {
        this.cmdCode = cmdString;
        this.params = params;
        this.bundle = bundle;
        this.remoteResultCallback = binder;
        this.isZip = isZip;
    }
    
    public static void runRemoteCall(RequestCommand request, ISDKServiceInterface serviceInterface) {
        request.callRemoteOnExecutor(serviceInterface);
    }
    
    private void callRemoteOnExecutor(ISDKServiceInterface serviceInterface) {
        try {
            // A non-null bundle takes priority, so params is not sent when both are set.
            if (bundle != null) {
                serviceInterface.callRemoteWithBundle(cmdCode, bundle, isZip, remoteResultCallback, 100100);
            } else {
                serviceInterface.callRemote(cmdCode, params, isZip, remoteResultCallback, 100100);
            }
        } catch (Throwable throwable) {
            Log.e(TAG, "callRemote exception" + throwable);
            AidlClientManager.INSTANCE.callbackError(1015, this);
        }
    }
    
    public void executeCommand(ISDKServiceInterface serviceInterface) {
        Runnable runnable = () -> runRemoteCall(this, serviceInterface);
        try {
            // If the pool refuses the task, the remote call never runs, and error 1016 is reported
            // for this command.
            executorService.execute(runnable);
        } catch (Throwable e) {
            Log.e(TAG, "execute exception" + e);
            AidlClientManager.INSTANCE.callbackError(1016, this);
        }
    }
    
    public Bundle getBundle() {
        return bundle;
    }
    
    public String getCmdCode() {
        return cmdCode;
    }
    
    public String getParams() {
        return params;
    }
    
    public RemoteCallResultCallBack getRemoteResultCallback() {
        if (remoteResultCallback == null) {
            Log.i(TAG, "remoteResultCallback == null return!");
            return null;
        }
        // Returns the local stub when the callback lives in this process, and otherwise a proxy
        // that marshals each call over binder.
        return RemoteCallResultCallBack.Stub.asInterface(remoteResultCallback);
    }
    
    public boolean isZip() {
        return isZip;
    }
    
    public void onRemoteResult(String code, CallResult callResult) {
        RemoteCallResultCallBack sendReceiver = getRemoteResultCallback();
        if (sendReceiver == null) {
            Log.i(TAG, "onRemoteResult callback is null");
            return;
        }
        // If dataSizeToKb reports more than 50, the data is gzipped in place and the result is
        // flagged as zipped; for example, 60 goes through compression and 40 is sent as it is.
        int dataSizeKb = AidlClientManager.INSTANCE.dataSizeToKb(callResult.getData());
        if (dataSizeKb > 50) {
            String data = null;
            try {
                data = GzipUtil.compress(callResult.getData());
                callResult.setData(data);
            } catch (Exception e) {
                Log.e(TAG, "onRemoteResult, error!");
            }
            callResult.setZip(true);
        }
        // The size is measured again after compression; a result still at 1000 or more is not sent
        // and error 1004 is reported instead, while 999 goes through.
        dataSizeKb = AidlClientManager.INSTANCE.dataSizeToKb(callResult.getData());
        if (dataSizeKb >= 1000) {
            AidlClientManager.INSTANCE.callbackError(1004, this);
        } else {
            try {
                // A result code of 0 is sent as 200, and any other code, for example 500, is
                // passed unchanged.
                sendReceiver.onRemoteCallResult(code, callResult.getCode() == 0 ? 200 : callResult.getCode(),
                        callResult.getData(), callResult.getMsg(), callResult.getZip(), callResult.getBundle());
            } catch (RemoteException e) {
                Log.e(TAG, "onRemoteResult, error!");
            }
        }
    }
    
    public void setBundle(Bundle bundle) {
        this.bundle = bundle;
    }
    
    public void setCmdCode(String cmdCode) {
        this.cmdCode = cmdCode;
    }
    
    public void setParams(String params) {
        this.params = params;
    }
    
    public void setZip(boolean zip) {
        isZip = zip;
    }
}
