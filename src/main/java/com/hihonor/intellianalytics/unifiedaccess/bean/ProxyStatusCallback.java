package com.hihonor.intellianalytics.unifiedaccess.bean;

/**
 * Hands the access service's upload progress and result to a caller's plain status callback,
 * with the timings the base class keeps.
 */
public class ProxyStatusCallback extends AbstractStatusCallback {
    private static final String TAG = "ProxyStatusCallback";

    private final IStatusCallback callback;

    public ProxyStatusCallback(IStatusCallback callback) {
        this.callback = callback;
    }

    @Override
    public String getTag() {
        return TAG;
    }

    @Override
    public void onProgressImpl(ProgressStatus status) {
        if (callback != null) {
            callback.onProgress(status);
        }
    }

    @Override
    public void onFinishedImpl(String content) {
        if (callback != null) {
            callback.onFinished(content);
        }
    }
}
