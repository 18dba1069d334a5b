/*
 * Implements game reservation for ads clicked from JS. setBaseAd captures the ad's reservation
 * URLs before binding the controller. getAppStatus binds the ad and the listener and immediately
 * pushes the current reservation status. onClick validates the first URL and the network, reports
 * a request event and queries GameReserveManager asynchronously, and every outcome ends in
 * handleReserveFail or handleSuccess. Each result is reported as both a RequestResultEvent and a
 * TrackEvent, then sent to JS as an onReserveStatus message built by buildReserveResult, with
 * status kept per app package in ReserveStatusManager.
 */
package com.hihonor.adsdk.jssdk.js.call.download.handler;

import android.text.TextUtils;

import com.hihonor.adsdk.base.api.AdEventPublisher;
import com.hihonor.adsdk.base.api.BaseAd;
import com.hihonor.adsdk.base.exposure.track.event.TrackEvent;
import com.hihonor.adsdk.base.util.AdUtils;
import com.hihonor.adsdk.base.net.NetworkUtils;
import com.hihonor.adsdk.base.net.resp.GameReserveResult;
import com.hihonor.adsdk.base.report.hianalytics.event.RequestEvent;
import com.hihonor.adsdk.base.report.hianalytics.event.RequestResultEvent;
import com.hihonor.adsdk.base.report.hianalytics.factory.PrimaryEventFactory;
import com.hihonor.adsdk.base.request.GameReserveManager;
import com.hihonor.adsdk.base.widget.download.ReserveUrlUtils;
import com.hihonor.adsdk.base.widget.reserve.ReserveStatusManager;
import com.hihonor.adsdk.common.log.AdLogger;
import com.hihonor.adsdk.common.util.IpAddressFormatter;
import com.hihonor.adsdk.jssdk.js.base.NativeCallJsListener;
import com.hihonor.adsdk.jssdk.js.bean.callback.ReserveResult;
import com.hihonor.adsdk.jssdk.js.utils.CommonResponseUtils;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class JsReserveHandler extends JsBaseButtonClickHandler {
    private static final String TAG = "JsReserveHandler";
    /**
     * 预约链接
     */
    private List<String> mReservations;

    /**
     * Reads the reservation status at call time, so after a success it already reflects the true
     * value just stored. errorCode becomes the payload code: 0 for success, -1 for failed
     * validation, otherwise the request failure code.
     */
    private ReserveResult buildReserveResult(int errorCode) {
        final ReserveResult reserveResult = new ReserveResult();
        final String appPackage = AdUtils.getAppPackage(mBaseAd);

        ReserveResult.AdReserveInfo adReserveInfo = new ReserveResult.AdReserveInfo();
        adReserveInfo.setReserveStatus(ReserveStatusManager.getInstance().getStatus(appPackage));
        adReserveInfo.setAdId(AdUtils.getAdId(mBaseAd));
        adReserveInfo.setAdRequestId(AdUtils.getAdRequestId(mBaseAd));
        adReserveInfo.setAdUnitId(AdUtils.getAdUnitId(mBaseAd));
        adReserveInfo.setAppPackage(appPackage);
        adReserveInfo.setCode(errorCode);
        reserveResult.setAdDiInfo(adReserveInfo);
        return reserveResult;
    }

    /**
     * 处理失败请求结果，上报事件，通知js
     *
     * @param errorCode 失败code
     * @param errorMsg 失败原因
     * @param urlAddress 请求链接地址
     */
    private void handleReserveFail(int errorCode, String errorMsg, String urlAddress) {
        // Result 2 marks a failure after the query was sent, unlike result 1, which isValidity
        // uses before sending.
        reportRequestResultEvent(mBaseAd, 2, String.valueOf(errorCode), errorMsg, urlAddress);
        reportTrack(mBaseAd, 1022, "预约失败", String.valueOf(errorCode), errorMsg);
        // JS is notified only when a listener is set; the two reports above are sent regardless.
        if (mNativeCallJsListener != null) {
            final ReserveResult reserveResult = buildReserveResult(errorCode);
            mNativeCallJsListener.nativeCallJs(CommonResponseUtils.generateReserveCommonResult(
                    "onReserveStatus", errorCode, errorMsg, reserveResult));
        }
    }

    private void handleSuccess(String urlAddress) {
        // With no ad, nothing is reported and no status is stored.
        if (mBaseAd == null) {
            AdLogger.info(TAG, "handleSuccess#baseAd is null.");
            return;
        }
        reportSuccess(urlAddress);
        final String appPackage = AdUtils.getAppPackage(mBaseAd);

        // Stored before notifyJsReserve so the payload sent to JS already shows the app as
        // reserved.
        ReserveStatusManager.getInstance().setStatus(appPackage, true);
        // 通知成功
        notifyJsReserve();
        // Finally publishes event 6 through AdEventPublisher, keyed by the ad's position id.
        AdEventPublisher.getInstance().publish(
                AdUtils.getPositionId(mBaseAd),
                6);
    }

    /**
     * 判断预约链接地址是否合法
     *
     * @return 合法性检测结果
     */
    private boolean isValidity(List<String> reservations) {
        // Declared outside the try so the catch can report whichever URL was read, or null if the
        // failure came first.
        String urlAddress = null;
        try {
            // Checks run in order and stop at the first failure, each reporting result 1 with its
            // own code: 30137 for a null or empty list, 30138 for an empty first URL, 30139 for no
            // network.
            if (IpAddressFormatter.isEmpty(reservations)) {
                AdLogger.info(TAG, "isValidity---> reservations is null or empty.");
                reportRequestResultEvent(mBaseAd, 1, "30137",
                        "reservations is null or empty.", "");
                reportTrack(mBaseAd, 1022, "预约失败", "30137",
                        "reservations is null or empty.");
                return false;
            }

            // Only the first entry is used, here and in onClick; later URLs are ignored.
            urlAddress = reservations.get(0);
            if (TextUtils.isEmpty(urlAddress)) {
                AdLogger.info(TAG, "isValidity---> reservation is null or empty.");
                reportRequestResultEvent(mBaseAd, 1, "30138",
                        "reservation is null or empty.", urlAddress);
                reportTrack(mBaseAd, 1022, "预约失败", "30138",
                        "reservation is null or empty.");
                return false;
            }

            if (!NetworkUtils.isNetworkAvailable()) {
                AdLogger.info(TAG, "isValidity---> NetWork Unavailable.");
                reportRequestResultEvent(mBaseAd, 1, "30139",
                        "NetWork Unavailable.", urlAddress);
                reportTrack(mBaseAd, 1022, "预约失败", "30139",
                        "NetWork Unavailable.");
                return false;
            }
            return true;
        } catch (final Exception ignored) {
            reportRequestResultEvent(mBaseAd, 1, "30140",
                    "Exception.", urlAddress);
            reportTrack(mBaseAd, 1022, "预约失败", "30140",
                    "Exception.");
            return false;
        }
    }

    /**
     * Always sends code 0 and "success"; whether the app is reserved is carried only in the
     * payload's reserve status.
     */
    private void notifyJsReserve() {
        // 获取当前预约状态，并通知js
        if (mNativeCallJsListener != null) {
            ReserveResult reserveResult = buildReserveResult(0);
            mNativeCallJsListener.nativeCallJs(CommonResponseUtils.generateReserveCommonResult(
                    "onReserveStatus", 0, "success", reserveResult));
        }
    }

    /**
     * 上报请求事件
     */
    private void reportRequestEvent(BaseAd baseAd) {
        if (baseAd == null) {
            AdLogger.info(TAG, "reportRequestEvent---> baseAd is null. ");
            return;
        }
        // Sent only after validation passes, so a failed validation produces a result event with
        // no matching request event.
        RequestEvent requestEvent = new RequestEvent(baseAd.getAdUnitId(),
                PrimaryEventFactory.adEvent(baseAd), 0);
        requestEvent.report();
    }

    /**
     * 上报成功失败事件
     *
     * @param baseAd 广告
     * @param errorCode 错误码
     * @param errorMsg 错误信息
     * @param urlAddress 目标地址
     */
    private void reportRequestResultEvent(
            BaseAd baseAd, int result, String errorCode, String errorMsg, String urlAddress) {
        if (baseAd == null) {
            AdLogger.info(TAG, "reportRequestResultEvent---> baseAd is null. ");
            return;
        }
        RequestResultEvent requestResultEvent = new RequestResultEvent(baseAd.getAdUnitId(),
                PrimaryEventFactory.adEvent(baseAd), 0,
                result,
                errorCode,
                errorMsg,
                urlAddress)
                .addExtra("scenes", String.valueOf(2));
        requestResultEvent.report();
    }

    private void reportSuccess(String urlAddress) {
        // Success uses result 0 and code "0" for analytics, and track event id 0, unlike id 1022
        // used for every failure.
        reportRequestResultEvent(mBaseAd,
                0,
                "0",
                "success",
                urlAddress);
        reportTrack(mBaseAd,
                0,
                "success",
                "0",
                "success");
    }

    /**
     * 上报预约监测事件
     */
    private void reportTrack(BaseAd ad, int eventId, String eventName, String resultCode, String resultMessage) {
        if (ad == null) {
            AdLogger.info(TAG, "reportTrack---> baseAd is null. ");
            return;
        }
        final TrackEvent event = new TrackEvent(eventId, eventName, resultCode, resultMessage);
        // Sent to the ad's common track URLs.
        event.send(ad, ad.getTrackUrl().getCommons());
    }

    @Override
    public void getAppStatus(BaseAd baseAd, NativeCallJsListener nativeCallJsListener) {
        setBaseAd(baseAd);
        setNativeCallJsListener(nativeCallJsListener);
        // Pushes the stored status at once, so JS learns whether the app is already reserved
        // without a click.
        notifyJsReserve();
    }

    @Override
    public void onClick() {
        AdLogger.info(TAG, "onClick");
        // isValidity has already reported the failure itself; JS additionally receives code -1
        // here.
        if (!isValidity(mReservations)) {
            if (mNativeCallJsListener != null) {
                final ReserveResult reserveResult = buildReserveResult(-1);
                mNativeCallJsListener.nativeCallJs(CommonResponseUtils.generateReserveCommonResult(
                        "onReserveStatus", -1,
                        "mReservations is not validity", reserveResult));
            }
            return;
        }
        reportRequestEvent(mBaseAd);
        final String urlAddress = mReservations.get(0);
        // Outcomes by case: a transport failure uses 30006 with the throwable's message, and a
        // non-2xx HTTP response uses the HTTP status code. A null body uses 30142, and a body that
        // is not a success uses its own errorCode. Only a successful body reaches handleSuccess.
        GameReserveManager.getInstance().queryGameReserve(urlAddress, new Callback<GameReserveResult>() {
            // 预约失败
            @Override
            public void onFailure(Call<GameReserveResult> call, Throwable t) {
                AdLogger.info(TAG, "onFailure Throwable.");
                handleReserveFail(30006, t.getMessage(), urlAddress);
            }

            // 预约请求返回数据
            @Override
            public void onResponse(Call<GameReserveResult> call, Response<GameReserveResult> response) {
                AdLogger.info(TAG, "onResult: " + response.isSuccessful());
                if (!response.isSuccessful()) {
                    handleReserveFail(response.code(), "response: " + response.message(), urlAddress);
                    return;
                }

                final GameReserveResult gameReserveResult = response.body();
                if (gameReserveResult == null) {
                    handleReserveFail(30142, "GameReserveResult is null.", urlAddress);
                    return;
                }

                if (!gameReserveResult.isSuccess()) {
                    handleReserveFail(gameReserveResult.errorCode,
                            "gameReserveResult: " + gameReserveResult.errorMessage, urlAddress);
                    return;
                }

                handleSuccess(urlAddress);
            }
        });
    }

    @Override
    public void setBaseAd(BaseAd baseAd) {
        // Read from the new ad before super binds it, so onClick always checks the URLs of the
        // most recently bound ad.
        mReservations = ReserveUrlUtils.getReservations(baseAd);
        super.setBaseAd(baseAd);
        AdLogger.info(TAG, "setBaseAd---> reserve ad.");
    }
}
