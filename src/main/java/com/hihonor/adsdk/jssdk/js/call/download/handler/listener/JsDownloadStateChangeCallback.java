/*
 * Relays download status changes and download-operation failures from the native download layer to
 * a JavaScript page through a NativeCallJsListener. The owning JsDownloadHandler is held only
 * weakly and supplies the ad that status events are matched against. setNativeCallJsListener must
 * be called before any event can reach JS. clear() detaches both the handler and the listener, so
 * later events are logged and dropped. Status events become an "onStatusChange" result, and each
 * failure callback becomes a result named after itself that carries the given code and message.
 */
package com.hihonor.adsdk.jssdk.js.call.download.handler.listener;

import com.hihonor.adsdk.base.api.BaseAd;
import com.hihonor.adsdk.base.download.AdDownloadInfo;
import com.hihonor.adsdk.base.download.DownloadStateListener;
import com.hihonor.adsdk.common.log.AdLogger;
import com.hihonor.adsdk.jssdk.js.base.NativeCallJsListener;
import com.hihonor.adsdk.jssdk.js.bean.callback.DownLoadResult;
import com.hihonor.adsdk.jssdk.js.call.download.handler.JsDownloadHandler;
import com.hihonor.adsdk.jssdk.js.utils.CommonResponseUtils;

import java.lang.ref.WeakReference;
import java.util.Objects;

public class JsDownloadStateChangeCallback implements DownloadStateListener {
    private static final String TAG = "JsStateChangeCallback";
    /**
     * Held weakly so that this listener, once registered with the download layer, does not keep
     * the handler and its ad alive; get() returns null after the handler is collected or after
     * clear().
     */
    private final WeakReference<JsDownloadHandler> mWeakReferenceJsDownloadHandler;
    /**
     * Null until setNativeCallJsListener runs and null again after clear(), so every forwarding
     * method checks it before use.
     */
    private NativeCallJsListener mNativeCallJsListener;

    public JsDownloadStateChangeCallback(JsDownloadHandler jsDownloadHandler) {
        mWeakReferenceJsDownloadHandler = new WeakReference<>(jsDownloadHandler);
    }

    /**
     * After this, onStatusChange stops at the listener check and the failure callbacks send
     * nothing.
     */
    public void clear() {
        if (mWeakReferenceJsDownloadHandler != null) {
            mWeakReferenceJsDownloadHandler.clear();
        }
        mNativeCallJsListener = null;
    }

    /**
     * Forwards a status event only when the ad id, ad unit id and request id of the event all
     * equal those of the handler's current ad. Objects.equals treats two nulls as equal, so an
     * event and an ad that both lack a request id still match. Events for other ads are ignored
     * without a log line.
     */
    @Override
    public void onStatusChange(AdDownloadInfo adDIInfo) {
        if (adDIInfo == null) {
            AdLogger.error(TAG, "onStatusChange: adDIInfo is null");
            return;
        }

        if (mNativeCallJsListener == null) {
            AdLogger.error(TAG, "mNativeCallJsListener is null");
            return;
        }

        // The handler can already be gone while the listener is still set, so this is checked on
        // every event.
        JsDownloadHandler jsDownloadHandler = mWeakReferenceJsDownloadHandler.get();
        if (jsDownloadHandler == null) {
            AdLogger.error(TAG, "mJsDownloadHandler is null");
            return;
        }
        AdLogger.info(TAG, "adDIInfo status:" + adDIInfo.getStatus()
                + " ,progress:" + adDIInfo.getProgress()
                + " ,AppPackage:" + adDIInfo.getAppPackage());

        final BaseAd baseAd;
        baseAd = jsDownloadHandler.getBaseAd();
        if (baseAd == null) {
            AdLogger.error(TAG, "mBaseAd is null");
            return;
        }

        boolean equalsAdId = Objects.equals(baseAd.getAdId(),
                adDIInfo.getAdId());
        boolean equalsAdUnitId = Objects.equals(baseAd.getAdUnitId(),
                adDIInfo.getAdUnitId());
        boolean equalsAdRequestId = Objects.equals(baseAd.getRequestId(),
                adDIInfo.getRequestId());
        if (equalsAdId && equalsAdUnitId && equalsAdRequestId) {
            int downStatus = adDIInfo.getStatus();
            DownLoadResult downLoadResult = new DownLoadResult();
            DownLoadResult.AdDiInfo adDiInfo = new DownLoadResult.AdDiInfo();
            adDiInfo.setDownStatus(downStatus);
            // Progress is sent as text, e.g. an int progress of 45 becomes "45".
            adDiInfo.setDownProgress(String.valueOf(adDIInfo.getProgress()));
            adDiInfo.setAdId(adDIInfo.getAdId());
            adDiInfo.setAppPackage(adDIInfo.getAppPackage());
            adDiInfo.setAdRequestId(adDIInfo.getRequestId());
            adDiInfo.setAdUnitId(adDIInfo.getAdUnitId());
            downLoadResult.setAdDiInfo(adDiInfo);

            // 2006 is a failed download; the handler decides whether it is passed on to JS
            if (downStatus == 2006) {
                if (!(jsDownloadHandler.onDownloadFail(adDIInfo))) {
                    return;
                }
            }
            // Reached for every matching status, including a failure the handler accepted. The
            // result always uses code 0 and "success", and the actual state is carried in
            // downStatus.
            mNativeCallJsListener.nativeCallJs(
                    CommonResponseUtils.generateDownloadCommonResult(
                            "onStatusChange",
                            0, "success", downLoadResult));
        }
    }

