/*
 * Wraps another BaseAdLoader2 and forwards ad type, request count, loading and ready checks, load
 * state, parameters and ad results to it. The listener, ad slot and loader state are set on both
 * the wrapper and the delegate.
 */
package com.hihonor.adsdk.oversea.base.api;

import com.hihonor.adsdk.oversea.base.AdSlot;
import com.hihonor.adsdk.oversea.base.bean.BaseAdInfoResp;
import com.hihonor.adsdk.oversea.base.callback.BaseListener;

/**
 * 将加载逻辑委托给另一个加载器的代理
 *
 * @param <LISTENER> 监听器类型
 */
public class DelegatingAdLoader<LISTENER extends BaseListener> extends BaseAdLoader2<LISTENER> {

    /**
     * Target of every forwarded call; fixed at construction.
     */
    protected final BaseAdLoader2<LISTENER> delegate;

    public DelegatingAdLoader(BaseAdLoader2<LISTENER> delegate) {
        this.delegate = delegate;
    }

    @Override
    protected int getAdType() {
        return delegate.getAdType();
    }

    @Override
    protected int getRequestCount() {
        return delegate.getRequestCount();
    }


    @Override
    protected boolean isLoading() {
        return delegate.isLoading();
    }

    @Override
    protected boolean isReady() {
        return delegate.isReady();
    }

    @Override
    protected void prepare() {
        super.prepare();
        // Runs after super.prepare() so the delegate gets whatever loaderState the base
        // preparation left on this wrapper.
        delegate.loaderState = this.loaderState;
    }

    @Override
    public void setAdLoadListener(LISTENER listener) {
        delegate.setAdLoadListener(listener);
        // Kept on the wrapper as well, so base-class code reading this.listener sees the same
        // callback as the delegate.
        this.listener = listener;
    }

    @Override
    protected void setParam(String key, String value) {
        delegate.setParam(key, value);
    }

    @Override
    public void setAdSlot(AdSlot adSlot) {
        // Set on both so the wrapper and delegate read the same slot.
        super.setAdSlot(adSlot);
        delegate.setAdSlot(adSlot);
    }


    @Override
    protected void onAdResult(int code, String msg, BaseAdInfoResp adInfoResp) {
        // Results go only to the delegate; the wrapper's own handling is bypassed.
        delegate.onAdResult(code, msg, adInfoResp);
    }

    @Override
    protected int getLoadState() {
        return delegate.getLoadState();
    }
}
