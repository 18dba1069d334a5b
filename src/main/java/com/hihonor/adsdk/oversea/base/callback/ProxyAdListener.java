/*
 * Forwards ad lifecycle callbacks to a delegate AdListener that can be replaced or cleared after
 * this proxy has been handed out. Each override reads the delegate field once into a local and
 * calls it only when it is non-null, so with no delegate set every event is silently dropped.
 */
package com.hihonor.adsdk.oversea.base.callback;

import androidx.annotation.Nullable;

import com.hihonor.adsdk.oversea.common.log.Logger2;

public class ProxyAdListener extends AdListener {

    /**
     * May be null from the constructor or a later setOriAdListener call; every callback tolerates
     * that.
     */
    @Nullable
    private AdListener oriAdListener;

    public ProxyAdListener(AdListener adListener) {
        this.oriAdListener = adListener;
    }

    /**
     * Passing null detaches the delegate, so callbacks arriving afterwards go nowhere.
     */
    public void setOriAdListener(AdListener adListener) {
        Logger2.i("ProxyAdListener", "setOriAdListener:" + adListener);
        this.oriAdListener = adListener;
    }

    @Override
    public void onAdClicked() {
        // Copying the field to a local first means the null check and the call use the same
        // listener even if setOriAdListener runs between them.
        AdListener listener = oriAdListener;
        if (listener != null) {
            listener.onAdClicked();
        }
    }

    @Override
    public void onAdClosed() {
        AdListener listener = oriAdListener;
        if (listener != null) {
            listener.onAdClosed();
        }
    }

    @Override
    public void onAdImpression() {
        AdListener listener = oriAdListener;
        if (listener != null) {
            listener.onAdImpression();
        }
    }

    @Override
    public void onAdImpressionFailed(int errorCode, String errorMessage) {
        AdListener listener = oriAdListener;
        if (listener != null) {
            listener.onAdImpressionFailed(errorCode, errorMessage);
        }
    }

    @Override
    public void onAdSkip(int playTime) {
        AdListener listener = oriAdListener;
        if (listener != null) {
            listener.onAdSkip(playTime);
        }
    }

    @Override
    public void onMiniAppStarted() {
        AdListener listener = oriAdListener;
        if (listener != null) {
            listener.onMiniAppStarted();
        }
    }
}
