package com.hihonor.adsdk.base.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.hihonor.adsdk.base.HnAds;
import com.hihonor.adsdk.base.R;
import com.hihonor.adsdk.base.api.BaseAd;
import com.hihonor.adsdk.base.download.AdDownloadManager;
import com.hihonor.adsdk.base.report.hianalytics.factory.PrimaryEventFactory;
import com.hihonor.adsdk.base.report.hianalytics.params.ReportParams;
import com.hihonor.adsdk.base.util.AdUtils;
import com.hihonor.adsdk.base.widget.base.BaseActivity2;
import com.hihonor.adsdk.common.log.AdLogger;
import com.hihonor.adsdk.common.safe.SafeIntent;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.DateFlowClickListener2;

/**
 * 提供流量下载的提示: asks before the app of an ad is downloaded over mobile data. Continue starts
 * the download (and runs the caller's continue callback, if any); cancel, back or a touch outside
 * close the tip and start nothing.
 */
public class DateFlowTipActivity extends BaseActivity2 {
    private static final String TAG = "DateFlowTipActivity";

    private static final String KEY_REQUEST = "key_flow_tip_request";

    /**
     * The downloads waiting for the user's answer, by request key; each is taken by its tip.
     */
    private static final Map<String, PendingDownload> PENDING = new ConcurrentHashMap<>();

    private PendingDownload pending;

    private boolean continued;

    /**
     * Runs when the user accepts the download over mobile data.
     */
    public interface OnContinueListener {
        void onContinue();
    }

    public static void start(BaseAd baseAd, int scene, int clickSubType) {
        start(baseAd, scene, clickSubType, null);
    }

    /**
     * Shows the tip for the ad's app; clickSubType is the clicked area the download is started
     * with.
     */
    public static void start(BaseAd baseAd, int scene, int clickSubType, OnContinueListener listener) {
        Context context = HnAds.get().getContext();
        if (baseAd == null || context == null) {
            AdLogger.warn(TAG, "start, baseAd is null or sdk not init");
            return;
        }
        String key = AdUtils.getAdKey(baseAd) + "_" + System.nanoTime();
        PENDING.put(key, new PendingDownload(baseAd, scene, clickSubType, listener));
        Intent intent = new Intent(context, DateFlowTipActivity.class);
        intent.putExtra(KEY_REQUEST, key);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (RuntimeException e) {
            PENDING.remove(key);
            AdLogger.error(TAG, "startDateFlowTipActivity error", e);
        }
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        String key = new SafeIntent(getIntent()).getStringExtra(KEY_REQUEST);
        pending = key == null ? null : PENDING.remove(key);
        if (pending == null) {
            AdLogger.info(TAG, "initContent, no pending download");
            finish();
            return;
        }
        ReportParams reportParams = PrimaryEventFactory.adEvent(pending.baseAd);
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle(R.string.ads_flow_download_tip)
                .setMessage(R.string.ads_flow_download_content)
                .setPositiveButton(R.string.ads_continue_download, new DateFlowClickListener2(this, reportParams, 0))
                .setNegativeButton(R.string.ads_flow_download_cancel, new DateFlowClickListener2(this, reportParams, 1))
                .setOnDismissListener(this::onDialogDismissed)
                .create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * The click hub's entries (DateFlowClickListener2): the first button goes on with the download,
     * the second cancels it. The ad's report params come along; no report of the tip's answer is
     * sent (none in the tree shows one).
     */
    public static void onFirstButtonClick(DateFlowTipActivity activity, ReportParams reportParams,
            DialogInterface dialog, int which) {
        activity.onContinueClick(dialog, which);
    }

    public static void onSecondButtonClick(DateFlowTipActivity activity, ReportParams reportParams,
            DialogInterface dialog, int which) {
        activity.onCancelClick(dialog, which);
    }

    private void onContinueClick(DialogInterface dialog, int which) {
        if (continued) {
            return;
        }
        continued = true;
        AdLogger.info(TAG, "continue download over mobile data");
        if (pending.listener != null) {
            pending.listener.onContinue();
        }
        AdDownloadManager.forAd(pending.baseAd).withMode(0).start(null, pending.scene, pending.clickSubType);
        closePage();
    }

    private void onCancelClick(DialogInterface dialog, int which) {
        closePage();
    }

    private void onDialogDismissed(DialogInterface dialog) {
        closePage();
    }

    private void closePage() {
        if (!isFinishing()) {
            finish();
        }
    }

    /**
     * A download waiting for the user's answer.
     */
    private static final class PendingDownload {
        final BaseAd baseAd;

        final int scene;

        final int clickSubType;

        final OnContinueListener listener;

        PendingDownload(BaseAd baseAd, int scene, int clickSubType, OnContinueListener listener) {
            this.baseAd = baseAd;
            this.scene = scene;
            this.clickSubType = clickSubType;
            this.listener = listener;
        }
    }
}
