package com.hihonor.adsdk.base.handler;

import com.hihonor.adsdk.base.api.BaseAd;

/**
 * One way of carrying out an ad's action (e.g. starting its trial game): the subclass says who it
 * is (name, id, whether it is the default) and does the work in startInternal, telling the
 * caller's StartCallback how it went through notifyResult.
 */
public abstract class BaseHandler {
    protected final BaseAd ad;

    public BaseHandler(BaseAd ad) {
        this.ad = ad;
    }

    public abstract String getHandlerName();

    protected abstract int getHandlerId();

    protected abstract boolean isDefaultHandler();

    protected abstract void startInternal(StartCallback startCallback);

    /**
     * What a default handler does when the action could not be carried out.
     */
    public abstract void startDefaultFail();

    public void start(StartCallback startCallback) {
        startInternal(startCallback);
    }

    protected boolean isAdAvailable() {
        return ad != null;
    }

    protected void notifyResult(boolean success, int code, int subCode, String message, StartCallback startCallback) {
        if (startCallback != null) {
            startCallback.onResult(success, code, subCode, message);
        }
    }

    /**
     * Hears how a handler's start ended: success, the result code (0 on success), a sub code and
     * the message.
     */
    public interface StartCallback {
        void onResult(boolean success, int code, int subCode, String message);
    }
}
