/*
 * Sends an empty-ad tracking event and routes the outcome back through the shared AdReport
 * handlers. report posts the track body as JSON through reportEmptyEvents without blocking. A
 * transport failure goes to handleReportFailure with code 30006. Any HTTP response goes to
 * handleReportResult with its success flag, status code and message. An exception thrown before
 * the call is queued is logged, passed to handleError and followed by finish.
 */
package com.hihonor.adsdk.oversea.base.report.track.report;

import androidx.annotation.NonNull;

import com.hihonor.adsdk.oversea.base.api.AdApi2;
import com.hihonor.adsdk.oversea.base.api.ExceptionFormatter;
import com.hihonor.adsdk.oversea.base.bean.ResultCallback2;
import com.hihonor.adsdk.oversea.base.dp.entity.AdTrack;
import com.hihonor.adsdk.oversea.base.report.AdReport;
import com.hihonor.adsdk.oversea.base.net.request.RequestBuilder;
import com.hihonor.adsdk.oversea.common.log.Logger2;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import unnamed.StringUtils;

/**
 * Reports the empty ad tracking event
 */
public class EmptyAdReport extends AdReport {

    @Override
    protected String getReportName() {
        // The returned name also serves as the log tag for every message this report writes.
        return "AdEmptyAdReport";
    }

    @Override
    protected void report(AdTrack adTrack, AdApi2 adApi, ResultCallback2<AdTrack> callback) {
        try {
            Logger2.info(getReportName(), "AdEmptyAdReport#call empty event url");
            Call<ResponseBody> call = adApi.reportEmptyEvents(RequestBuilder.createJsonBody(adTrack.getBody()));
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                    handleReportFailure(adTrack, String.valueOf(30006), t.getMessage(), callback);
                }

                @Override
                public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                    handleReportResult(adTrack, response.isSuccessful(), String.valueOf(response.code()), response.message(), callback);
                }
            });
        } catch (Exception e) {
            Logger2.error(getReportName(), StringUtils.describeException("reportEmptyTrackerUrl, start report track url error ", e));
            // An exception raised while building or queuing the request means neither enqueue
            // callback will run, so the error is recorded with code 100002 and finish is called
            // directly here.
            handleError(adTrack, 100002, ExceptionFormatter.formatException(e, new StringBuilder("report before fail. ")));
            finish(adTrack, callback);
        }
    }
}
