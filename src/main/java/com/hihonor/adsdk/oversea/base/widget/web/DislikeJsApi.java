/*
 * Bridges a dislike web page's JavaScript to native code. The page calls finish to have its
 * activity handled on the UI thread, and calls onSelected to report a chosen reason as JSON.
 * Listeners are kept per ad mark in a static map filled by addDislike. Each listener is removed on
 * first use, so a mark gets at most one callback: onSelected2 from a background thread, or
 * onFinish if nothing was selected.
 */
package com.hihonor.adsdk.oversea.base.widget.web;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.adsdk.oversea.base.api.BaseAd;
import com.hihonor.adsdk.oversea.base.api.PairJoiner;
import com.hihonor.adsdk.oversea.base.utils.BaseAdInfoUtils;
import com.hihonor.adsdk.oversea.common.log.Logger2;
import com.hihonor.adsdk.oversea.common.safe.SafeMap;
import com.hihonor.adsdk.oversea.common.threadpool.AdThreadPool;

import java.lang.ref.WeakReference;
import java.util.Map;

import org.json.JSONObject;

import unnamed.AdLoadTask;
import unnamed.ExceptionLogger2;

public class DislikeJsApi {
    public static final String DESC_KEY = "desc";
    public static final String DISLIKE_KEY = "dislike";
    public static final String REASON_KEY = "reason";
    private static final String TAG = "DislikeJsApi";
    // Listeners keyed by the ad mark they were registered for.
    private static final Map<String, DislikeListener> LISTENERS = new SafeMap<>();
    private final WeakReference<Activity> activityRef;
    private final String mark;
    /**
     * Written by onSelected on the WebView's JavaScript thread and read in onFinish; volatile
     * makes that write visible across threads.
     */
    private volatile boolean selected = false;

    public interface DislikeListener {
        void onFinish();

        void onSelected2(@NonNull JSONObject obj);
    }

    public DislikeJsApi(Activity activity, BaseAd baseAd) {
        this.activityRef = new WeakReference<>(activity);
        // This key must equal the mark given to addDislike, or no listener is ever found.
        this.mark = BaseAdInfoUtils.resolveAdId(baseAd);
    }

    @JavascriptInterface
    public void finish(@Nullable Object args) {
        Logger2.logInfo(TAG, "finish mark = %s, info = %s", this.mark, args);
        Activity targetActivity = this.activityRef.get();
        if (targetActivity != null && !targetActivity.isFinishing()) {
            // The task is posted to the UI thread and is skipped when the activity was collected
            // or is already finishing.
            targetActivity.runOnUiThread(new AdLoadTask(targetActivity, 20));
        }
    }

    @JavascriptInterface
    public void onSelected(@Nullable Object args) {
        // Non-JSON input is logged and dropped, leaving selected false.
        if (!(args instanceof JSONObject)) {
            Logger2.logError(TAG, ExceptionLogger2.withPrefix(args, "onSelected: args is not JSONObject, args = "));
            return;
        }
        Logger2.logInfo(TAG, "onSelected mark = %s, info = %s", this.mark, args);
        AdThreadPool.execute(() -> dispatchSelected(this, args));
        this.selected = true;
    }

    public static void addDislike(String mark, DislikeListener listener) {
        Logger2.logInfo(TAG, PairJoiner.joinPair("addDislike mark = ", mark));
        // Registering the same mark again replaces the earlier listener.
        LISTENERS.put(mark, listener);
    }

    // Entry point for the background task posted from onSelected.
    public static void dispatchSelected(DislikeJsApi api, Object args) {
        api.notifySelected(args);
    }

    private void notifySelected(Object args) {
        // Removing, not reading, the listener means a later onFinish finds nothing to notify.
        DislikeListener listener = LISTENERS.remove(this.mark);
        if (listener != null) {
            listener.onSelected2((JSONObject) args);
        }
    }

    public void onFinish() {
        DislikeListener listener = LISTENERS.remove(this.mark);
        // If a reason was picked, selected is true and onFinish is not sent.
        if (!this.selected && listener != null) {
            listener.onFinish();
        }
        Logger2.logInfo(TAG, "onFinish mark = %s", this.mark);
        this.selected = false;
        // Clearing the reference lets the activity be collected even if this bridge outlives it.
        this.activityRef.clear();
    }
}
