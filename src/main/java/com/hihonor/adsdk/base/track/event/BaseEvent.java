/*
 * Sends one ad event to its tracking urls. A subclass fills macroParams, with fillStatus as one
 * helper for that. sendTrack then stamps the event type and decides once between GET and POST for
 * the whole list. It rewrites each url by substituting the macros and hands each request to the
 * shared tracking client asynchronously. A failing url is logged without stopping the others, and
 * nothing is reported back to the caller.
 */
package com.hihonor.adsdk.base.track.event;

import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.hihonor.adsdk.base.track.http.TrackHttpClient;
import com.hihonor.adsdk.common.log.AdLogger;

import java.io.IOException;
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
 * One tracking event of an ad: the subclass fills the macro values (macroParams, keyed by the macro
 * itself, e.g. "__ACTION__"), and sendTrack sends every tracking url with its macros replaced. An
 * event whose __TRACK_METHOD__ is "POST" (or whose report mode is 3) posts the __REQ_BODY__ json to
 * the url; the others are plain GETs.
 */
public abstract class BaseEvent {
    private static final String TAG = "BaseEvent";

    private static final String REQ_BODY = "__REQ_BODY__";

    private static final String TRACK_METHOD = "__TRACK_METHOD__";

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    /**
     * Insertion-ordered and never cleared, so values persist across sendTrack calls and a later
     * put under the same macro replaces the earlier one.
     */
    protected final LinkedHashMap<String, String> macroParams = new LinkedHashMap<>();

    /**
     * The event type of the report (sent as __TYPE__).
     */
    public abstract int getType();

    /**
     * Mode 0 here, so a subclass posts only if it overrides this to return 3 or sets
     * __TRACK_METHOD__ to POST.
     */
    protected int getReportMode() {
        return 0;
    }

    /**
     * A status event: action, code and status, stamped with the time.
     */
    protected void fillStatus(int action, int code, int status) {
        macroParams.put("__ACTION__", String.valueOf(action));
        macroParams.put("__CODE__", String.valueOf(code));
        // The status goes out under the __MSG__ macro.
        macroParams.put("__MSG__", String.valueOf(status));
        macroParams.put("__TIME__", System.currentTimeMillis() + "");
    }

    public void sendTrack(String adId, String slotId, String requestId, List<String> urls) {
        // With no urls, nothing is sent and __TYPE__ is not set.
        if (urls == null || urls.isEmpty()) {
            AdLogger.info(TAG, "sendTrack, no url for type " + getType());
            return;
        }
        macroParams.put("__TYPE__", String.valueOf(getType()));
        boolean post = getReportMode() == 3 || "POST".equals(macroParams.get(TRACK_METHOD));
        for (String url : urls) {
            if (TextUtils.isEmpty(url)) {
                continue;
            }
            Request.Builder builder;
            try {
                // An invalid url after substitution makes the builder throw; only that url is
                // skipped.
                builder = new Request.Builder().url(fillMacros(url));
            } catch (IllegalArgumentException e) {
                AdLogger.warn(TAG, "track url invalid, type " + getType() + ", adId " + adId + ": " + e.getMessage());
                continue;
            }
            if (post) {
                String body = macroParams.get(REQ_BODY);
                // A missing body posts an empty one, and the same body goes to every url.
                builder.post(RequestBody.create(JSON, body == null ? "" : body));
            }
            send(builder, adId, slotId, requestId);
        }
    }

    private String fillMacros(String url) {
        String result = url;
        for (Map.Entry<String, String> entry : macroParams.entrySet()) {
            // These two macros steer the request and are never written into the url.
            if (REQ_BODY.equals(entry.getKey()) || TRACK_METHOD.equals(entry.getKey())) {
                continue;
            }
            // Each value is URL-encoded and a null becomes empty; every occurrence of the key is
            // replaced, so a url holding a=__ACTION__ with action 2 becomes a=2.
            String value = entry.getValue() == null ? "" : Uri.encode(entry.getValue());
            result = result.replace(entry.getKey(), value);
        }
        return result;
    }

    private void send(Request.Builder builder, String adId, String slotId, String requestId) {
        final String what = "type " + getType() + ", adId " + adId + ", slotId " + slotId
                + ", requestId " + requestId;
        try {
            TrackHttpClient.getInstance().getClient().newCall(builder.build()).enqueue(new Callback() {
                @Override
                public void onFailure(@NonNull Call call, @NonNull IOException e) {
                    AdLogger.warn(TAG, "track failed, " + what + ": " + e.getMessage());
                }

                @Override
                public void onResponse(@NonNull Call call, @NonNull Response response) {
                    AdLogger.info(TAG, "track sent, " + what + ", code " + response.code());
                    // Closing the response frees its connection; the body is never read.
                    response.close();
                }
            });
        } catch (IllegalArgumentException e) {
            AdLogger.warn(TAG, "track url invalid, " + what + ": " + e.getMessage());
        }
    }
}
