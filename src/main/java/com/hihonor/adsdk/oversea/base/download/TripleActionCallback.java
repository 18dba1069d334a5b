/*
 * Holds a code and a request id with an action selector, so that a dispatcher action can later
 * forward them to one of three DownloadCallbackDispatcher methods (status, progress or failure)
 * for the callback it receives.
 */
package com.hihonor.adsdk.oversea.base.download;

public final class TripleActionCallback implements DownloadCallbackDispatcher.Action {
    // Selects which dispatcher method the call is forwarded to.
    public final int actionType;
    public final int code;
    public final String requestId;

    public TripleActionCallback(int code, String requestId, int actionType) {
        this.actionType = actionType;
        this.code = code;
        this.requestId = requestId;
    }

    @Override // DownloadCallbackDispatcher.Action
    public final void dispatch(DownloadCallback callback) {
        // 0 forwards a status and 1 forwards a progress; any other value, negatives included,
        // forwards a failure with the same code and request id.
        switch (this.actionType) {
            case 0:
                DownloadCallbackDispatcher.dispatchStatus(this.code, this.requestId, callback);
                return;
            case 1:
                DownloadCallbackDispatcher.dispatchProgress(this.code, this.requestId, callback);
                return;
            default:
                DownloadCallbackDispatcher.dispatchFailure(this.code, this.requestId, callback);
                return;
        }
    }
}
