/*
 * Sends one tracking report of an ad to each of its tracking urls over the shared OkHttp client. A
 * subclass fills params with macro values through setEventValues, fillTrackParams or directly,
 * then calls track, reportTrack or report. All three go through sendReport, which stamps __TYPE__,
 * picks GET or POST once for the whole list, substitutes every macro into each url and enqueues
 * the request. Outcomes only reach the log: nothing is returned to the caller and nothing is
 * retried.
 */
package com.hihonor.adsdk.oversea.base.report.track.bean;

import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.hihonor.adsdk.oversea.base.api.BaseAd;
import com.hihonor.adsdk.oversea.base.report.track.AdTrackHttpClient;
import com.hihonor.adsdk.oversea.common.log.Logger2;

import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * One tracking report of an ad: the subclass fills the macro values (params, keyed by the macro
 * itself, e.g. "__ACTION__"), and a report sends every tracking url of the ad with its macros
 * replaced. A report whose __TRACK_METHOD__ is "POST" (or whose report mode is 3) posts the
 * __REQ_BODY__ json to the url; the others are plain GETs.
 */
public abstract class BaseTrackBean {
    private static final String TAG = "BaseTrackBean";

    private static final String REQ_BODY = "__REQ_BODY__";

    private static final String TRACK_METHOD = "__TRACK_METHOD__";

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    /**
     * Keyed by the literal macro text, and fillMacros replaces macros in the order they were first
     * put. The map lives as long as the bean, so values from an earlier send stay unless
     * overwritten.
     */
    protected final LinkedHashMap<String, String> params = new LinkedHashMap<>();

    /**
     * The event type of the report (sent as __TYPE__).
     */
    public abstract int getEventType();

    protected int getReportMode() {
        return 0;
    }

    protected int getPriority() {
        return 0;
    }

    /**
     * A status event: action, code and status, stamped with the time.
     */
    protected void setEventValues(int action, int code, int status) {
        params.put("__ACTION__", String.valueOf(action));
        params.put("__CODE__", String.valueOf(code));
        params.put("__MSG__", String.valueOf(status));
        // __TIME__ is the wall-clock millis when the values were set, not when the request goes
        // out.
        params.put("__TIME__", System.currentTimeMillis() + "");
    }

    /**
     * A press: where (screen x/y) and when it went down.
     */
    protected void fillTrackParams(int downX, int downY, int downTime) {
        params.put("__DOWN_X__", String.valueOf(downX));
        params.put("__DOWN_Y__", String.valueOf(downY));
        params.put("__DOWN_TIME__", String.valueOf(downTime));
    }

    public void track(String adId, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Empty slot and request ids here only affect the log lines.
        sendReport(adId, "", "", Collections.singletonList(url));
    }

    public void reportTrack(@NonNull BaseAd baseAd, List<String> urls) {
        sendReport(baseAd.getAdId(), baseAd.getAdUnitId(), baseAd.getRequestId(), urls);
    }

    public void report(String adId, String slotId, String requestId, List<String> urls) {
        sendReport(adId, slotId, requestId, urls);
    }

    protected void sendReport(String adId, String slotId, String requestId, List<String> urls) {
        // A null or empty list sends nothing and logs the event type.
        if (urls == null || urls.isEmpty()) {
            Logger2.info(TAG, "sendReport, no url for type " + getEventType());
            return;
        }
        // Written on every send, so __TYPE__ always matches getEventType even if params already
        // held a value for it.
        params.put("__TYPE__", String.valueOf(getEventType()));
        // Chosen once for all urls. Example: report mode 0 with __TRACK_METHOD__ "GET" gives GET
        // for every url, while mode 3 posts even when no method macro is set.
        boolean post = getReportMode() == 3 || "POST".equals(params.get(TRACK_METHOD));
        for (String url : urls) {
            if (TextUtils.isEmpty(url)) {
                continue;
            }
            Request.Builder builder;
            // Request.Builder.url throws IllegalArgumentException for a url OkHttp cannot parse
            // after macro filling; that url is skipped and the rest still go out.
            try {
                builder = new Request.Builder().url(fillMacros(url));
            } catch (IllegalArgumentException e) {
                Logger2.warn(TAG, "track url invalid, type " + getEventType() + ", adId " + adId + ": " + e.getMessage());
                continue;
            }
            if (post) {
                String body = params.get(REQ_BODY);
                // The body is not macro-filled, and a missing __REQ_BODY__ posts an empty
                // JSON-typed body instead of failing.
                builder.post(RequestBody.create(JSON, body == null ? "" : body));
            }
            send(builder, adId, slotId, requestId);
        }
    }

    private String fillMacros(String url) {
        String result = url;
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // These two entries steer the request and are never written into the url.
            if (REQ_BODY.equals(entry.getKey()) || TRACK_METHOD.equals(entry.getKey())) {
                continue;
            }
            // Values are percent-encoded with Uri.encode, and null becomes "", which removes the
            // macro. Example: __ACTION__ mapped to "1" turns "a=__ACTION__" into "a=1".
            String value = entry.getValue() == null ? "" : Uri.encode(entry.getValue());
            result = result.replace(entry.getKey(), value);
        }
        return result;
    }

    private void send(Request.Builder builder, String adId, String slotId, String requestId) {
        final String what = "type " + getEventType() + ", adId " + adId + ", slotId " + slotId
                + ", requestId " + requestId;
        try {
            // enqueue is asynchronous, so the callbacks run on OkHttp's threads, not the caller's.
            AdTrackHttpClient.getInstance().getHttpClient().newCall(builder.build()).enqueue(new Callback() {
                @Override
                public void onFailure(@NonNull Call call, @NonNull IOException e) {
                    Logger2.warn(TAG, "track failed, " + what + ": " + e.getMessage());
                }

                @Override
                public void onResponse(@NonNull Call call, @NonNull Response response) {
                    Logger2.info(TAG, "track sent, " + what + ", code " + response.code());
                    // Closing releases the connection; the body is never read.
                    response.close();
                }
            });
        } catch (IllegalArgumentException e) {
            // Any IllegalArgumentException raised while building or enqueueing is logged instead
            // of reaching the caller.
            Logger2.warn(TAG, "track url invalid, " + what + ": " + e.getMessage());
        }
    }
}
