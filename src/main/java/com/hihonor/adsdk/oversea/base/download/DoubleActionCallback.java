/*
 * Holds a code and a request id with an action selector, so that a dispatcher action can later
 * forward them to one of two DownloadCallbackDispatcher methods for whichever callback it is
 * given.
 */
package com.hihonor.adsdk.oversea.base.download;

public final class DoubleActionCallback implements DownloadCallbackDispatcher.Action {
    // Selects which dispatcher method the call is forwarded to.
    public final int actionType;
    public final int code;
    public final String requestId;

    public DoubleActionCallback(int code, String requestId, int actionType) {
        this.actionType = actionType;
        this.code = code;
        this.requestId = requestId;
    }

    @Override // DownloadCallbackDispatcher.Action
    public final void dispatch(DownloadCallback callback) {
        // Only 0 selects the paused dispatch; every other value, negatives included, falls through
        // to the resumed dispatch.
        switch (this.actionType) {
            case 0:
                DownloadCallbackDispatcher.dispatchPaused(this.code, this.requestId, callback);
                return;
            default:
                DownloadCallbackDispatcher.dispatchResumed(this.code, this.requestId, callback);
                return;
        }
    }
}
