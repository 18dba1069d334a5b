/*
 * Sends an empty-ad tracking event by posting the AdTrack body through the API's reportTrack call,
 * then passes the outcome to the BaseAdReporter notify helpers. The request is queued
 * asynchronously with Retrofit, so sendReport returns before any result is known. HTTP responses
 * go to notifyResult with their status code and message, and transport errors go to notifyFailure
 * with code 30006. If building or queueing the request throws, the error is logged and sent to
 * notifyError with code 100002, and notifyComplete is then called with the caller's callback.
 */
package com.hihonor.adsdk.base.report.impl;

import androidx.annotation.NonNull;

import com.hihonor.adsdk.base.api.AdsApi;
import com.hihonor.adsdk.base.bean.ReportCallback;
import com.hihonor.adsdk.base.dp.entity.AdTrack;
import com.hihonor.adsdk.base.exposure.BaseAdReporter;
import com.hihonor.adsdk.base.net.request.ReportRequests;
import com.hihonor.adsdk.common.log.AdLogger;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import unnamed.CommonHelper;

public class EmptyAdReport extends BaseAdReporter {

    /**
     * Event name used as the log tag for every message this reporter writes.
     */
    @Override
    protected String getEventName() {
        return "AdEmptyAdReport";
    }

    /**
     * 发送上报请求
     *
     * @param adTrack       上报的报文实体
     * @param api           报文发送请求提供对方
     * @param reportCallback 业务回调方法
     */
    @Override
    protected void sendReport(
        AdTrack adTrack, AdsApi api, ReportCallback<AdTrack> reportCallback) {
        try {
            AdLogger.debug(getEventName(), "AdEmptyAdReport#call empty event url");
            Call<ResponseBody> call = api.reportTrack(ReportRequests.buildRequest(adTrack.getBody()));
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(@NonNull Call<ResponseBody> call,
                    @NonNull Response<ResponseBody> response) {
                    // Every HTTP response is passed on here, including non-2xx ones: a 404 reaches
                    // notifyResult with success false and code "404".
                    notifyResult(
                        adTrack,
                        response.isSuccessful(),
                        String.valueOf(response.code()),
                        response.message(),
                        reportCallback);
                    // The body is closed only after notifying, and any error while closing is just
                    // logged, so it cannot change the result already reported.
                    try {
                        ResponseBody body = response.body();
                        if (body != null) {
                            body.close();
                        }
                    } catch (Exception e) {
                        AdLogger.error(getEventName(), CommonHelper.appendExceptionMessage(e, new StringBuilder("Failed to close response: ")));
                    }
                }

                @Override
                public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                    notifyFailure(adTrack, String.valueOf(30006), t.getMessage(), reportCallback);
                }
            });
        } catch (Exception e) {
            AdLogger.error(getEventName(), CommonHelper.appendExceptionMessage(e, new StringBuilder("reportEmptyTrackerUrl, start report track url error ")));
            notifyError(adTrack, 100002, CommonHelper.appendExceptionMessage(e, new StringBuilder("report before fail. ")));
            notifyComplete(adTrack, reportCallback);
        }
    }
}
