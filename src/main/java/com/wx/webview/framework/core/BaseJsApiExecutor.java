package com.wx.webview.framework.core;

import com.wx.webview.framework.IJsApiFragment;

/**
 * Base of the JS API handlers: execute hands the call to handleJsApi and answers a failure for
 * anything it throws.
 */
public abstract class BaseJsApiExecutor implements IJsApiExecutor {
    @Override
    public void execute(IJsApiFragment fragment, JsApiObject apiArguments, IJsApiCallback callback) {
        try {
            handleJsApi(fragment, apiArguments, callback);
        } catch (Throwable t) {
            JsApiResponse.invokeFailed(callback, t);
        }
    }

    protected abstract void handleJsApi(IJsApiFragment fragment, JsApiObject arguments, IJsApiCallback callback)
            throws Throwable;
}
