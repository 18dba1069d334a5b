/*
 * A Stub whose two callbacks do nothing, so it can be passed wherever a callback object is
 * required while every status report is dropped.
 */
package com.dorbebex.updater.upsdk.callback;

import android.os.RemoteException;

import com.dorbebex.updater.upsdk.aidl.IUpdateCallback;

/**
 * 默认空实现回调
 *
 */
public class DefaultUpdateCallback extends IUpdateCallback.Stub {
	@Override
	public void setCallback(IUpdateCallback callback) throws RemoteException {
	}

	@Override
	public void onStatus(int status, String data) throws RemoteException {
	}
}
