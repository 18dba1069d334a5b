/*
 * Wraps another loader and forwards a load only once HnGW is initialized. Until then it reports a
 * failure to the stored listener; afterwards it passes the stored listener and resource to the
 * wrapped loader and starts it.
 */
package com.hihonor.gamecenter.attributionsdk.base;

import androidx.annotation.Keep;

import com.hihonor.gamecenter.attributionsdk.base.api.BaseResource;
import com.hihonor.gamecenter.attributionsdk.base.api.IGWLoad;
import com.hihonor.gamecenter.attributionsdk.base.callback.BaseListener;

import unnamed.AppLog;

/**
 * 该类用于管理当前SDK所有关联的入口类。
 *
 * @param <LISTENER> 加载回调类型
 */
@Keep
public class HnManager<LISTENER extends BaseListener> implements IGWLoad<LISTENER> {
    private static final String TAG = "AdManagerTAG";
    private final IGWLoad<LISTENER> hnGwLoad;
    private IGWLoad<LISTENER> mLoader;
    private LISTENER mListener;
    private BaseResource mResource;

    public HnManager(IGWLoad<LISTENER> hnGwLoad) {
        this.hnGwLoad = hnGwLoad;
    }

    /**
     * Reports the failure once and clears the listener, so a second loadGW before init reports
     * nothing unless a listener is set again.
     */
    private void handleNotInit(String code, String msg) {
        LISTENER listener = mListener;
        if (listener != null) {
            listener.onFailed(String.valueOf(code), msg);
            mListener = null;
        }
    }

    @Override
    public void setGWLoadListener(LISTENER listener) {
        mListener = listener;
    }

    @Override
    public void setResource(BaseResource resource) {
        mResource = resource;
    }

    @Override
    public void loadGW() {
        if (!HnGW.get().isInitialized()) {
            AppLog.i(TAG, "loadAd isInitialized is false");
            handleNotInit(String.valueOf(30002), "the SDK is not initialized");
            return;
        }
        // Listener and resource are passed at load time, so the latest values set on this manager
        // are used.
        hnGwLoad.setGWLoadListener(mListener);
        hnGwLoad.setResource(mResource);
        hnGwLoad.loadGW();
    }
}