    /**
     * The failure callbacks skip the handler and id checks and carry no ad ids. JS receives only
     * the code and message, with a null DownLoadResult.
     */
    @Override
    public void onStartDownloadFail(int code, String message) {
        AdLogger.info(TAG, "StateChangeCallback onStartDownloadFail: " + code + ", " + message);
        if (mNativeCallJsListener != null) {
            DownLoadResult downLoadResult = null;
            mNativeCallJsListener.nativeCallJs(
                    CommonResponseUtils.generateDownloadCommonResult(
                            "onStartDownloadFail", code, message, downLoadResult));
        }
    }

    @Override
    public void onPauseFail(int code, String message) {
        AdLogger.info(TAG, "onPauseFail: " + code + ", " + message);
        if (mNativeCallJsListener != null) {
            DownLoadResult downLoadResult = null;
            mNativeCallJsListener.nativeCallJs(
                    CommonResponseUtils.generateDownloadCommonResult(
                            "onPauseFail", code, message, downLoadResult));
        }
    }

    @Override
    public void onGetAppStatusFail(int code, String message) {
        AdLogger.info(TAG, "onGetAppStatusFail: " + code + ", " + message);
        if (mNativeCallJsListener != null) {
            DownLoadResult downLoadResult = null;
            mNativeCallJsListener.nativeCallJs(
                    CommonResponseUtils.generateDownloadCommonResult(
                            "onGetAppStatusFail", code, message, downLoadResult));
        }
    }

    @Override
    public void onCancelFail(int code, String message) {
        AdLogger.info(TAG, "onCancelFail: " + code + ", " + message);
        if (mNativeCallJsListener != null) {
            DownLoadResult downLoadResult = null;
            mNativeCallJsListener.nativeCallJs(
                    CommonResponseUtils.generateDownloadCommonResult(
                            "onCancelFail", code, message, downLoadResult));
        }
    }

    @Override
    public void onStartInstallFail(int code, String message) {
        AdLogger.info(TAG,
                "StateChangeCallback onStartInstallFail: " + code + ", " + message);
        if (mNativeCallJsListener != null) {
            DownLoadResult downLoadResult = null;
            mNativeCallJsListener.nativeCallJs(
                    CommonResponseUtils.generateDownloadCommonResult(
                            "onStartInstallFail", code, message, downLoadResult));
        }
    }

    /**
     * Must be called before download events arrive, or they are dropped; passing null stops
     * forwarding just as clear() does.
     */
    public void setNativeCallJsListener(NativeCallJsListener nativeCallJsListener) {
        mNativeCallJsListener = nativeCallJsListener;
    }
}
